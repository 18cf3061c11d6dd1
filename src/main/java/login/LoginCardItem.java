/*
 * Constants for items of a login list, each bound to the string resource id of its title.
 * getTitleRes returns that id. entries holds the constants, in declaration order, as a Kotlin
 * EnumEntries list.
 */
package login;

import app.di3.StringResources;
import kotlin.enums.EnumEntriesKt;

public enum LoginCardItem {
    USERDATA(StringResources.login_clubcard_list_item_user_data),
    LOGIN(StringResources.login_clubcard_list_item_login_and_contact),
    BANKDATA(StringResources.login_clubcard_list_item_bank_data),
    MEMBERSHIP(StringResources.login_clubcard_list_item_membership),
    MY_ADAC(StringResources.login_membership_toolbar_title);

    private static final kotlin.enums.EnumEntries entries = EnumEntriesKt.enumEntries(values());
    /**
     * Android string resource id, fixed per constant at enum initialization.
     */
    private final int titleRes;

    LoginCardItem(int titleRes) {
        this.titleRes = titleRes;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }
}
