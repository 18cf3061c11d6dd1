/*
 * Shows the app's menu as a RecyclerView list whose items come from MenuViewModel. The adapter
 * picks a view holder by item class, and the holders call back into this activity for login,
 * logout, screen navigation and external links. Whether route settings may be opened is read from
 * the launch intent and passed to the view model when items are loaded. Logout goes through a
 * confirmation dialog, and once the view model reports the logout the menu closes.
 */
package de.renmeno.mobile.navigation.ui.menu

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.ui.binding.LogoutActionBinding
import app.ui.binding.MenuBinding
import app.ui.binding.MenuGreetingBinding
import app.ui.binding.MenuListHeaderBinding
import app.ui.binding.MenuListItemBinding
import de.renmeno.mobile.navigation.base.binding.ActivityViewBindingProperty
import de.renmeno.mobile.navigation.base.binding.getContentView
import de.renmeno.mobile.navigation.business.menu.MenuViewModel
import de.renmeno.mobile.navigation.documents.DocumentsActivity
import de.renmeno.mobile.navigation.settings.SettingsActivity
import de.renmeno.mobile.navigation.ui.faq.FaqActivity
import de.renmeno.mobile.navigation.ui.membership.AdacMembershipActivity
import de.renmeno.mobile.navigation.ui.route.RouteSettingsActivity
import app.ext.activityExtra
import app.ext.putTypedExtras
import app.ext.setStatusBarColor
import feedback.reportproblem.ReportProblemHelper
import javax.inject.Inject
import app.menu.MenuGreetingItem
import app.menu.MenuGreetingViewHolder
import app.menu.MenuLinkItem
import app.menu.MenuLinkViewHolder
import app.menu.MenuLoginItem
import app.menu.MenuLoginViewHolder
import app.menu.MenuNavigateToScreenItem
import app.menu.MenuNavigateToScreenViewHolder
import app.menu.MenuTitleItem
import app.menu.MenuTitleViewHolder
import recycler.BaseViewHolder
import recycler.ItemViewFactory
import recycler.ItemsAdapter
import app.di3.AnimResources
import app.di3.ColorResources
import app.di3.LayoutIds
import app.di3.StringResources
import app.di3.ViewIds
import app.route.state2.RouteAction
import analytics.tracking.SettingsDrawerTracking

class MenuActivity : MenuBaseActivity(LayoutIds.activity_menu) {

    /**
     * The binding is made lazily, on first access, from the content view that the base class
     * inflates from the layout id; onCreate only touches it after super.onCreate.
     */
    protected val viewBinding by ActivityViewBindingProperty { activity: AppCompatActivity ->
        MenuBinding.bind(getContentView(activity))
    }

    @Inject
    lateinit var reportProblemHelper: ReportProblemHelper

    /**
     * Scoped to this activity, so the same view model instance survives configuration changes.
     */
    private val viewModel: MenuViewModel by viewModels()

    override fun getScreenName() = "Menu"

    /**
     * Read from the launch intent; it falls back to true when the extra is absent, for example
     * when the activity is started without launch.
     */
    private val isRouteSettingsEnabled by activityExtra(ROUTE_SETTINGS_ENABLED, defaultValue = true)

