/*
 * Shows POI categories as checkable list rows and writes each user toggle of the select or
 * favorite box to the default SharedPreferences. A check passes through verifyCategorySelection,
 * which can refuse it and open the login or product screen instead. Each saved change calls
 * refresh(true), which clears tracked views and, on tablets, schedules a POI manager update for
 * one second later. Subclasses fill mContent and bind rows with one of the two fillLayoutItem
 * overloads: a category row or an info row.
 */
package com.garteren.android.adacmap.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteren.android.adacmap.ADACPOICategory;
import com.garteren.android.adacmap.ADACPOICategoryBase;
import com.garteren.android.adacmap.ADACPOISubCategory;
import com.garteren.android.adacmap.GlobalResources;
import com.garteren.android.adacmap.Globals;
import com.garteren.android.adacmap.LoginActivator;
import com.garteren.android.adacmap.ProductActivator;
import de.renmeno.mobile.navigation.R;
import com.garteren.android.adacmap.activity.ADACMapsContext;
import com.garteren.android.adacmap.util.AndroidUtil;
import com.garteren.android.adacmap.util.MembershipUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;

public abstract class POICategoriesAdapterBase extends AdapterBase {
    protected LoginActivator mLoginActivator;
    protected ProductActivator mProductActivator;
    protected Context mContext;
    protected SharedPreferences mPreferences;
    /**
     * Set around every programmatic setChecked so the change listeners return at once. Without it,
     * binding a row would save preferences, verify again and refresh. Because the flag is shared,
     * it also mutes the listener left on a recycled checkbox by an earlier binding.
     */
    protected boolean mInternalChange;

    /**
     * Stays null until a subclass fills it. refresh(false) sets it back to null so the next
     * rebuild starts from nothing.
     */
    protected ArrayList<ADACPOICategoryBase> mContent = null;

