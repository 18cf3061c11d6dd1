/*
 * Lists the entries of the more-settings screen, each carrying a title string resource, an icon
 * drawable resource and whether its row shows a chevron. OtherSettingVM wraps one option, and
 * OtherSettingViewHolder reads these fields to draw the row and uses showsChevron to decide
 * whether the row is clickable.
 */
package app.documents

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.di3.DrawableIds
import app.di3.StringResources

enum class SettingOption(
    @StringRes @get:StringRes val titleRes: Int,
    @DrawableRes @get:DrawableRes val iconRes: Int,
    val showsChevron: Boolean = true
) {
    CONTACT(
        titleRes = StringResources.settings_more_contact,
        iconRes = DrawableIds.ic_email_black_secondary
    ),
    REPORT_FAVORITE_ISSUE(
        titleRes = StringResources.bookmarks_more_actionSheet_reportProblem,
        iconRes = DrawableIds.ic_info_secondary
    ),
    IMPRINT(
        titleRes = StringResources.settings_more_imprint,
        iconRes = DrawableIds.ic_file_document
    ),
    PRIVACY(
        titleRes = StringResources.settings_more_privacy,
        iconRes = DrawableIds.ic_data_protection
    ),
    TOS(
        titleRes = StringResources.agb_terms_title,
        iconRes = DrawableIds.ic_file_document
    ),
    LICENSE(
        titleRes = StringResources.settings_more_licences,
        iconRes = DrawableIds.ic_licence
        ),
    DEBUG(
        titleRes = StringResources.settings_more_debug,
        iconRes = DrawableIds.ic_info_secondary
    ),
    CHANGELOG(
        titleRes = StringResources.settings_more_changelog_title,
        iconRes = DrawableIds.ic_earth_black_secondary
    ),
    DELETE_ACCOUNT(
        titleRes = StringResources.settings_more_accountDelete,
        iconRes = DrawableIds.ic_delete_secondary
    );
}
