/*
 * Holds the views and the five included row bindings of a country info card, along with click
 * callbacks and visibility flags for those rows. The constructor stores each view reference but
 * registers only the five row bindings as contained, so only those are handled as child bindings.
 * The toolbar, texts, flag image, guideline and card stay plain views. No setters are declared
 * here; a subclass reads the protected fields during rebinding.
 */
package countryinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;

import kotlin.jvm.functions.Function0;

import de.renmeno.coreui.databinding.LiGenericMaterialLayoutBinding;

public abstract class CountryInfoWidgetBindingBase extends ViewDataBinding {
    /**
     * The callbacks are Kotlin no-argument functions handed to the rows, and the flags decide
     * whether each row is shown. Java booleans start false, so a full rebind in the subclass hides
     * any row whose flag has not been set.
     */
    protected Function0 regulationsClickListener;
    protected boolean speedLimitsVisible;
    protected boolean regulationsVisible;
    protected Function0 fuelClickListener;
    protected boolean tollsVisible;
    protected Function0 phoneClickListener;
    protected Function0 speedLimitsClickListener;
    protected boolean phoneVisible;
    protected Function0 tollsClickListener;
    protected boolean fuelVisible;

    /**
     * These public references stay fixed for the binding's lifetime, so callers can reach each
     * view without a lookup.
     */
    public final Guideline centerGuideline;
    public final TextView countryCurrencyLabelTv;
    public final TextView countryInfo;
    public final ImageView countryInfoFlag;
    public final LiGenericMaterialLayoutBinding feeItem;
    public final LiGenericMaterialLayoutBinding fuelItem;
    public final LiGenericMaterialLayoutBinding phoneItem;
    public final LiGenericMaterialLayoutBinding regulationsItem;
    public final LiGenericMaterialLayoutBinding speedLimitsItem;
    public final MaterialToolbar toolbar;
    public final TextView tvCurrencyValue;
    public final View wiewUnderToolbar;
    public final MaterialCardView widgetCardView;

    protected CountryInfoWidgetBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                           Guideline centerGuideline, TextView countryCurrencyLabelTv, TextView countryInfo, ImageView countryInfoFlag,
                                           LiGenericMaterialLayoutBinding feeItem, LiGenericMaterialLayoutBinding fuelItem, LiGenericMaterialLayoutBinding phoneItem,
                                           LiGenericMaterialLayoutBinding regulationsItem, LiGenericMaterialLayoutBinding speedLimitsItem, MaterialToolbar toolbar, TextView tvCurrencyValue, View wiewUnderToolbar,
                                           MaterialCardView widgetCardView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.centerGuideline = centerGuideline;
        this.countryCurrencyLabelTv = countryCurrencyLabelTv;
        this.countryInfo = countryInfo;
        this.countryInfoFlag = countryInfoFlag;
        this.feeItem = feeItem;
        setContainedBinding(this.feeItem);
        this.fuelItem = fuelItem;
        setContainedBinding(this.fuelItem);
        this.phoneItem = phoneItem;
        setContainedBinding(this.phoneItem);
        this.regulationsItem = regulationsItem;
        setContainedBinding(this.regulationsItem);
        this.speedLimitsItem = speedLimitsItem;
        setContainedBinding(this.speedLimitsItem);
        this.toolbar = toolbar;
        this.tvCurrencyValue = tvCurrencyValue;
        this.wiewUnderToolbar = wiewUnderToolbar;
        this.widgetCardView = widgetCardView;
    }
}
