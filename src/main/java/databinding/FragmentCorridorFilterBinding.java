package databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.renmeno.mobile.navigation.R;
import de.renmeno.mobile.navigation.ui.shared.ActionView;
import de.renmeno.mobile.navigation.ui.shared.OptionsSwitchView;

/** Binding for `R.layout.fragment_corridor_filter`: a switch per corridor POI type, a filter row under gas, charging and camping. */
public final class FragmentCorridorFilterBinding implements ViewBinding {
    private final ScrollView rootView;
    public final OptionsSwitchView uiGasStationsSwitch;
    public final ActionView gasStationsFilter;
    public final OptionsSwitchView uiChargingStationsSwitch;
    public final ActionView chargingStationsFilter;
    public final OptionsSwitchView uiCampingSwitch;
    public final ActionView elroRex;
    public final OptionsSwitchView uiTrafficSwitch;
    public final OptionsSwitchView uiConstructionSwitch;

    private FragmentCorridorFilterBinding(View root) {
        this.rootView = (ScrollView) root;
        this.uiGasStationsSwitch = find(root, R.id.uiGasStationsSwitch);
        this.gasStationsFilter = find(root, R.id.gasStationsFilter);
        this.uiChargingStationsSwitch = find(root, R.id.uiChargingStationsSwitch);
        this.chargingStationsFilter = find(root, R.id.chargingStationsFilter);
        this.uiCampingSwitch = find(root, R.id.uiCampingSwitch);
        this.elroRex = find(root, R.id.elroRex);
        this.uiTrafficSwitch = find(root, R.id.uiTrafficSwitch);
        this.uiConstructionSwitch = find(root, R.id.uiConstructionSwitch);
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentCorridorFilterBinding bind(View root) {
        return new FragmentCorridorFilterBinding(root);
    }

    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }
}
