/*
 * Builds a country info card: a card root holds a constraint layout with five included rows, and
 * each row gets its label, icons, tint, separator, click callback and visibility. Dirty bits in
 * one long mark what changed. 0x10000 is part of every mask in executeBindings, so the value that
 * invalidateAll sets refreshes everything at once. executeBindings takes and clears the bits under
 * the lock, turns the visibility flags into View visibility values, pushes the selected values to
 * the rows and then runs each row's own pending bindings. hasPendingBindings checks these bits and
 * then every row.
 */
package countryinfo;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;

import app.di3.LayoutIds;

import kotlin.jvm.functions.Function0;

import de.renmeno.coreui.databinding.LiGenericMaterialLayoutBinding;
import app.di3.ColorResources;
import app.countries.DrawableIds;
import app.resources.ViewIds;
import app.resources.StringResources;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CountryInfoWidgetBindingImpl extends CountryInfoWidgetBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are fourteen slots: the card at 0, the inner layout at 1, two bound texts at 2 and
        // 3, five included rows at 4 to 8, and five views found by id at 9 to 13. The includes are
        // registered under slot 1 because the rows sit inside the inner layout, not directly in
        // the card.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(1, new String[]{"li_generic_material_layout", "li_generic_material_layout", "li_generic_material_layout", "li_generic_material_layout", "li_generic_material_layout"},
                new int[]{4, 5, 6, 7, 8},
                new int[]{LayoutIds.li_generic_material_layout,
                        LayoutIds.li_generic_material_layout,
                        LayoutIds.li_generic_material_layout,
                        LayoutIds.li_generic_material_layout,
                        LayoutIds.li_generic_material_layout});
        // Views that carry an id but no binding expression are found by that id and placed in the
        // listed slots; the divider id fills the wiewUnderToolbar field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.countryInfoWidgetToolbar, 9);
        sViewsWithIds.put(ViewIds.countryFlagIv, 10);
        sViewsWithIds.put(ViewIds.countryCurrencyLabelTv, 11);
        sViewsWithIds.put(ViewIds.divider, 12);
        sViewsWithIds.put(ViewIds.centerGuideline, 13);
    }

    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public CountryInfoWidgetBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private CountryInfoWidgetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five is the local field count. The slots follow the base constructor's order: for
        // example, phoneItem comes from slot 4, speedLimitsItem from 5, regulationsItem from 6,
        // fuelItem from 7 and feeItem from 8, and the card root is slot 0.
        super(bindingComponent, root, 5
                , (Guideline) bindings[13]
                , (TextView) bindings[11]
                , (TextView) bindings[3]
                , (ImageView) bindings[10]
                , (LiGenericMaterialLayoutBinding) bindings[8]
                , (LiGenericMaterialLayoutBinding) bindings[7]
                , (LiGenericMaterialLayoutBinding) bindings[4]
                , (LiGenericMaterialLayoutBinding) bindings[6]
                , (LiGenericMaterialLayoutBinding) bindings[5]
                , (MaterialToolbar) bindings[9]
                , (TextView) bindings[2]
                , (View) bindings[12]
                , (MaterialCardView) bindings[0]
        );
        // Tags are cleared only on the views that were located through binding tags: the two
        // texts, the inner layout and the card.
        this.countryInfo.setTag(null);
        this.tvCurrencyValue.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.widgetCardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is passed on to each of the five rows, so they follow the same lifecycle as
        // this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.phoneItem.setLifecycleOwner(lifecycleOwner);
        this.speedLimitsItem.setLifecycleOwner(lifecycleOwner);
        this.regulationsItem.setLifecycleOwner(lifecycleOwner);
        this.fuelItem.setLifecycleOwner(lifecycleOwner);
        this.feeItem.setLifecycleOwner(lifecycleOwner);
    }

    // Flag 0x10000 requests a full rebind of the static item contents
    public void invalidateAll() {
        synchronized (this) {
            // Replacing the bits instead of adding to them loses nothing, because every mask in
            // executeBindings already includes 0x10000.
            this.mDirtyFlags = 0x10000L;
        }
        this.phoneItem.invalidateAll();
        this.speedLimitsItem.invalidateAll();
        this.regulationsItem.invalidateAll();
        this.fuelItem.invalidateAll();
        this.feeItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so no field of this binding can be set through the generic
        // variable path.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field change asks for a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and the clear happen in one locked step, matching invalidateAll, so
            // bits set during this pass trigger a later rebind instead of being cleared without
            // being seen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Function0 regulationsClickListener_ = this.regulationsClickListener;
        boolean speedLimitsVisible_ = this.speedLimitsVisible;
        boolean regulationsVisible_ = this.regulationsVisible;
        Function0 fuelClickListener_ = this.fuelClickListener;
        boolean tollsVisible_ = this.tollsVisible;
        Function0 phoneClickListener_ = this.phoneClickListener;
        Function0 speedLimitsClickListener_ = this.speedLimitsClickListener;
        boolean phoneVisible_ = this.phoneVisible;
        Function0 tollsClickListener_ = this.tollsClickListener;
        boolean fuelVisible_ = this.fuelVisible;
        // The default 0 equals View.VISIBLE. Each value is used only under the same mask that
        // computes it.
        int speedLimitsItemVisibility = 0;
        int regulationsItemVisibility = 0;
        int feeItemVisibility = 0;
        int phoneItemVisibility = 0;
        int fuelItemVisibility = 0;

        // Each block turns one flag into a visibility when its own bit or the full bit is set.
        // true gives 0 (View.VISIBLE); false gives View.GONE, which hides the row and frees its
        // space. Example: with bits 0x10000 and speedLimitsVisible false, 0x10040 & 0x10000 is
        // non-zero, so speedLimitsItemVisibility becomes GONE.
        if ((dirtyFlags & 0x10040L) != 0) {
            dirtyFlags |= speedLimitsVisible_ ? 0x100000L : 0x80000L;
            speedLimitsItemVisibility = speedLimitsVisible_ ? 0 : View.GONE;
        }
        if ((dirtyFlags & 0x10080L) != 0) {
            dirtyFlags |= regulationsVisible_ ? 0x4000000L : 0x2000000L;
            regulationsItemVisibility = regulationsVisible_ ? 0 : View.GONE;
        }
        // The fee row is driven by the tolls fields: tollsVisible here and tollsClickListener
        // further down.
        if ((dirtyFlags & 0x10200L) != 0) {
            dirtyFlags |= tollsVisible_ ? 0x40000L : 0x20000L;
            feeItemVisibility = tollsVisible_ ? 0 : View.GONE;
        }
        if ((dirtyFlags & 0x11000L) != 0) {
            dirtyFlags |= phoneVisible_ ? 0x400000L : 0x200000L;
            phoneItemVisibility = phoneVisible_ ? 0 : View.GONE;
        }
        if ((dirtyFlags & 0x14000L) != 0) {
            dirtyFlags |= fuelVisible_ ? 0x1000000L : 0x800000L;
            fuelItemVisibility = fuelVisible_ ? 0 : View.GONE;
        }

        // Both texts are set to null on every full rebind. Any text set directly on these views is
        // lost whenever invalidateAll runs.
        if ((dirtyFlags & 0x18000L) != 0) {
            TextViewBindingAdapter.setText(this.countryInfo, null);
            TextViewBindingAdapter.setText(this.tvCurrencyValue, null);
        }
        // Visibility is set directly on the row's root view rather than passed to the row binding.
        if ((dirtyFlags & 0x10200L) != 0) {
            this.feeItem.getRoot().setVisibility(feeItemVisibility);
        }
        // Bit 0x2000 stands for the tolls callback; it reaches the fee row when that bit or the
        // full bit is set.
        if ((dirtyFlags & 0x12000L) != 0) {
            this.feeItem.setClickListener(tollsClickListener_);
        }
        // Static content for all five rows is loaded and set only on a full rebind, since no
        // setter changes it. All rows share the background shape, chevron and tint and have no
        // separator; they differ in left icon and label.
        if ((dirtyFlags & 0x10000L) != 0) {
            this.feeItem.setHasSeparator(Boolean.FALSE);
            this.feeItem.setLeftIconBg(AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds.list_item_left_icon_wrapper_shape));
            this.feeItem.setLeftIconSrc(AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds.ic_autobahn_black_secondary));
            this.feeItem.setLeftIconTint(ViewDataBinding.getColorStateListFromResource(getRoot(), ColorResources.tint_daynight_icon));
            this.feeItem.setMainText(getRoot().getResources().getString(StringResources.country_info_widget_tolls_and_vignette));
            this.feeItem.setRightIcon(AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds.ic_chevron_right_black_tertiary));
            this.fuelItem.setLeftIconSrc(AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds.ic_gas_station_black_secondary));
            this.fuelItem.setLeftIconBg(AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds.list_item_left_icon_wrapper_shape));
            this.fuelItem.setLeftIconTint(ViewDataBinding.getColorStateListFromResource(getRoot(), ColorResources.tint_daynight_icon));
            this.fuelItem.setRightIcon(AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds.ic_chevron_right_black_tertiary));
            this.fuelItem.setMainText(getRoot().getResources().getString(StringResources.country_info_widget_label_fuel));
            this.fuelItem.setHasSeparator(Boolean.FALSE);
            this.phoneItem.setLeftIconSrc(AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds.ic_phone_black_secondary));
            this.phoneItem.setLeftIconBg(AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds.list_item_left_icon_wrapper_shape));
            this.phoneItem.setLeftIconTint(ViewDataBinding.getColorStateListFromResource(getRoot(), ColorResources.tint_daynight_icon));
            this.phoneItem.setRightIcon(AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds.ic_chevron_right_black_tertiary));
            this.phoneItem.setMainText(getRoot().getResources().getString(StringResources.country_info_widget_label_phone));
            this.phoneItem.setHasSeparator(Boolean.FALSE);
            this.regulationsItem.setLeftIconSrc(AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds.ic_important_regulations_black_secondary));
            this.regulationsItem.setLeftIconBg(AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds.list_item_left_icon_wrapper_shape));
            this.regulationsItem.setLeftIconTint(ViewDataBinding.getColorStateListFromResource(getRoot(), ColorResources.tint_daynight_icon));
            this.regulationsItem.setRightIcon(AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds.ic_chevron_right_black_tertiary));
            this.regulationsItem.setMainText(getRoot().getResources().getString(StringResources.country_info_widget_label_regulations));
            this.regulationsItem.setHasSeparator(Boolean.FALSE);
            this.speedLimitsItem.setLeftIconSrc(AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds.ic_gauge_low_black_secondary));
            this.speedLimitsItem.setLeftIconBg(AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds.list_item_left_icon_wrapper_shape));
            this.speedLimitsItem.setLeftIconTint(ViewDataBinding.getColorStateListFromResource(getRoot(), ColorResources.tint_daynight_icon));
            this.speedLimitsItem.setRightIcon(AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds.ic_chevron_right_black_tertiary));
            this.speedLimitsItem.setMainText(getRoot().getResources().getString(StringResources.country_info_widget_label_speedlimits));
            this.speedLimitsItem.setHasSeparator(Boolean.FALSE);
        }
        // The remaining blocks pair each row with its own bits: fuel uses 0x100 for its callback
        // and 0x4000 for visibility, phone uses 0x400 and 0x1000, regulations 0x20 and 0x80, and
        // speed limits 0x800 and 0x40.
        if ((dirtyFlags & 0x10100L) != 0) {
            this.fuelItem.setClickListener(fuelClickListener_);
        }
        if ((dirtyFlags & 0x14000L) != 0) {
            this.fuelItem.getRoot().setVisibility(fuelItemVisibility);
        }
        if ((dirtyFlags & 0x10400L) != 0) {
            this.phoneItem.setClickListener(phoneClickListener_);
        }
        if ((dirtyFlags & 0x11000L) != 0) {
            this.phoneItem.getRoot().setVisibility(phoneItemVisibility);
        }
        if ((dirtyFlags & 0x10020L) != 0) {
            this.regulationsItem.setClickListener(regulationsClickListener_);
        }
        if ((dirtyFlags & 0x10080L) != 0) {
            this.regulationsItem.getRoot().setVisibility(regulationsItemVisibility);
        }
        if ((dirtyFlags & 0x10800L) != 0) {
            this.speedLimitsItem.setClickListener(speedLimitsClickListener_);
        }
        if ((dirtyFlags & 0x10040L) != 0) {
            this.speedLimitsItem.getRoot().setVisibility(speedLimitsItemVisibility);
        }
        // Running each row's pending bindings here makes the values set above reach the row views
        // in this same pass.
        executeBindingsOn(this.phoneItem);
        executeBindingsOn(this.speedLimitsItem);
        executeBindingsOn(this.regulationsItem);
        executeBindingsOn(this.fuelItem);
        executeBindingsOn(this.feeItem);
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any bit is set here or while any of the five rows still has pending
        // work; the rows are checked outside the lock.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.phoneItem.hasPendingBindings()) {
            return true;
        }
        if (this.speedLimitsItem.hasPendingBindings()) {
            return true;
        }
        if (this.regulationsItem.hasPendingBindings()) {
            return true;
        }
        if (this.fuelItem.hasPendingBindings()) {
            return true;
        }
        if (this.feeItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

}
