/*
 * Builds the app settings screen: onCreate sets up the toolbar, status bar colour and enter
 * transition, asks the view model to load items, then runs one setup method per settings row. Each
 * setup method wires a bound view to the view model, an injected helper or the trackers. Switches
 * whose state can change elsewhere observe LiveData, so the view shows the stored value. Most
 * change callbacks act only when fromUser is true, so setting isChecked from code does not write
 * the value back. Debug-only rows are hidden unless isDebugMenuEnabled is set, and finish plays
 * the reverse of the transition used in onCreate.
 */
package de.renmeno.mobile.navigation.settings

import app.actionsheet.ActionSheetSelectorItem as ActionSheetCheckItem
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.rx3.asFlow
import app.common.isDebugMenuEnabled
import app.common.setVisible
import consent.ConsentManager
import darkmode.DarkModeController
import darkmode.DarkModeSettingRepository
import darkmode.IntMapping
import de.renmeno.mobile.maputils.MapStateHolder
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.base.binding.ActivityViewBindingProperty
import de.renmeno.mobile.navigation.base.binding.getContentView
import de.renmeno.mobile.navigation.business.settings.SettingsViewModel
import app.ui.binding.SettingsBinding as ActivitySettingsBinding
import app.ext.setStatusBarColor
import javax.inject.Inject
import notification.NotificationHelper
import app.permission2.NotificationPermissionHelper
import ui.text.TextHolders
import analytics.tracking.AppearanceSettingsTracker
import analytics.tracking.SettingsTracker
import app.usage.ZoomToastPreferences

class SettingsActivity : SettingsBaseActivity(R.layout.activity_settings) {
    
    override fun getScreenName() = "App_Settings"
    
    @Inject lateinit var appearanceMapper: IntMapping
    @Inject lateinit var darkModeSettingRepository: DarkModeSettingRepository
    @Inject lateinit var appStyleSwitcher: DarkModeController
    @Inject lateinit var notificationHelper: NotificationHelper
    @Inject lateinit var notificationPermissionManager: NotificationPermissionHelper
    @Inject lateinit var zoomLevelSettingManager: ZoomToastPreferences
    @Inject lateinit var mapState: MapStateHolder
    @Inject lateinit var consentManager: ConsentManager

    /**
     * Bound from the view that getContentView returns for this activity, whose layout is the one
     * passed to the base constructor.
     */
    val viewBinding: ActivitySettingsBinding by ActivityViewBindingProperty { ActivitySettingsBinding.bind(getContentView(it)) }

    private val viewModel by viewModels<SettingsViewModel>()

    private fun setupAppearanceSettings() {
        viewBinding.appearanceSetting.apply {
            onClickCallback = {
                SettingsTracker.openAppearanceSettings()
            }
            // The chosen itemId decides the tracking event and the controller call: ids 1 and 2
            // pick fixed modes, and any other id, such as 3 from the list below, makes the
            // controller follow the system.
            selectionCallback = { item ->
                when (item.itemId) {
                  1 -> {
                    AppearanceSettingsTracker.selectAppearance(AppearanceSettingsTracker.AppearanceMode.LIGHT)
                    appStyleSwitcher.setDarkModeEnabled(true)
                  }
                  2 -> {
                    AppearanceSettingsTracker.selectAppearance(AppearanceSettingsTracker.AppearanceMode.DARK)
                    appStyleSwitcher.setDarkModeEnabled(false)
                  }
                  else -> {
                    AppearanceSettingsTracker.selectAppearance(AppearanceSettingsTracker.AppearanceMode.SYSTEM)
                    appStyleSwitcher.followSystem()
                  }
                }
            }
        }
        // The saved mode decides which entry starts checked: both 3 and 4 check the automatic
        // entry, so a saved 4 shows "automatic" selected while entries 1 and 2 stay unchecked.
        val savedMode = darkModeSettingRepository.getSavedMode()
        val items = listOf(
          ActionSheetCheckItem(
            3,
            TextHolders.resText(R.string.settings_interfaceStyle_automatic),
            selected = savedMode == 3 || savedMode == 4,
          ),
          ActionSheetCheckItem(
            1,
            TextHolders.resText(R.string.settings_interfaceStyle_day),
            selected = savedMode == 1,
          ),
          ActionSheetCheckItem(
            2,
            TextHolders.resText(R.string.settings_interfaceStyle_night),
            selected = savedMode == 2,
          ),
        )

        viewBinding.appearanceSetting.bindSelectionItems(supportFragmentManager, items)
    }

    private fun setupFuelSettings() {
        // Each emission replaces the whole fuel list in the selector; the items come from the
        // loadItems call in onCreate.
        viewModel.items.observe(this, Observer { items ->
            viewBinding.fuelSetting.bindSelectionItems(supportFragmentManager, items)
        })
        
        viewBinding.fuelSetting.apply {
            onClickCallback = {
                SettingsTracker.openFuelSettings()
            }
            selectionCallback = { item ->
                viewModel.onItemSelected(item)
            }
        }
    }

    private fun setupDataPrivacy() {
        viewBinding.dataPrivacySelection.onClick = {
            consentManager.openConsentLayer(this)
        }
    }

