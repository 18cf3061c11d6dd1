package login;

import app.res2.LoginStrings;
import kotlin.enums.EnumEntriesKt;

/**
 * Declaration order is also the order of values() and entries.
 */
public enum LoginCardItem {
    USERDATA(LoginStrings.login_clubcard_list_item_user_data),
    LOGIN(LoginStrings.login_clubcard_list_item_login_and_contact),
    BANKDATA(LoginStrings.login_clubcard_list_item_bank_data),
    MEMBERSHIP(LoginStrings.login_clubcard_list_item_membership),
    /**
     * Reuses the membership toolbar title string rather than a list-item string.
     */
    MY_ADAC(LoginStrings.login_membership_toolbar_title);

    private static final kotlin.enums.EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final int titleRes;

    LoginCardItem(int titleRes) {
        this.titleRes = titleRes;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }
}
