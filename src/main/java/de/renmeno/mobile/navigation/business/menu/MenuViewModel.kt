/*
 * Builds the main menu as a list of MenuItem objects that depends on the user's login state, and
 * handles logout. loadMenuItems listens to the login state stream. While the user is logged in, it
 * switches to the auth state stream, so changes to the user data also rebuild the menu. Each
 * distinct state produces a complete new list, published through menuItems. logout asks the
 * session controller to end the session, and its completion is signalled through logoutStatus.
 */
package de.renmeno.mobile.navigation.business.menu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.login4.AuthRepository
import app.login4.LoginState
import app.common.appendAll
import app.navlinks.LinkConfig
import app.menu.MenuGreetingItem
import menuitems.MenuItem
import app.menu.MenuLinkItem
import app.menu.MenuLoginItem
import app.menu.MenuNavigateToScreenItem
import app.menu.MenuTitleItem
import app.di3.DrawableIds
import app.di3.StringResources
import app.di3.ViewIds
import app.session.NavigationSessionController
import ui.BaseViewModel
import io.reactivex.rxjava3.core.Flowable

class MenuViewModel(
    private val authRepository: AuthRepository,
    private val userDataManager: NavigationSessionController,
    private val couchbaseLinks: LinkConfig,
) : BaseViewModel() {

    private val menuItemsData = MutableLiveData<List<MenuItem>>()
    val menuItems: LiveData<List<MenuItem>> = menuItemsData

    /**
     * The value carries no data: observers treat each update, always null, as the signal that
     * logout has finished.
     */
    private val logoutData = MutableLiveData<Unit?>()
    val logoutStatus: LiveData<Unit?> = logoutData

    /**
     * restricted affects only the route settings entry; the rest of the list depends only on the
     * login state.
     */
    fun loadMenuItems(restricted: Boolean) {
        authRepository.observeLoginState()
            .switchMap { loginState ->
                if (loginState is LoginState.LoggedIn) {
                    // The auth state's value becomes userData. The greeting reads it with safe
                    // calls, so a missing user gives a greeting without first or last name.
                    authRepository.observeAuthState().map { LoginStateAndData(true, it.value) }
                } else {
                    Flowable.just(LoginStateAndData(false))
                }
            }
            .distinctUntilChanged()
            .bindFlowable { state ->
                val items = mutableListOf<MenuItem>()
                // List order is display order. A logged-in user gets a personalised greeting, the
                // membership card, favorites and a logged-in login item. A guest gets a plain
                // greeting, favorites and a logged-out login item.
                if (state.isLoggedIn) {
                    items.appendAll(
                        MenuGreetingItem(true, state.userData?.firstName, state.userData?.lastName),
                        MenuNavigateToScreenItem(
                            ViewIds.menu_membership_card,
                            StringResources.menu_item_membershipCard,
                            DrawableIds.ic_membership_black_secondary
                        ),
                        MenuNavigateToScreenItem(
                            ViewIds.menu_favorites,
                            StringResources.moreOptions_favorites,
                            DrawableIds.ic_bookmark_filled_black_secondary
                        ),
                        MenuLoginItem(true),
                    )
                } else {
                    items.appendAll(
                        MenuGreetingItem(false),
                        MenuNavigateToScreenItem(
                            ViewIds.menu_favorites,
                            StringResources.moreOptions_favorites,
                            DrawableIds.ic_bookmark_filled_black_secondary
                        ),
                        MenuLoginItem(false),
                    )
                }

                // The entries shared by both states are appended after the state-specific block,
                // so they always come last.
                items.appendAll(
                    MenuNavigateToScreenItem(
                        ViewIds.menu_settings,
                        StringResources.moreOptions_settings,
                        DrawableIds.ic_settings_black_secondary
                    ),
                    MenuNavigateToScreenItem(
                        ViewIds.menu_route_settings,
                        StringResources.menu_item_routeSettings,
                        DrawableIds.ic_filter_black_secondary,
                        DrawableIds.ic_filter_black_tertiary,
                        !restricted
                    ),
                    MenuNavigateToScreenItem(
                        ViewIds.menu_faq,
                        StringResources.moreOptions_faq,
                        DrawableIds.ic_questionmark_black_secondary,
                    ),
                    MenuNavigateToScreenItem(
                        ViewIds.menu_misc,
                        StringResources.moreOptions_more,
                        DrawableIds.ic_file_document_black_secondary,
                    ),
                    MenuTitleItem(StringResources.menu_additionalServices_title),
                    MenuLinkItem(
                        ViewIds.menu_becomeMember,
                        StringResources.menu_item_becomeMember,
                        DrawableIds.ic_membership_add_black_secondary,
                        link = "https://www.club.example/mitgliedschaft/mitglied-werden/"
                    ),
                    MenuLinkItem(
                        ViewIds.menu_roadAssistance,
                        StringResources.menu_item_roadAssistance,
                        DrawableIds.ic_pannenhife_black_secondary,
                        link = couchbaseLinks.emergencyAndContact
                    ),
                    MenuLinkItem(
                        ViewIds.menu_adacTravel,
                        StringResources.menu_item_adacTravel,
                        DrawableIds.ic_briefcase_black_secondary,
                        link = "https://www.travel.example/"
                    ),
                )
                // LiveData.setValue must be called on the main thread, unlike the postValue used
                // in logout.
                menuItemsData.setValue(items)
            }
    }

    fun logout() {
        userDataManager
            .logout()
            .bindCompletable {
                // LiveData notifies observers on every post, even though the posted value is
                // always the same null.
                logoutData.postValue(null)
            }
    }
}