    private fun setupNavigationSimulation() = viewBinding.navigationSimulationSwitch.run {
        setVisible(this@SettingsActivity.context.isDebugMenuEnabled)
        isChecked = viewModel.isSimulateNavigationEnabled
        // Only user toggles are stored, so setting isChecked above does not trigger a write.
        onCheckedChange = { selected, fromUser ->
            if(fromUser) {
                viewModel.setSimulateNavigationEnabled(selected)
            }
        }
    }

    private fun setupTrafficSettings() {
        // Setting isChecked from this observer fires onCheckedChange with fromUser false, so
        // restoring the state sends no tracking event and makes no second write.
        viewModel.trafficEnabled.observe(this, Observer { enabled ->
            viewBinding.trafficOnMap.isChecked = enabled
        })

        viewBinding.trafficOnMap.onCheckedChange = { selected, fromUser ->
            if(fromUser) {
                SettingsTracker.setTrafficMap(selected)
                viewModel.setTrafficEnabled(selected)
            }
        }
    }

    private fun setupGasStationSettings() {
        viewModel.gasStationEnabled.observe(this, Observer { enabled ->
            viewBinding.trafficSharingSwitch.isChecked = enabled
        })

        viewBinding.trafficSharingSwitch.onCheckedChange = { selected, fromUser ->
            if(fromUser) {
                SettingsTracker.setTrafficData(selected)
                viewModel.setGasStationEnabled(selected)
            }
        }
    }

    private fun setupTrackingSettings() {
        viewBinding.trackingLogSwitch.setVisible(context.isDebugMenuEnabled)

        // The Rx permission stream becomes LiveData tied to this activity's lifecycle; the switch
        // shows as on only when the app-level flag and the permission state both allow
        // notifications.
        notificationPermissionManager.state.asFlow().asLiveData().observe(this) { permissionState ->
            viewBinding.trackingLogSwitch.isChecked = notificationHelper.isNotificationsEnabled()
                    && permissionState.areNotificationsEnabled
        }

        // A user turning the switch on first requests permission and stores true only if it was
        // granted; every other change, including ones not made by the user, stores the selected
        // value directly.
        viewBinding.trackingLogSwitch.onCheckedChange = { selected, fromUser ->
            if (fromUser && selected) {
                notificationPermissionManager.requestNotificationPermission { result ->
                    notificationHelper.setNotificationsEnabled(
                        result.type == NotificationPermissionHelper.NotificationPermissionType.PERMISSION_GRANTED
                    )
                }
            }
            else {
                notificationHelper.setNotificationsEnabled(selected)
            }
        }
    }

    private fun setupZoomLevel() {
        viewBinding.zoomLevelContainer.setVisible(context.isDebugMenuEnabled)
        viewBinding.zoomLevelLogSwitch.setVisible(context.isDebugMenuEnabled)

        viewBinding.zoomLevelLogSwitch.isChecked = zoomLevelSettingManager.isZoomToastShown
        // The hint shows the current POI zoom level, so an empty field still shows the value in
        // use.
        viewBinding.zoomLevelTxt.hint = mapState.poiZoomLevel.toString()

        viewBinding.zoomLevelLogSwitch.onCheckedChange = { selected, fromUser ->
            if (fromUser) {
                zoomLevelSettingManager.isZoomToastShown = selected
            }
        }

        viewBinding.zoomLevelTxt.apply {
            addTextChangedListener( object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    // Input is parsed as a double: "12.5" sets 12.5, while "abc" or an empty field
                    // gives null and resets the level to 10.0.
                    val newZoomLevel = editable?.toString()?.toDoubleOrNull()
                    if (newZoomLevel != null) {
                        mapState.setPoiZoomLevel(newZoomLevel)
                    } else {
                        // Invalid input falls back to the default zoom level
                        mapState.setPoiZoomLevel(10.0)
                        // Clearing the text calls afterTextChanged again with empty text; that
                        // pass resets the level once more but skips this branch, so the clearing
                        // does not repeat forever.
                        if (!editable.isNullOrBlank()) {
                            viewBinding.zoomLevelTxt.setText("")
                        }
                        // Refreshes the hint so the cleared field shows the reset level.
                        viewBinding.zoomLevelTxt.hint = mapState.poiZoomLevel.toString()
                    }

                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }
    }

    /**
     * Runs the reverse slide when leaving, mirroring the enter transition set in onCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_start, R.anim.slide_out_end)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(viewBinding.toolbar)
        // The status bar colour is read from resources on each create, so it follows the current
        // theme resources.
        this.setStatusBarColor(ContextCompat.getColor(this, R.color.adac_statusbar_color))
        this.overridePendingTransition(R.anim.slide_in_end, R.anim.slide_out_start)
        // Loading starts before the fuel observer is registered; the fuel row still receives the
        // loaded items, since LiveData delivers its latest value to a new observer.
        viewModel.loadItems()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Each setup method reads viewBinding and the view model, so all of them must run after
        // super.onCreate has set the content view.
        setupAppearanceSettings()
        setupDataPrivacy()
        setupFuelSettings()
        setupTrafficSettings()
        setupGasStationSettings()
        setupTrackingSettings()
        setupNavigationSimulation()
        setupZoomLevel()
    }

}
