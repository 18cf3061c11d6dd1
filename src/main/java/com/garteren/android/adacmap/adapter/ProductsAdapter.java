/*
 * Lists products in two modes chosen by how many it holds. With exactly one product it shows that
 * product's sub-products through the base class helpers, with the same rows as SubProductsAdapter.
 * With any other count it shows one product_item row per product. Its title, subtitle, count, item
 * and layout methods all branch on the same mContent.length == 1 test.
 */
package com.garteren.android.adacmap.adapter;

import android.content.Context;

import com.garteren.android.adacmap.Globals;
import de.renmeno.mobile.navigation.R;
import com.garteren.android.adacmap.iap.Product;

import java.util.Locale;

public class ProductsAdapter extends ProductsAdapterBase {
    public ProductsAdapter(Context context, Product[] content) {
        super(context, content);
    }

    protected String getTitle(Product product) {
        if(mContent.length == 1) {
            return getSubProductTitle(product);
        } else {
            return product.getTitle();
        }
    }

    @Override
    protected String getSubTitle(Product product) {
        if(mContent.length == 1) {
            return getSubProductSubTitle(product);
        } else {
            // Locale.GERMANY formats prices with a decimal comma, so 4.5 becomes "4,50 €". The
            // members version shows only the cheapest single price, not the package price.
            if(product.getPurchasable()) {
                if(Globals.isMembersVersion(mContext)) {
                    return String.format(Locale.GERMANY, "Einzelinfos ab %.2f \u20ac", product.getCheapestSubProductPrice());
                } else {
                    return String.format(Locale.GERMANY, "Paket: %.2f \u20ac, Einzelinfos ab %.2f \u20ac", product.getPrice(), product.getCheapestSubProductPrice());
                }
            } else {
                return "installiert";
            }
        }
    }

    @Override
    public int getCount() {
        if(mContent.length == 1) {
            return getSubProductCount();
        } else {
            // An empty array gives 0 rows, since the base class turns null content into an empty
            // array.
            return mContent.length;
        }
    }

    @Override
    public Object getItem(int i) {
        if(mContent.length == 1) {
            return getSubProductItem(i);
        } else {
            return mContent[i];
        }
    }

    @Override
    protected int getItemLayoutId() {
        if(mContent.length == 1) {
            return getSubProductItemLayoutId();
        } else {
            return R.layout.product_item;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
