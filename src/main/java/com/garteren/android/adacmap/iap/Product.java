/*
 * Holds one product: its id and the POI category it was built from. Title, description and price
 * stay unset until fillInfo copies them from a server JSON object, so a null title means no server
 * data has arrived. A top-level product can carry sub-products, and the cheapest price and the sum
 * of purchasable prices are computed over them.
 */
package com.garteren.android.adacmap.iap;

import com.garteren.android.adacmap.ADACPOICategoryBase;

import org.json.JSONObject;

public class Product {
	private ADACPOICategoryBase mPOICategory = null;
	private Product[] mSubProducts = null;
	private String mProductId;
	private String mTitle = null;
	private String mDescription = null;
	private double mPrice = 0;

	public Product(String productId) {
		mProductId = productId;
	}

	public String getProductId() {
		return mProductId;
	}

	public void setPOICategory(ADACPOICategoryBase poiCategory) {
		mPOICategory = poiCategory;
	}

	public ADACPOICategoryBase getPOICategory() {
		return mPOICategory;
	}

	public void setSubProducts(Product[] subProducts) {
		mSubProducts = subProducts;
	}

	public Product[] getSubProducts() {
		return mSubProducts;
	}

	/**
	 * Missing keys fall back to an empty string or 0.0, so after this call the title is no longer
	 * null.
	 */
	public void fillInfo(JSONObject product) {
		mTitle = product.optString("title", "");
		mDescription = product.optString("description", "");
		mPrice = product.optDouble("price", 0.0);
	}

	public String getTitle() {
		return mTitle;
	}

	public String getDescription() {
		return mDescription;
	}

	public double getPrice() {
		return mPrice;
	}
	
	/**
	 * A product without a category counts as not purchasable.
	 */
	public boolean getPurchasable() {
		return (mPOICategory == null) ? false : mPOICategory.getPurchasable();
	}

	/**
	 * A running value of 0.0 means none found yet, so the next price replaces it. Prices 2.99 and
	 * 1.99 give 1.99, and no sub-products give 0.
	 */
	public double getCheapestSubProductPrice() {
		if (mSubProducts == null)
			return 0;
		double cheapestPrice = 0.0;
		for (Product product: mSubProducts) {
			double price = product.getPrice();
			if (cheapestPrice == 0.0 || price < cheapestPrice)
				cheapestPrice = price;
		}
		return cheapestPrice;
	}

	/**
	 * Only sub-products whose category is purchasable are added, so 1.99 purchasable plus 2.99 not
	 * purchasable gives 1.99.
	 */
	public double getPurchasableSubProductSum() {
		if (mSubProducts == null)
			return 0;
		double sum = 0.0;
		for (Product product: mSubProducts) {
			if (product.getPurchasable())
				sum += product.getPrice();
		}
		return sum;
	}
	
}