    public POICategoriesAdapterBase(Context context, LoginActivator loginActivator, ProductActivator productActivator) {
        mContext = context;
        mLoginActivator = loginActivator;
        mProductActivator = productActivator;

        mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    /**
     * Does not call notifyDataSetChanged; subclasses rebuild mContent and notify after calling
     * this.
     */
    public void refresh(boolean keepCheckBoxes) {
        super.clearTrackedViews();
        if(!keepCheckBoxes) {
            mContent = null;
        }

        // On tablets the POI manager update is debounced: five refreshes within a second collapse
        // into one updatePOICategories call one second after the last.
        if(AndroidUtil.isTablet(mContext)) {
            schedulePOIRefresh();
        }
    }

    private Handler mPOIRefreshHandler = new Handler();
    /**
     * Casts mContext to ADACMapsContext, so the adapter must be built with a context of that type
     * for this to run.
     */
    private Runnable mPOIRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            ADACMapsContext context = (ADACMapsContext)mContext;
            context.getPOIManager().updatePOICategories(PreferenceManager.getDefaultSharedPreferences(context), false);
        }
    };

    private void cancelPOIRefresh() {
        mPOIRefreshHandler.removeCallbacks(mPOIRefreshRunnable);
    }

    private void schedulePOIRefresh() {
        // Removing the pending callback first restarts the one-second delay rather than queuing a
        // second update.
        cancelPOIRefresh();
        mPOIRefreshHandler.postDelayed(mPOIRefreshRunnable, 1000);
    }

    /**
     * Returns true only if the category may be selected. A restricted category under restricted
     * use, or a purchasable one, unchecks the box without firing the listener, opens the login or
     * product screen and returns false.
     */
    protected boolean verifyCategorySelection(final ADACPOICategoryBase poiCategory, final CompoundButton checkBox) {

        // verify login
        GlobalResources globalResources = GlobalResources.getGlobalResources();
        MembershipUtil membershipUtil = globalResources.getMembershipUtil();
        if(membershipUtil.isUseRestricted() && poiCategory.getRestricted()) {
            if (checkBox != null) {
                mInternalChange = true;
                checkBox.setChecked(false);
                mInternalChange = false;
            }
            // After a successful login the category is checked again with a null checkbox, so no
            // view is touched. It is saved as selected only if the product check also passes.
            mLoginActivator.showLoginScreen(new MembershipUtil.LoginHandler() {
                @Override
                public void success() {
                    if (verifyCategorySelection(poiCategory, null)) {
                        SharedPreferences.Editor editor = mPreferences.edit();
                        poiCategory.saveSelected(true, editor);
                        editor.apply();

                        refresh(true);
                    }
                }

                @Override
                public void error(Exception ex) {
                }
            });
            return false;
        }

        // verify product
        if(poiCategory.getPurchasable() && !(poiCategory instanceof ADACPOICategory && Globals.isMembersVersion(mContext))) {
            if (checkBox != null) {
                mInternalChange = true;
                checkBox.setChecked(false);
                mInternalChange = false;
            }
            mProductActivator.showProductScreen(poiCategory.getProductId(mContext));
            return false;
        }

        return true;
    }

    protected String getTitle(ADACPOICategoryBase poiCategory) {
        return poiCategory.getTitle();
    }

    /**
     * Binds one category to a row, showing the content part and hiding the info part when the
     * layout has one. Rows without a checkbox get icons and a title but no listeners and no
     * favorite box.
     */
    protected void fillLayoutItem(final ADACPOICategoryBase poiCategory, ViewGroup view) {
        GlobalResources globalResources = GlobalResources.getGlobalResources();
        MembershipUtil membershipUtil = globalResources.getMembershipUtil();
        boolean useRestricted = membershipUtil.isUseRestricted();

        View infoView = view.findViewById(R.id.info);
        if(infoView != null) {
            view.findViewById(R.id.content).setVisibility(View.VISIBLE);
            infoView.setVisibility(View.GONE);
        }
        ((ImageView) view.findViewById(R.id.icon)).setImageDrawable(mContext.getResources().getDrawable(poiCategory.getIconId()));
        ((ImageView) view.findViewById(R.id.overlay)).setVisibility(useRestricted && poiCategory.getRestricted() ? View.VISIBLE : View.GONE);

        boolean purchasable;
        if(poiCategory instanceof ADACPOICategory && Globals.isMembersVersion(mContext)) {
            purchasable = false;
        } else {
            purchasable = poiCategory.getPurchasable();
        }

        ImageView purchaseOverlay = (ImageView)view.findViewById(R.id.purchaseOverlay);
        if(purchaseOverlay != null) {
            purchaseOverlay.setVisibility(purchasable ? View.VISIBLE : View.GONE);
        }

        ImageView cartIcon = (ImageView)view.findViewById(R.id.cartIcon);
        if(cartIcon != null) {
            cartIcon.setVisibility(purchasable ? View.VISIBLE : View.GONE);
        }

        ((TextView)view.findViewById(R.id.title)).setText(getTitle(poiCategory));

        CheckBox checkbox = (CheckBox)view.findViewById(R.id.checkbox);
        if(checkbox == null)
            return;

        final CheckBox favorite = (CheckBox)view.findViewById(R.id.favorite);

        mInternalChange = true;
        boolean selected;
        // In the members version a parent category counts as checked unless some subcategory is
        // neither selected nor purchasable. For example, subcategories {selected,
        // unselected-but-purchasable} give checked, while adding an unselected, non-purchasable
        // one gives unchecked.
        if(poiCategory instanceof ADACPOICategory && Globals.isMembersVersion(mContext)) {
            selected = true;
            ADACPOISubCategory[] subCategories = ((ADACPOICategory)poiCategory).getSubCategories();
            for(ADACPOICategoryBase category : subCategories) {
                if(!category.getSelected() && !category.getPurchasable()) {
                    selected = false;
                    break;
                }
            }
        } else {
            selected = poiCategory.getSelected();
        }
        checkbox.setChecked(selected);
        mInternalChange = false;

        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                if (mInternalChange)
                    return;

                // Only checking is verified. Unchecking is always saved.
                if (isChecked) {
                    if (!verifyCategorySelection(poiCategory, checkBox)) {
                        return;
                    }
                }

                SharedPreferences.Editor editor = mPreferences.edit();
                poiCategory.saveSelected(isChecked, editor);
                editor.apply();

                refresh(true);
            }
        });

        // The gas-price version hides the favorite box and leaves it without a listener.
        if(Globals.isGasPriceVersion(mContext)) {
            favorite.setVisibility(View.GONE);
        } else {
            mInternalChange = true;
            favorite.setChecked(poiCategory.getFavorite());
            mInternalChange = false;

            favorite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                    if (mInternalChange)
                        return;

                    SharedPreferences.Editor editor = mPreferences.edit();
                    poiCategory.saveFavorite(isChecked, editor);
                    editor.apply();

                    refresh(true);
                }
            });
        }
    }

    /**
     * Looks up a static int field by name on the given class, such as R.drawable, by reflection.
     * Any failure, including an unknown name, prints the stack trace and returns -1.
     */
    public static int getResId(String resourceName, Class<?> c) {

        try {
            Field idField = c.getDeclaredField(resourceName);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Binds an info row instead of a category row: the content part is hidden and the info part
     * shown. Each null argument hides its view.
     */
    protected void fillLayoutItem(String header, String title, String[] imageNames, ViewGroup view) {
        View infoView = view.findViewById(R.id.info);
        view.findViewById(R.id.content).setVisibility(View.GONE);
        infoView.setVisibility(View.VISIBLE);

        TextView headerView = (TextView)infoView.findViewById(R.id.infoHeader);
        TextView titleView = (TextView)infoView.findViewById(R.id.infoTitle);
        LinearLayout imagesLayout = (LinearLayout)infoView.findViewById(R.id.infoImages);

        if(header == null) {
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
            headerView.setText(header);
        }

        if(title == null) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        if(imageNames == null) {
            imagesLayout.setVisibility(View.GONE);
        } else {
            imagesLayout.setVisibility(View.VISIBLE);
            // Old images are removed first so a recycled row does not keep those of its earlier
            // binding.
            imagesLayout.removeAllViews();
            for(int i = 0; i < imageNames.length; i++) {
                int resId = getResId(imageNames[i], R.drawable.class);
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(resId);
                imagesLayout.addView(imageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    public ArrayList<ADACPOICategoryBase> getContent() {
        return mContent;
    }

    /**
     * Drops the pending delayed update and runs it at once, so a change made just before the view
     * goes away still reaches the POI manager.
     */
    public void onDestroyView() {
        if(AndroidUtil.isTablet(mContext)) {
            cancelPOIRefresh();
            mPOIRefreshRunnable.run();
        }
    }
}
