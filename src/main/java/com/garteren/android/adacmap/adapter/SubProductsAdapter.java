/*
 * Always shows the sub-product rows of the first product in its array. It does this by routing
 * title, subtitle, count, item and layout to the sub-product helpers of ProductsAdapterBase.
 */
package com.garteren.android.adacmap.adapter;

import android.content.Context;

import com.garteren.android.adacmap.iap.Product;

public class SubProductsAdapter extends ProductsAdapterBase {
    public SubProductsAdapter(Context context, Product[] content) {
        super(context, content);
    }

    protected String getTitle(Product product) {
        return getSubProductTitle(product);
    }

    @Override
    protected String getSubTitle(Product product) {
        return getSubProductSubTitle(product);
    }

    @Override
    public int getCount() {
        // Gives 0 when the first product has no sub-products or there is no product at all.
        return getSubProductCount();
    }

    @Override
    public Object getItem(int i) {
        return getSubProductItem(i);
    }

    @Override
    protected int getItemLayoutId() {
        return getSubProductItemLayoutId();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
