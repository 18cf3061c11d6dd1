package app.ui.binding;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

import de.renmeno.mobile.navigation.ui.shared.OptionsSwitchView;
import de.renmeno.mobile.navigation.ui.shared.QuickSelectionItemView;
import de.renmeno.mobile.navigation.ui.shared.SelectionItemView;
import app.di3.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the settings layout.
 */
public final class SettingsBinding implements ViewBinding {
    /**
     * The root ConstraintLayout view of the layout.
     */
    private final ConstraintLayout rootView;

    /**
     * A binding to the view for widget with the id name: {@link R.id#separator}
     */
    public final DividerBinding header;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiAppearanceSetting}
     */
    public final QuickSelectionItemView appearanceSetting;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiDataPrivacySelection}
     */
    public final SelectionItemView dataPrivacySelection;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiDataSharingSettings}
     */
    public final LinearLayoutCompat dataSharingSettings;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiEditZoomLevelContainer}
     */
    public final ConstraintLayout zoomLevelContainer;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiFuelSetting}
     */
    public final QuickSelectionItemView fuelSetting;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiNavigationSimulationSwitch}
     */
    public final OptionsSwitchView navigationSimulationSwitch;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiSettings}
     */
    public final LinearLayoutCompat settings;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiToolbar}
     */
    public final MaterialToolbar toolbar;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiTrackingLogSwitch}
     */
    public final OptionsSwitchView trackingLogSwitch;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiTrafficOnMap}
     */
    public final OptionsSwitchView trafficOnMap;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiTrafficSharingSwitch}
     */
    public final OptionsSwitchView trafficSharingSwitch;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiZoomLevelLogSwitch}
     */
    public final OptionsSwitchView zoomLevelLogSwitch;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiZoomLevelTitle}
     */
    public final AppCompatTextView zoomLevelTitle;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiZoomLevelTxt}
     */
    public final EditText zoomLevelTxt;

    /**
     * Private, so only bind builds instances, and every view argument has passed a null check
     * there.
     */
    private SettingsBinding(final ConstraintLayout rootView, final DividerBinding header,
            final QuickSelectionItemView appearanceSetting,
            final SelectionItemView dataPrivacySelection,
            final LinearLayoutCompat dataSharingSettings,
            final ConstraintLayout zoomLevelContainer, final QuickSelectionItemView fuelSetting,
            final OptionsSwitchView navigationSimulationSwitch, final LinearLayoutCompat settings,
            final MaterialToolbar toolbar, final OptionsSwitchView trackingLogSwitch,
            final OptionsSwitchView trafficOnMap, final OptionsSwitchView trafficSharingSwitch,
            final OptionsSwitchView zoomLevelLogSwitch, final AppCompatTextView zoomLevelTitle,
            final EditText zoomLevelTxt) {
        // Stored without checks of their own; non-null values depend on bind.
        this.rootView = rootView;
        this.header = header;
        this.appearanceSetting = appearanceSetting;
        this.dataPrivacySelection = dataPrivacySelection;
        this.dataSharingSettings = dataSharingSettings;
        this.zoomLevelContainer = zoomLevelContainer;
        this.fuelSetting = fuelSetting;
        this.navigationSimulationSwitch = navigationSimulationSwitch;
        this.settings = settings;
        this.toolbar = toolbar;
        this.trackingLogSwitch = trackingLogSwitch;
        this.trafficOnMap = trafficOnMap;
        this.trafficSharingSwitch = trafficSharingSwitch;
        this.zoomLevelLogSwitch = zoomLevelLogSwitch;
        this.zoomLevelTitle = zoomLevelTitle;
        this.zoomLevelTxt = zoomLevelTxt;
    }

    /**
     * This layout exposes its root only through getRoot; there is no public field for it.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Binds an already inflated settings layout; there is no inflate method, so the caller
     * supplies the root. All fifteen children are required and are looked up in field order. The
     * first null lookup ends the chain and throws, naming that id. The root must be a
     * ConstraintLayout. It is cast only in the final constructor call, so a wrong root type is
     * reported only after every child was found.
     */
    public static SettingsBinding bind(final View rootView) {
        // viewId holds the id being looked up, so a missing view can be named in the exception.
        int viewId = ViewIds.separator;
        // The header field is bound from the id separator, not from an id named after the field,
        // so renaming either side in the layout has to be matched here. It is fetched as a plain
        // View because it is wrapped in a DividerBinding.
        final View headerView = ViewBindings.findChildViewById(rootView, viewId);
        if (headerView != null) {
            // The nested divider binding is built before the remaining lookups. Any exception it
            // raises comes from this call, not from the message below.
            final DividerBinding header = DividerBinding.bind(headerView);
            viewId = ViewIds.uiAppearanceSetting;
            final QuickSelectionItemView appearanceSetting = ViewBindings.findChildViewById(rootView, viewId);
            if (appearanceSetting != null) {
                viewId = ViewIds.uiDataPrivacySelection;
                final SelectionItemView dataPrivacySelection = ViewBindings.findChildViewById(rootView, viewId);
                if (dataPrivacySelection != null) {
                    viewId = ViewIds.uiDataSharingSettings;
                    final LinearLayoutCompat dataSharingSettings = ViewBindings.findChildViewById(rootView, viewId);
                    if (dataSharingSettings != null) {
                        viewId = ViewIds.uiEditZoomLevelContainer;
                        final ConstraintLayout zoomLevelContainer = ViewBindings.findChildViewById(rootView, viewId);
                        if (zoomLevelContainer != null) {
                            viewId = ViewIds.uiFuelSetting;
                            final QuickSelectionItemView fuelSetting = ViewBindings.findChildViewById(rootView, viewId);
                            if (fuelSetting != null) {
                                viewId = ViewIds.uiNavigationSimulationSwitch;
                                final OptionsSwitchView navigationSimulationSwitch = ViewBindings.findChildViewById(rootView, viewId);
                                if (navigationSimulationSwitch != null) {
                                    viewId = ViewIds.uiSettings;
                                    final LinearLayoutCompat settings = ViewBindings.findChildViewById(rootView, viewId);
                                    if (settings != null) {
                                        viewId = ViewIds.uiToolbar;
                                        final MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, viewId);
                                        if (toolbar != null) {
                                            viewId = ViewIds.uiTrackingLogSwitch;
                                            final OptionsSwitchView trackingLogSwitch = ViewBindings.findChildViewById(rootView, viewId);
                                            if (trackingLogSwitch != null) {
                                                viewId = ViewIds.uiTrafficOnMap;
                                                final OptionsSwitchView trafficOnMap = ViewBindings.findChildViewById(rootView, viewId);
                                                if (trafficOnMap != null) {
                                                    viewId = ViewIds.uiTrafficSharingSwitch;
                                                    final OptionsSwitchView trafficSharingSwitch = ViewBindings.findChildViewById(rootView, viewId);
                                                    if (trafficSharingSwitch != null) {
                                                        viewId = ViewIds.uiZoomLevelLogSwitch;
                                                        final OptionsSwitchView zoomLevelLogSwitch = ViewBindings.findChildViewById(rootView, viewId);
                                                        if (zoomLevelLogSwitch != null) {
                                                            viewId = ViewIds.uiZoomLevelTitle;
                                                            final AppCompatTextView zoomLevelTitle = ViewBindings.findChildViewById(rootView, viewId);
                                                            if (zoomLevelTitle != null) {
                                                                viewId = ViewIds.uiZoomLevelTxt;
                                                                final EditText zoomLevelTxt = ViewBindings.findChildViewById(rootView, viewId);
                                                                if (zoomLevelTxt != null) {
                                                                    // This is the only place the root is cast, and the
                                                                    // same object becomes rootView.
                                                                    return new SettingsBinding((ConstraintLayout) rootView, header,
                                                                          appearanceSetting, dataPrivacySelection, dataSharingSettings,
                                                                          zoomLevelContainer, fuelSetting, navigationSimulationSwitch,
                                                                          settings, toolbar, trackingLogSwitch, trafficOnMap,
                                                                          trafficSharingSwitch, zoomLevelLogSwitch, zoomLevelTitle,
                                                                          zoomLevelTxt);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. viewId holds the id that failed, and getResourceName
        // turns it into the resource name for the message.
        final String missingId = rootView.getResources().getResourceName(viewId);
        // Thrown instead of returning null, so a layout missing any of these ids fails at bind
        // time rather than at first use of the field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
