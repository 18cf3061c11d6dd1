package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.renmeno.mobile.navigation.R;

/**
 * Binding of the price badge layout (gas_station_price, a merge layout inflated into its view).
 */
public final class GasStationPriceBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView fuelLogo;
    @NonNull
    public final TextView primaryPrice;
    @NonNull
    public final TextView secondaryPrice;
    @NonNull
    public final TextView bioPercentage;

    private GasStationPriceBinding(@NonNull View rootView, @NonNull LinearLayout container, @NonNull ImageView fuelLogo,
            @NonNull TextView primaryPrice, @NonNull TextView secondaryPrice, @NonNull TextView bioPercentage) {
        this.rootView = rootView;
        this.container = container;
        this.fuelLogo = fuelLogo;
        this.primaryPrice = primaryPrice;
        this.secondaryPrice = secondaryPrice;
        this.bioPercentage = bioPercentage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static GasStationPriceBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.gas_station_price, parent);
        return bind(parent);
    }

    @NonNull
    public static GasStationPriceBinding bind(@NonNull View rootView) {
        return new GasStationPriceBinding(rootView,
                (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.container),
                (ImageView) ViewBindings.findChildViewById(rootView, R.id.fuelLogo),
                (TextView) ViewBindings.findChildViewById(rootView, R.id.primaryPrice),
                (TextView) ViewBindings.findChildViewById(rootView, R.id.secondaryPrice),
                (TextView) ViewBindings.findChildViewById(rootView, R.id.bioPercentage));
    }
}
