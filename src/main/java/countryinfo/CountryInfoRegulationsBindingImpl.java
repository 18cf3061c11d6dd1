/*
 * Fills three list rows (traffic, entry regulations, custom regulations) with fixed text, icons
 * and tint, and forwards a click callback to each. One long of dirty bits tracks what changed:
 * 0x8, 0x10 and 0x20 stand for the three callbacks and 0x40 for a full refresh. Setters and
 * invalidateAll set bits and request a rebind. executeBindings takes and clears the bits under the
 * object's lock, pushes only the affected values into the rows, then runs the rows' own pending
 * bindings. hasPendingBindings checks these bits and then each row.
 */
package countryinfo;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.di3.LayoutIds;

import kotlin.jvm.functions.Function0;

import de.renmeno.coreui.databinding.LiGenericMaterialLayoutBinding;
import app.countries.ClickActions;
import app.di3.ColorResources;
import app.countries.DrawableIds;
import app.resources.StringResources;
import androidx.appcompat.content.res.AppCompatResources;

public class CountryInfoRegulationsBindingImpl extends CountryInfoRegulationsBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are four binding slots: the root at slot 0 and one included row layout at each of
        // slots 1 to 3, all placed directly in the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"li_generic_material_layout", "li_generic_material_layout", "li_generic_material_layout"},
                new int[]{1, 2, 3},
                new int[]{LayoutIds.li_generic_material_layout,
                        LayoutIds.li_generic_material_layout,
                        LayoutIds.li_generic_material_layout});
        // No views are looked up by id; every view reached here is either the root or one of the
        // includes.
        sViewsWithIds = null;
    }

    /**
     * Every bit set until the constructor's invalidateAll replaces the value with 0x40.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public CountryInfoRegulationsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated views and returns a four-entry array that matches the
        // slots set up in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CountryInfoRegulationsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three is the local field count passed on. The slots follow the base constructor's
        // parameter order: slot 3 becomes customRegulationsItem, slot 2 entryRegulationsItem and
        // slot 1 trafficItem.
        super(bindingComponent, root, 3,
                (LiGenericMaterialLayoutBinding) bindings[3], (LiGenericMaterialLayoutBinding) bindings[2], (LiGenericMaterialLayoutBinding) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // mapBindings finds bound views through their tags, and clearing the root's tag afterwards
        // leaves that tag free for other use.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This runs last so that the row fields are already stored when invalidateAll invalidates
        // each row.
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The same owner is passed to each row, so the included bindings follow the same lifecycle
        // as this one.
        super.setLifecycleOwner(lifecycleOwner);
        this.trafficItem.setLifecycleOwner(lifecycleOwner);
        this.entryRegulationsItem.setLifecycleOwner(lifecycleOwner);
        this.customRegulationsItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setCustomRegulationsClickListener(Function0 customRegulationsClickListener) {
        // The field is written before the dirty bit is set, so the rebind that requestRebind
        // schedules reads the new callback.
        this.customRegulationsClickListener = customRegulationsClickListener;
        // The lock matches the one in executeBindings, which reads and clears the bits under it,
        // so a bit set from another thread is not lost between that read and the clear.
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        // The change is reported under its ClickActions id to anything observing this binding.
        notifyPropertyChanged(ClickActions.customRegulationsClickListener);
        super.requestRebind();
    }

    @Override
    public void setEntryRegulationsClickListener(Function0 entryRegulationsClickListener) {
        this.entryRegulationsClickListener = entryRegulationsClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(ClickActions.entryRegulationsClickListener);
        super.requestRebind();
    }

    @Override
    public void setTrafficClickListener(Function0 trafficClickListener) {
        this.trafficClickListener = trafficClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(ClickActions.trafficClickListener);
        super.requestRebind();
    }

    // Flag 0x40 requests a full rebind of the static item contents
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops any pending callback bits. Nothing is lost,
            // because 0x40 is part of every callback mask in executeBindings.
            this.mDirtyFlags = 0x40L;
        }
        // Each row is invalidated too, so its own bindings are redone when executeBindingsOn runs
        // it.
        this.trafficItem.invalidateAll();
        this.entryRegulationsItem.invalidateAll();
        this.customRegulationsItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Dispatches on the ClickActions id. The value is cast to Function0, so a value of any
        // other type throws ClassCastException, while null passes the cast and is stored.
        if (ClickActions.customRegulationsClickListener == variableId) {
            setCustomRegulationsClickListener((Function0) variable);
        } else if (ClickActions.entryRegulationsClickListener == variableId) {
            setEntryRegulationsClickListener((Function0) variable);
        } else if (ClickActions.trafficClickListener == variableId) {
            setTrafficClickListener((Function0) variable);
        } else {
            // false tells the caller that the id is not a variable of this layout and that nothing
            // was stored.
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field change asks for a rebind here; only the setters and invalidateAll do.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and the clear happen in one locked step. A setter that runs during this
            // pass therefore sets fresh bits and causes a later rebind, instead of being cleared
            // without being seen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Function0 customRegulationsClickListener_ = this.customRegulationsClickListener;
        Function0 entryRegulationsClickListener_ = this.entryRegulationsClickListener;
        Function0 trafficClickListener_ = this.trafficClickListener;
        String trafficItemMainText = null;
        Drawable trafficItemRightIcon = null;
        Drawable trafficItemLeftIconBg = null;
        ColorStateList trafficItemLeftIconTint = null;
        Drawable trafficItemLeftIconSrc = null;
        String entryRegulationsItemMainText = null;
        Drawable entryRegulationsItemRightIcon = null;
        Drawable entryRegulationsItemLeftIconBg = null;
        ColorStateList entryRegulationsItemLeftIconTint = null;
        Drawable entryRegulationsItemLeftIconSrc = null;
        Drawable customRegulationsItemRightIcon = null;
        Drawable customRegulationsItemLeftIconBg = null;
        ColorStateList customRegulationsItemLeftIconTint = null;
        Drawable customRegulationsItemLeftIconSrc = null;
        String customRegulationsItemMainText = null;
        boolean trafficItemHasSeparator = false;
        boolean entryRegulationsItemHasSeparator = false;
        boolean customRegulationsItemHasSeparator = false;

        // Each mask joins one callback bit with the full-rebind bit. Example: after only
        // setTrafficClickListener the bits are 0x20; 0x60 & 0x20 is non-zero, so the traffic row
        // gets its callback. 0x48 & 0x20 and 0x50 & 0x20 are zero, so the other rows are left
        // alone, and so is the static content.
        long customRegulationsClickListenerJavaLangObjectNull = (dirtyFlags & 0x48L);
        long entryRegulationsClickListenerJavaLangObjectNull = (dirtyFlags & 0x50L);
        long trafficClickListenerJavaLangObjectNull = (dirtyFlags & 0x60L);

        // Resources are loaded only on a full rebind, since no setter affects them. All three rows
        // get the same chevron, background shape and tint, and differ only in label and left icon.
        if ((dirtyFlags & 0x40L) != 0) {
            trafficItemMainText = getRoot().getResources().getString(StringResources.country_info_main_list_item_traffic);
            entryRegulationsItemMainText = getRoot().getResources().getString(StringResources.country_info_list_item_entry_regulations);
            customRegulationsItemMainText = getRoot().getResources().getString(StringResources.country_info_custom_regulations_info);
            trafficItemHasSeparator = true;
            entryRegulationsItemHasSeparator = true;
            customRegulationsItemHasSeparator = true;
            trafficItemRightIcon = AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds.ic_chevron_right_black_tertiary);
            entryRegulationsItemRightIcon = AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds.ic_chevron_right_black_tertiary);
            customRegulationsItemRightIcon = AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds.ic_chevron_right_black_tertiary);
            trafficItemLeftIconBg = AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds.list_item_left_icon_wrapper_shape);
            entryRegulationsItemLeftIconBg = AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds.list_item_left_icon_wrapper_shape);
            customRegulationsItemLeftIconBg = AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds.list_item_left_icon_wrapper_shape);
            trafficItemLeftIconTint = ViewDataBinding.getColorStateListFromResource(getRoot(), ColorResources.tint_daynight_icon);
            entryRegulationsItemLeftIconTint = ViewDataBinding.getColorStateListFromResource(getRoot(), ColorResources.tint_daynight_icon);
            customRegulationsItemLeftIconTint = ViewDataBinding.getColorStateListFromResource(getRoot(), ColorResources.tint_daynight_icon);
            trafficItemLeftIconSrc = AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds.ic_road_variant_black_secondary);
            entryRegulationsItemLeftIconSrc = AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds.ic_entry_regulations_black_secondary);
            customRegulationsItemLeftIconSrc = AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds.ic_custom_regulations_black_secondary);
        }

        // This uses the same bit as the loading step, so values are pushed only after they have
        // been loaded and never as the null defaults.
        if ((dirtyFlags & 0x40L) != 0) {
            this.customRegulationsItem.setLeftIconSrc(customRegulationsItemLeftIconSrc);
            this.customRegulationsItem.setLeftIconBg(customRegulationsItemLeftIconBg);
            this.customRegulationsItem.setLeftIconTint(customRegulationsItemLeftIconTint);
            this.customRegulationsItem.setRightIcon(customRegulationsItemRightIcon);
            this.customRegulationsItem.setMainText(customRegulationsItemMainText);
            this.customRegulationsItem.setHasSeparator(customRegulationsItemHasSeparator);
            this.entryRegulationsItem.setLeftIconSrc(entryRegulationsItemLeftIconSrc);
            this.entryRegulationsItem.setLeftIconBg(entryRegulationsItemLeftIconBg);
            this.entryRegulationsItem.setLeftIconTint(entryRegulationsItemLeftIconTint);
            this.entryRegulationsItem.setRightIcon(entryRegulationsItemRightIcon);
            this.entryRegulationsItem.setMainText(entryRegulationsItemMainText);
            this.entryRegulationsItem.setHasSeparator(entryRegulationsItemHasSeparator);
            this.trafficItem.setLeftIconSrc(trafficItemLeftIconSrc);
            this.trafficItem.setLeftIconBg(trafficItemLeftIconBg);
            this.trafficItem.setLeftIconTint(trafficItemLeftIconTint);
            this.trafficItem.setRightIcon(trafficItemRightIcon);
            this.trafficItem.setMainText(trafficItemMainText);
            this.trafficItem.setHasSeparator(trafficItemHasSeparator);
        }
        if (customRegulationsClickListenerJavaLangObjectNull != 0) {
            this.customRegulationsItem.setClickListener(customRegulationsClickListener_);
        }
        if (entryRegulationsClickListenerJavaLangObjectNull != 0) {
            this.entryRegulationsItem.setClickListener(entryRegulationsClickListener_);
        }
        if (trafficClickListenerJavaLangObjectNull != 0) {
            this.trafficItem.setClickListener(trafficClickListener_);
        }
        // Running each row's pending bindings here makes the values set above reach the row views
        // in this same pass.
        executeBindingsOn(this.trafficItem);
        executeBindingsOn(this.entryRegulationsItem);
        executeBindingsOn(this.customRegulationsItem);
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any of this binding's bits is set or while a row still has pending
        // work; the rows are checked after the lock is released.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.trafficItem.hasPendingBindings()) {
            return true;
        }
        if (this.entryRegulationsItem.hasPendingBindings()) {
            return true;
        }
        if (this.customRegulationsItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

}
