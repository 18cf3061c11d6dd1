/*
 * Holds an array of products for a list and binds each row's icon, title and subtitle. Subclasses
 * supply the title, subtitle and layout through the abstract methods. The sub-product helpers
 * describe rows for the sub-products of the first product. refresh swaps in new content and clears
 * tracked views, so views built for the old content are inflated again.
 */
package com.garteren.android.adacmap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteren.android.adacmap.Globals;
import de.renmeno.mobile.navigation.R;
import com.garteren.android.adacmap.iap.Product;

import java.util.Locale;

public abstract class ProductsAdapterBase extends AdapterBase {
    protected Context mContext;
    protected Product[] mContent;

    public ProductsAdapterBase(Context context, Product[] content) {
        mContext = context;
        refresh(content);
    }

    public void refresh(Product[] content) {
        super.clearTrackedViews();

        // A null array becomes an empty one, so count methods can read mContent.length without a
        // null check.
        if(content == null) {
            mContent = new Product[0];
        } else {
            mContent = content;
        }

        notifyDataSetChanged();
    }

    public Product[] getContent() {
        return mContent;
    }

    protected String getSubProductTitle(Product product) {
        // A product with sub-products is titled "Gesamtpaket"; one without keeps its own title.
        if(product.getSubProducts() == null) {
            return product.getTitle();
        } else {
            return "Gesamtpaket";
        }
    }

    protected String getSubProductSubTitle(Product product) {
        if(product.getPurchasable()) {
            return String.format(Locale.GERMANY, "%.2f \u20ac", product.getPrice());
        } else {
            return "installiert";
        }
    }

    /**
     * Counts rows for the first product's sub-products, and is 0 when there is no product or it
     * has none. Outside the members version an extra leading row is added for the parent, so three
     * sub-products give four rows.
     */
    protected int getSubProductCount() {
        if(mContent.length == 0) {
            return 0;
        } else {
            Product parent = mContent[0];

            Product[] subProducts = parent.getSubProducts();
            if(subProducts == null) {
                return 0;
            }

            int count = subProducts.length;
            if(count == 0) {
                return 0;
            }

            if(Globals.isMembersVersion(mContext)) {
                return count;
            } else {
                return count+1;
            }
        }
    }

    /**
     * Must match getSubProductCount. Outside the members version, position 0 is the parent product
     * and position i is sub-product i-1; in the members version position i is sub-product i.
     */
    protected Object getSubProductItem(int i) {
        Product parent = mContent[0];
        if(Globals.isMembersVersion(mContext)) {
            return parent.getSubProducts()[i];
        } else {
            if(i == 0) {
                return mContent[0];
            } else {
                return parent.getSubProducts()[i-1];
            }
        }
    }

    protected int getSubProductItemLayoutId() {
        return R.layout.subproduct_item;
    }

    protected void fillLayoutItem(Product product, ViewGroup layoutItem) {
        ((ImageView)layoutItem.findViewById(R.id.icon)).setImageDrawable(mContext.getResources().getDrawable(product.getPOICategory().getIconId()));
        ((TextView)layoutItem.findViewById(R.id.title)).setText(getTitle(product));
        ((TextView)layoutItem.findViewById(R.id.subtitle)).setText(getSubTitle(product));
    }

    /**
     * Calls getItem and getItemLayoutId, so a subclass's mode decides both the product and the
     * layout. A returned view is reused only when isTracked accepts it.
     */
    @Override
    public View getView(int i, View view, ViewGroup group) {
        Product product = (Product)getItem(i);
        ViewGroup layoutItem = null;
        if(view == null || !isTracked(view)) {
            final LayoutInflater inflater = LayoutInflater.from(mContext);
            layoutItem = (ViewGroup)inflater.inflate(getItemLayoutId(), null);
            addTrackedView(layoutItem);
        } else {
            layoutItem = (ViewGroup)view;
        }

        fillLayoutItem(product, layoutItem);

        return layoutItem;
    }

    protected abstract String getTitle(Product product);

    protected abstract String getSubTitle(Product product);

    protected abstract int getItemLayoutId();
}
