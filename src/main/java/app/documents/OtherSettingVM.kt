/*
 * Pairs a SettingOption with an optional subtitle for one list row. create gives only CHANGELOG a
 * subtitle, formatted from the version subtitle string with fixed arguments; every other option
 * gets a null subtitle.
 */
package app.documents

import android.content.Context
import app.di3.StringResources
import app.ui.holder.Matchable

data class OtherSettingVM(
    val option: SettingOption,
    val subtitle: String? = null,
) : Matchable {
    companion object {
        fun create(option: SettingOption, context: Context): OtherSettingVM {
            return if (option == SettingOption.CHANGELOG) {
                OtherSettingVM(
                    option = option,
                    subtitle = context.getString(StringResources.settings_more_version_subtitle, "5.1.3", 110337)
                )
            } else {
                OtherSettingVM(option)
            }
        }
    }
}
