/*
 * Lists the subcategories of the one category whose id equals mParentId. An optional leading row
 * stands for the parent itself and an optional trailing info row shows the parent's footer. Each
 * refresh rebuilds mContent through POICategories.createFilteredPOICategories, passing the
 * previous content and a filter that keeps only that parent's subcategories. getCount and getView
 * read mContent.get(0) as that parent and map list positions onto it.
 */
package com.garteren.android.adacmap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garteren.android.adacmap.ADACPOICategory;
import com.garteren.android.adacmap.ADACPOICategoryBase;
import com.garteren.android.adacmap.ADACPOISubCategory;
import com.garteren.android.adacmap.LoginActivator;
import com.garteren.android.adacmap.POICategories;
import com.garteren.android.adacmap.ProductActivator;
import de.renmeno.mobile.navigation.R;

public class POISubCategoriesAdapter extends POICategoriesAdapterBase {
    private String mParentId;

    public POISubCategoriesAdapter(Context context, LoginActivator loginActivator, ProductActivator productActivator, String countryId) {
        super(context, loginActivator, productActivator);

        // Must be set before refresh(true), because the filter built there reads mParentId.
        mParentId = countryId;

        refresh(true);
    }

    @Override
    protected String getTitle(ADACPOICategoryBase poiCategory) {
        if(poiCategory instanceof ADACPOICategory) {
            // The row standing for the parent category itself is titled "Alle".
            return "Alle";
        } else {
            return poiCategory.getTitle();
        }
    }

    @Override
    public void refresh(boolean keepCheckBoxes) {
        super.refresh(keepCheckBoxes);

        mContent = POICategories.createFilteredPOICategories(POICategories.getPOICategoriesAndProgramActions(mContext), false, mContent, new POICategories.POICategoryFilter() {
            @Override
            public boolean keepPOISubCategory(ADACPOICategory parentCategory, ADACPOISubCategory subCategory) {
                return mParentId.equals(parentCategory.getId());
            }
        });

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count is the number of subcategories, plus one row for the parent when
        // getShowAllSwitch is true, plus one for the footer when there is footer text.
        if(mContent.size() == 0) {
            return 0;
        } else {
            ADACPOICategory category = (ADACPOICategory)mContent.get(0);
            int size = category.getSubCategories().length;
            if (category.getShowAllSwitch())
                size++;
            if (category.getFooterText() != null)
                size++;
            return size;
        }
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup group) {
        // With the show-all switch, position 0 is the parent, 1..n are subcategories and n+1 is
        // the footer. Without it, index is shifted by one so position 0 is the first subcategory.
        // For example, with three subcategories, no switch and a footer, the count is 4 and
        // position 3 becomes index 4, which is the footer.
        ADACPOICategory parentCategory = (ADACPOICategory)mContent.get(0);

        ADACPOICategoryBase poiCategory = parentCategory;
        int index = i;
        if (!parentCategory.getShowAllSwitch())
            index++;
        ViewGroup layoutItem = null;
        // A view handed back is reused only if isTracked accepts it; otherwise a fresh row is
        // inflated and registered.
        if(view == null || !isTracked(view)) {
            final LayoutInflater inflater = LayoutInflater.from(mContext);
            layoutItem = (ViewGroup)inflater.inflate(R.layout.poisubcategory_item, null);
            addTrackedView(layoutItem);
        } else {
            layoutItem = (ViewGroup)view;
        }

        final ADACPOISubCategory[] subCategories = parentCategory.getSubCategories();
        if(index <= subCategories.length) {
            if (index != 0)
                poiCategory = subCategories[index - 1];

            fillLayoutItem(poiCategory, layoutItem);
        } else {
            // Any index past the subcategories is the footer row.
            fillLayoutItem(parentCategory.getFooterHeader(), parentCategory.getFooterText(), parentCategory.getFooterImages(), layoutItem);
        }

        return layoutItem;
    }
}
