/*
 * Holds the three row bindings of a regulations list and the click callbacks meant for them, and
 * leaves the setters to a subclass that also marks them for rebinding. The constructor stores each
 * included row binding and registers it as contained, so this binding handles the rows as its
 * children. The getters only return what the last setter call stored.
 */
package countryinfo;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.renmeno.coreui.databinding.LiGenericMaterialLayoutBinding;

import kotlin.jvm.functions.Function0;

public abstract class CountryInfoRegulationsBase extends ViewDataBinding {
    /**
     * The callbacks are Kotlin no-argument functions; a subclass passes each one on to its
     * matching row during a rebind.
     */
    protected Function0 customRegulationsClickListener;
    protected Function0 entryRegulationsClickListener;
    protected Function0 trafficClickListener;
    public final LiGenericMaterialLayoutBinding customRegulationsItem;
    public final LiGenericMaterialLayoutBinding entryRegulationsItem;
    public final LiGenericMaterialLayoutBinding trafficItem;

    protected CountryInfoRegulationsBase(Object _bindingComponent, View _root, int _localFieldCount,
                                         LiGenericMaterialLayoutBinding customRegulationsItem, LiGenericMaterialLayoutBinding entryRegulationsItem, LiGenericMaterialLayoutBinding trafficItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.customRegulationsItem = customRegulationsItem;
        setContainedBinding(this.customRegulationsItem);
        this.entryRegulationsItem = entryRegulationsItem;
        setContainedBinding(this.entryRegulationsItem);
        this.trafficItem = trafficItem;
        setContainedBinding(this.trafficItem);
    }

    /**
     * Implementations must store the value in the protected field, because the getter reads that
     * field.
     */
    public abstract void setCustomRegulationsClickListener(Function0 customRegulationsClickListener);

    public Function0 getCustomRegulationsClickListener() {
        return customRegulationsClickListener;
    }

    public abstract void setEntryRegulationsClickListener(Function0 entryRegulationsClickListener);

    public Function0 getEntryRegulationsClickListener() {
        return entryRegulationsClickListener;
    }

    public abstract void setTrafficClickListener(Function0 trafficClickListener);

    public Function0 getTrafficClickListener() {
        return trafficClickListener;
    }
}
