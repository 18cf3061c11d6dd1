package com.garteren.android.adacmap.iap;

public class IAPConsts {
	public static enum PurchaseState {
	    PURCHASED,
	    CANCELED,
	    REFUNDED;
	    
	    // Maps an ordinal to its state; out-of-range values count as CANCELED.
	    public static PurchaseState valueOf(int i) {
	    	PurchaseState[] states = PurchaseState.values();
	    	if (i < 0 || i >= states.length)
	    		return CANCELED;
	    	else
	    		return states[i];
	    }
	}

	public static final String PRODUCT_ID = "com.garteren.android.adacmap.PRODUCT_ID";
}