    /**
     * Each factory handles one item class and inflates its row with attachToRoot false, leaving
     * attachment to the RecyclerView. Row clicks come back through the lambdas and method
     * references handed to the holders.
     */
    private val adapter = ItemsAdapter.Builder()
        .addFactory(object : ItemViewFactory(MenuTitleItem::class.java) {
            override fun createViewHolder(parent: ViewGroup): BaseViewHolder? {
                val binding = MenuListHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return MenuTitleViewHolder(binding)
            }
        })
        .addFactory(object : ItemViewFactory(MenuGreetingItem::class.java) {
            override fun createViewHolder(parent: ViewGroup): BaseViewHolder? {
                val binding = MenuGreetingBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return MenuGreetingViewHolder(binding)
            }
        })
        .addFactory(object : ItemViewFactory(MenuLoginItem::class.java) {
            override fun createViewHolder(parent: ViewGroup): BaseViewHolder? {
                val binding = LogoutActionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                // The login row gets two callbacks: one starts the login flow and one opens the
                // logout confirmation.
                return MenuLoginViewHolder(
                    binding,
                    { startLogin() },
                    { showLogoutDialog() }
                )
            }
        })
        .addFactory(object : ItemViewFactory(MenuNavigateToScreenItem::class.java) {
            override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
                val binding = MenuListItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                // Navigation rows and link rows share MenuListItemBinding but report clicks to
                // different handlers.
                return MenuNavigateToScreenViewHolder(binding, ::performNavigationAction)
            }
        })
        .addFactory(object : ItemViewFactory(MenuLinkItem::class.java) {
            override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
                val binding = MenuListItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return MenuLinkViewHolder(binding, ::performLinkAction)
            }
        }).build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(viewBinding.toolbar)

        setStatusBarColor(ContextCompat.getColor(this, ColorResources.adac_statusbar_color))
        // Uses slide_in_end for the menu entering while the screen beneath keeps the stay
        // animation.
        overridePendingTransition(AnimResources.slide_in_end, AnimResources.stay)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewBinding.menuRecycler.adapter = adapter

        observeViewModel()
        // Observers are registered first; then the intent flag is handed to the view model to
        // build the item list.
        viewModel.loadMenuItems(isRouteSettingsEnabled)
    }

    private fun openUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)))
    }

    /**
     * Only the road assistance link is tracked. A link item with a null link is still tracked but
     * opens nothing.
     */
    private fun performLinkAction(item: MenuLinkItem) {
        if (item.id == ViewIds.menu_roadAssistance) {
            SettingsDrawerTracking.INSTANCE.openAdacAssistance()
        }

        item.link?.let(::openUrl)
    }

    /**
     * Dispatches on the item's view id. Settings, FAQ, misc and favorites record a tracking event
     * before acting, membership card and route settings do not, and unknown ids are ignored.
     */
    private fun performNavigationAction(item: MenuNavigateToScreenItem) = when (item.id) {
        ViewIds.menu_settings -> {
            SettingsDrawerTracking.INSTANCE.openSettings()
            startActivity(Intent(this, SettingsActivity::class.java))
        }

        ViewIds.menu_faq -> {
            SettingsDrawerTracking.INSTANCE.openFaq()
            startActivity(Intent(this, FaqActivity::class.java))
        }

        ViewIds.menu_membership_card -> {
            startActivity(Intent(this, AdacMembershipActivity::class.java))
        }

        ViewIds.menu_misc -> {
            SettingsDrawerTracking.INSTANCE.openMore()
            startActivity(Intent(this, DocumentsActivity::class.java))
        }

        ViewIds.menu_favorites -> {
            SettingsDrawerTracking.INSTANCE.openFavorites()
            // The underlying screen shows the favorites. The action goes to stateStackStore first,
            // then the menu is left through back navigation with its exit animation replaced.
            stateStackStore.dispatch(RouteAction.OpenFavorites)
            onBackPressed()
            // This must come right after onBackPressed so that it applies to the transition of the
            // menu closing.
            overridePendingTransition(AnimResources.slide_in_end, AnimResources.slide_out_start)
        }

        ViewIds.menu_route_settings -> {
            // Uses the same intent flag as loading. When it is false, an alert with the inactive
            // title, message and confirm text appears instead of the route settings screen.
            if (isRouteSettingsEnabled) {
                startActivity(Intent(this, RouteSettingsActivity::class.java))
            } else {
                showAlertDialog(
                    title = getString(StringResources.menu_item_routeSettings_inactive_alert_title),
                    message = getString(StringResources.menu_item_routeSettings_inactive_alert_message),
                    positiveText = getString(StringResources.menu_item_routeSettings_inactive_alert_confirm)
                )
            }
        }

        else -> Unit
    }

    private fun observeViewModel() {
        // Each emission replaces the list. Both comparators passed to setItems use ==, so item
        // identity and item content are both judged by equality.
        viewModel.menuItems.observe(this) { result ->
            adapter.setItems(result, { a, b -> a == b }, { a, b -> a == b })
        }

        // Any emission closes the menu, whatever value it carries.
        viewModel.logoutStatus.observe(this) {
            finish()
        }
    }

    private fun showLogoutDialog() {
        val builder = AlertDialog.Builder(this)

        builder.setTitle(StringResources.logout_alert_title)
        builder.setMessage(StringResources.logout_alert_message)
        // Only the positive button triggers logout; the result arrives later through logoutStatus.
        builder.setPositiveButton(StringResources.logout_alert_button_confirm) { _, _ ->
            viewModel.logout()
        }
        builder.setNegativeButton(StringResources.button_cancel) { _, _ ->
            // dismiss alert dialog
        }
        builder.show()
    }

    companion object {

        private const val ROUTE_SETTINGS_ENABLED = "ROUTE_SETTINGS_ENABLED"

        /**
         * The flag is stored under ROUTE_SETTINGS_ENABLED, the key that isRouteSettingsEnabled
         * reads back.
         */
        fun launch(context: Context, routeSettingsEnabled: Boolean) {
            val intent = Intent(context, MenuActivity::class.java)
            intent.putTypedExtras(ROUTE_SETTINGS_ENABLED to routeSettingsEnabled)
            context.startActivity(intent)
        }
    }
}
