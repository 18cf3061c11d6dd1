/*
 * Keeps the app-wide catalog of in-app products and runs Google Play billing operations one at a
 * time. The catalog is rebuilt from POI categories and sub-categories that are purchasable or
 * purchased. Titles and prices are then filled from a JSON products service, and results and
 * failures are announced through GlobalResources. Billing work is queued as AsyncIABOperation
 * objects: scheduleOperation adds an operation that is not a duplicate and sets up IabHelper when
 * needed, and each operation calls notifyOperationDone from its callback so the next one can
 * start. Purchase outcomes become per-product flags in the default shared preferences, followed by
 * a reload of POI settings.
 */
package com.garteren.android.adacmap.iap;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.garteren.android.adacmap.ADACPOICategory;
import com.garteren.android.adacmap.ADACPOISubCategory;
import com.garteren.android.adacmap.GlobalResources;
import com.garteren.android.adacmap.POICategories;
import com.garteren.android.adacmap.activity.MainActivity;
import com.garteren.android.adacmap.iab.IabHelper;
import com.garteren.android.adacmap.iab.IabResult;
import com.garteren.android.adacmap.iab.Inventory;
import com.garteren.android.adacmap.iab.Purchase;
import com.garteren.android.adacmap.widget.AlertDialogBuilder;
import com.garteren.android.map.remote.io.JSONRequest;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductsManager implements JSONRequest.JSONRequestDelegate {
	public static final String TAG = "IAB";
    // Debug tag, for logging

	private static final String TRANSACTIONS_RESTORED =
		"transactionsRestored";
	/**
	 * Singleton instance, created on the first getSharedProductsManager call; shutdown does not
	 * clear it.
	 */
	private static ProductsManager mmProductsManager = null;

	public interface PurchaseHandler {
		public abstract void success();
		public abstract void error(Exception error);
	}

	/**
	 * Time in milliseconds of the last completed catalog load; productsRequestRunning treats the
	 * catalog as stale 15 minutes after it.
	 */
	private long mLastProductUpdate;
	/**
	 * Application context, used for shared preferences and POI category lookups.
	 */
	private Context mContext;
	/**
	 * The activity that created the singleton; IabHelper and the purchase flow are started with
	 * it.
	 */
	private MainActivity mActivity;
	/**
	 * Non-null exactly while a products request is in flight, and the catalog getters return null
	 * during that time.
	 */
	private JSONRequest mProductsRequest = null;
	private Product[] mTopLevelProducts;
	/**
	 * Index of both top-level products and sub-products by id. processResult fills products
	 * through it, and checkProductArray removes the ones it drops.
	 */
	private HashMap<String,Product> mProductsByProductId;
	private boolean mProductsLoaded = false;
	private IabHelper mHelper = null;
	private boolean mHelperConnectionFailed = false;
	/**
	 * Pending billing operations in FIFO order; the running operation has already been removed
	 * from here and sits in mOperation.
	 */
	LinkedList<AsyncIABOperation> mIABOperations = new LinkedList<AsyncIABOperation>();
	/**
	 * Operation waiting for its billing callback, or null when none is running;
	 * processIABOperations starts nothing while it is set.
	 */
	private AsyncIABOperation mOperation;
    
	/**
	 * The context must be a MainActivity or the cast throws. Only the local catalog is built here;
	 * no network request is started on first start.
	 */
	private ProductsManager(Context context) {
		mActivity = (MainActivity) context;
		mContext = context.getApplicationContext();
		updateProductsSilently(true);
	}
	
	/**
	 * A sub-category becomes a product when it is purchasable or purchased. A category becomes a
	 * top-level product only when it has at least one such sub-category. Except on first start,
	 * the method then requests prices from the products service, or marks an empty catalog loaded
	 * at once.
	 */
	private void updateProductsSilently(boolean firstStart) {
		Log.i(TAG, "----- updateProductsSilently: " + firstStart);
		
		// A request still in flight is dropped before the catalog is replaced; on first start none
		// has been made yet.
		if (!firstStart && mProductsRequest != null) {
			mProductsRequest.cancel();
			mProductsRequest = null;
		}
		// The map and the array are both replaced, so products built by an earlier call are no
		// longer reachable through the getters.
		mProductsByProductId = new HashMap<String,Product>();
		ArrayList<Product> products = new ArrayList<Product>();
		
		for (ADACPOICategory poiCategory: POICategories.getPOICategories(mContext)) {
			ArrayList<Product> subProducts = new ArrayList<Product>();
			for (ADACPOISubCategory poiSubCategory: poiCategory.getSubCategories()) {
				if (poiSubCategory.getPurchasableOrPurchased()) {
					String productId = poiSubCategory.getProductId(mContext);
					Product product = new Product(productId);
					product.setPOICategory(poiSubCategory);
					subProducts.add(product);
					mProductsByProductId.put(productId, product);
				}
			}
			int count = subProducts.size();
			if (count > 0) {
				String productId = poiCategory.getProductId(mContext);
				Product product = new Product(productId);
				product.setPOICategory(poiCategory);
				product.setSubProducts(subProducts.toArray(new Product[count]));
				products.add(product);
				mProductsByProductId.put(productId, product);
			}
		}
		int count = products.size();
		mTopLevelProducts = products.toArray(new Product[count]);
		
		if (firstStart)
			return;
		// With no products there is nothing to price, so the catalog is marked loaded and
		// listeners are notified straight away.
		if (count > 0) {
			String stringURL = GlobalResources.getGlobalResources().getURLManager().getString("mapsproducts-service");
			// If the URL is missing or the request cannot be built, the method returns with no
			// request set and mProductsLoaded still false, so the next productsRequestRunning call
			// tries again.
			if (stringURL == null)
				return;
			try {
				URI url = new URI(stringURL);
				mProductsRequest = new JSONRequest(url, GlobalResources.getGlobalResources().getHttpClient());
				mProductsRequest.setDelegate(this);
				mProductsRequest.start();
			}
			catch (Exception e) {
				return;
			}
		}
		else {
			mProductsLoaded = true;
			mLastProductUpdate = System.currentTimeMillis();
			fireProductsUpdated();
		}
	}

    /**
     * The context is used only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static ProductsManager getSharedProductsManager(Context context) {
        if (mmProductsManager == null)
            mmProductsManager = new ProductsManager(context);
        return mmProductsManager;
    }

    /**
     * Cancels any products request and releases the billing helper; a later scheduleOperation
     * creates a new helper because mHelper is null.
     */
    public void shutdown() {
    	if (mProductsRequest != null) {
    		mProductsRequest.cancel();
    		mProductsRequest = null;
    	}

		if (mHelper != null) {
			mHelper.dispose();
			mHelper = null;
		}
    }

    /**
     * Returns null while a request runs or before a load has completed; productsRequestRunning
     * starts a load when one is needed.
     */
    public Product[] getTopLevelProducts() {
    	if (mProductsRequest != null || !mProductsLoaded)
    		return null;
    	return mTopLevelProducts;
    }

    public Product getProduct(String productId) {
    	if (mProductsRequest != null || !mProductsLoaded)
    		return null;
    	return mProductsByProductId.get(productId);
    }

    public boolean productsLoaded() {
    	return mProductsLoaded;
    }

    /**
     * Also drives refreshing. A catalog older than 15 minutes (900000 ms), or with a timestamp in
     * the future, is marked unloaded, and an unloaded catalog with no request is rebuilt. Returns
     * true only if a request is in flight afterwards, so an empty catalog, which loads
     * synchronously, returns false.
     */
    public boolean productsRequestRunning() {
    	if (mProductsRequest == null && mProductsLoaded) {
			// Determine how old the products object is.
			// If it is too old, we need a new.
			long delta = System.currentTimeMillis() - mLastProductUpdate;
			if (delta < 0 || delta > 15*60*1000)
				// older than 15 minutes
				mProductsLoaded = false;
    	}
    	if (mProductsRequest == null && !mProductsLoaded) {
			updateProductsSilently(false);
    	}
    	return (mProductsRequest != null);
    }
    
    /**
     * If getGlobalResources throws, the notification is dropped without error.
     */
    private void fireProductsUpdated() {
        GlobalResources globalResources;
        try {
        	globalResources = GlobalResources.getGlobalResources();
        } catch (Exception e) {
        	return;
        }
        globalResources.productsUpdated();
    }

    /**
     * Recursively drops products that never got a title and parents whose sub-products were all
     * dropped, removing each from the id map as well. A titled category with sub-products A
     * (titled) and B (untitled) keeps only A; if neither had a title, the category goes too. The
     * input array itself is returned when nothing was removed.
     */
    private Product[] checkProductArray(Product[] products) {
    	ArrayList<Product> newProducts = new ArrayList<Product>();
    	for (Product product: products) {
        	boolean remove = (product.getTitle() == null);

        	Product[] subProducts = product.getSubProducts();
        	if (subProducts != null) {
        		subProducts = checkProductArray(subProducts);
        		if (!remove) {
        			if (subProducts.length == 0)
        				remove = true;
        			else
        				product.setSubProducts(subProducts);
        		}
        	}
    		if (remove)
    			mProductsByProductId.remove(product.getProductId());
    		else
    			newProducts.add(product);
    	}
    	int count = newProducts.size();
    	if (count != products.length)
    		products = newProducts.toArray(new Product[count]);
    	return products;
    }
    
    /**
     * Each of these three static helpers shows an OK-only dialog with fixed German texts and needs
     * no manager instance.
     */
    public static void showDataAccessError(Context context) {
		AlertDialogBuilder builder = new AlertDialogBuilder(context);
		builder.setTitle("Fehler beim Zugriff auf Produktdaten");
		builder.setMessage("Produktdaten können zur Zeit nicht abgerufen werden");
		builder.setPositiveButton("OK", null);
		builder.show();
    }

    public static void showProductUnavailableError(Context context) {
		AlertDialogBuilder builder = new AlertDialogBuilder(context);
		builder.setTitle("Fehler beim Zugriff auf Produktdaten");
		builder.setMessage("Der gewünschte Artikel ist zur Zeit nicht verfügbar");
		builder.setPositiveButton("OK", null);
		builder.show();
    }

    public static void showMarketUnavailableError(Context context) {
		AlertDialogBuilder builder = new AlertDialogBuilder(context);
		builder.setTitle("Fehler beim Zugriff auf Google Play");
		builder.setMessage("Verbindung mit Google Play kann nicht hergestellt werden");
		builder.setPositiveButton("OK", null);
		builder.show();
    }

    
    /**
     * Persisted flag set after an inventory query run with restoreTransactions succeeds; it reads
     * false until then.
     */
    public boolean transactionsRestored() {
		SharedPreferences userSettings =
			PreferenceManager.getDefaultSharedPreferences(mContext);
		return userSettings.getBoolean(TRANSACTIONS_RESTORED, false);
    }

    private void setTransactionsRestored() {
		SharedPreferences userSettings =
			PreferenceManager.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor prefsEditor = userSettings.edit();
		prefsEditor.putBoolean(TRANSACTIONS_RESTORED, true);
		prefsEditor.apply();
   }
    
	/**
	 * Records ownership under the preference key "iap_" plus the product id: PURCHASED stores true
	 * and any other state removes the key. POI settings are reloaded after the write. Listeners
	 * then get productStateChanged, unless GlobalResources cannot be obtained.
	 */
	public void purchaseResponse(IAPConsts.PurchaseState purchaseState, String productId, long purchaseTime,
			String developerPayload) {
		Log.i(TAG, "----- purchaseResponse: " + purchaseState + ", " + productId);

		boolean isOwned = purchaseState == IAPConsts.PurchaseState.PURCHASED;
		SharedPreferences userSettings =
			PreferenceManager.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor prefsEditor = userSettings.edit();
		if (isOwned)
			prefsEditor.putBoolean("iap_" + productId, true);
		else
			prefsEditor.remove("iap_" + productId);
		prefsEditor.apply();

		// Reload POI settings
		POICategories.reloadPOISettings(mContext);
		
        GlobalResources globalResources;
        try {
        	globalResources = GlobalResources.getGlobalResources();
        } catch (Exception e) {
        	return;
        }
        globalResources.productStateChanged(productId, isOwned);

	}

    // JSONRequestDelegate implementation

	@Override
	public void processResult(JSONRequest request, Object result) {
		// The request field is cleared first, because the getters return null while it is set.
		Log.i(TAG, "--- processResult");

        // Handle response
        mProductsRequest = null;
        
        // A result other than a JSONObject fills nothing, so checkProductArray below drops every
        // product.
        if (result instanceof JSONObject) {
        	JSONObject response = (JSONObject) result;
        	JSONArray products = response.optJSONArray("products");
        	if (products != null) {
        		int count = products.length();
	        	// Entries that are not objects, lack an id or name a product not in the catalog
	        	// are skipped.
	        	for (int i = 0; i < count; ++i) {
	        		JSONObject product = products.optJSONObject(i);
	        		if (product == null)
	        			continue;
	        		String productId = product.optString("id", null);
	        		if (productId == null)
	        			continue;
	        		Product node = mProductsByProductId.get(productId);
	        		if (node == null)
	        			continue;
	        		node.fillInfo(product);
	        	}
        	}
        }

    	// Products the response did not describe are pruned before the catalog is marked loaded
    	// and timestamped.
    	mTopLevelProducts = checkProductArray(mTopLevelProducts);
        mProductsLoaded = true;
        mLastProductUpdate = System.currentTimeMillis();
        fireProductsUpdated();
    }
    
	@Override
    public void processError(JSONRequest request, Exception exception) {
		// After a failure the catalog stays unloaded, so the getters keep returning null and the
		// next productsRequestRunning call starts a new request. Listeners are notified just as on
		// success.
		Log.i(TAG, "--- processError");

    	mProductsRequest = null;
    	mProductsLoaded = false;
        fireProductsUpdated();
    }

	private void reportBillingConnectionFailed() {
        GlobalResources globalResources;
        try {
        	globalResources = GlobalResources.getGlobalResources();
        } catch (Exception e) {
        	return;
        }
        globalResources.billingConnectionFailed();
	}

	/**
	 * Replaces any existing helper and starts its asynchronous setup. On failure the flag makes
	 * the next scheduleOperation retry setup, and all queued operations are discarded. On success
	 * the queue starts running.
	 */
	private void setupIABHelper() {
		if (mHelper != null) {
    		mHelper.dispose();
    		mHelper = null;
    	}
		mHelperConnectionFailed = false;
		mHelper = new IabHelper(mActivity, null);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                	mHelperConnectionFailed = true;
                    Log.i(TAG, "Problem setting up In-app Billing: " + result);
                    reportBillingConnectionFailed();
                    mIABOperations.clear();
                    return;
                }
                
                processIABOperations();
            }
        });
    }
	
	/**
	 * Starts the head of the queue only when nothing is running. notifyOperationDone later clears
	 * mOperation and re-enters here, so operations run strictly one after another.
	 */
	private void processIABOperations() {
		if (mIABOperations.size() == 0 || mOperation != null)
			return;
		mOperation = mIABOperations.removeFirst();
        mOperation.run();
	}
	
	/**
	 * Duplicates are found with equals against the queued operations only, so an operation equal
	 * to the running one can still be queued. If the helper is absent or failed, setup runs and
	 * its callback starts the queue. If the helper is ready and this is the only queued item, the
	 * item starts now. Otherwise the item waits for setup or for the running operation.
	 */
	public void scheduleOperation(AsyncIABOperation operation) {
		boolean exists = false;
		for (AsyncIABOperation o: mIABOperations) {
			if (operation.equals(o)) {
				exists = true;
				break;
			}
		}
		if (!exists) {
	    	operation.setAsyncIABOperationCompletedListener(this);
			mIABOperations.add(operation);
		}
		if (mHelper == null || mHelperConnectionFailed)
			setupIABHelper();
		else if (mHelper.isSetupDone() && mIABOperations.size() == 1)
			processIABOperations();
	}

	private void onAsyncIABOperationCompletedListener(AsyncIABOperation operation) {
		mOperation = null;
		processIABOperations();
	}
	
	public void startPurchaseRequest(String productId) {
		Log.i(TAG, "--- startPurchaseRequest: " + productId);
		scheduleOperation(new PurchaseOperation(productId));
	}

	public void startUpdatePurchasesRequest(boolean restoreTransactions) {
		Log.i(TAG, "--- startUpdatePurchasesRequest");
		scheduleOperation(new UpdateRequestOperation(restoreTransactions));
	}

	public void startConsumeAllPurchasesRequest() {
		Log.i(TAG, "--- startConsumeAllPurchasesRequest");
		scheduleOperation(new ConsumeAllPurchasesRequestOperation());
	}
	
	/**
	 * Passes the purchase flow's activity result to the helper. It requires mHelper to have been
	 * created by an earlier scheduleOperation.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
	    // Pass on the activity result to the IAB helper for handling
	    return mHelper.handleActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Base for queued billing work. run() starts an asynchronous helper call, and the queue moves
	 * on only when a callback calls notifyOperationDone.
	 */
	private abstract class AsyncIABOperation implements Runnable {
		private ProductsManager mProductsManager = null;
		
		public void setAsyncIABOperationCompletedListener(ProductsManager productsManager) {
			mProductsManager = productsManager;
		}
		
		/**
		 * Relies on setAsyncIABOperationCompletedListener having run, which scheduleOperation does
		 * before queuing.
		 */
		protected void notifyOperationDone() {
			mProductsManager.onAsyncIABOperationCompletedListener(this);
		}
	}
	
	private class PurchaseOperation extends AsyncIABOperation {
		String mProductId;
		
		public PurchaseOperation(String productId) {
			mProductId = productId;
		}
		
		@Override
		public void run() {
			// The value 12 is the request code the helper checks in handleActivityResult, and the
			// developer payload is an empty string.
			Log.i(TAG, "--- PurchaseOperation.run: " + mProductId);
	        // Launch the purchase UI flow
	        mHelper.launchPurchaseFlow(mActivity, mProductId, 12,
						    new IabHelper.OnIabPurchaseFinishedListener() {
				public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                    // A failed purchase is reported like a connection failure, and the queue is
                    // released either way.
                    if (result.isFailure()) {
                        Log.i(TAG, "Error purchasing: " + result);
                        reportBillingConnectionFailed();
                		notifyOperationDone();
                        return;
                    }

                    Log.i(TAG, "--- onIabPurchaseFinished: " + purchase.toString());
            		// valueOf maps the numeric purchase state, so an unknown value is treated as
            		// CANCELED and clears ownership.
            		purchaseResponse(IAPConsts.PurchaseState.valueOf(purchase.getPurchaseState()),
            				purchase.getSku(), purchase.getPurchaseTime(), null);
                    notifyOperationDone();
				}
				},
				"");
		}
		
		/**
		 * Equal when both target the same product id, so the queue holds at most one purchase per
		 * product.
		 */
		@Override
		public boolean equals(Object o) {
			if (!getClass().equals(o.getClass()))
				return false;
			PurchaseOperation p = (PurchaseOperation) o;
			return mProductId.equals(p.mProductId);
		}
	}

	private class UpdateRequestOperation extends AsyncIABOperation {
		boolean mRestoreTransactions;
		
		public UpdateRequestOperation(boolean restoreTransactions) {
			mRestoreTransactions = restoreTransactions;
		}
		
		@Override
		public void run() {
			// Queries owned purchases and reapplies each one through purchaseResponse, which
			// rewrites the iap_ preference flags.
			Log.i(TAG, "--- UpdateRequestOperation.run: " + mRestoreTransactions);
			mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
	            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
	                if (result.isFailure()) {
	                	Log.i(TAG, "--- onQueryInventoryFinished with failure");
	                    reportBillingConnectionFailed();
				        notifyOperationDone();
				        return;
	                }

	                Log.i(TAG, "--- onQueryInventoryFinished successfully: " + inventory.getAllPurchases().toString());
	                List<Purchase> purchases = inventory.getAllPurchases();
	                for (Purchase purchase: purchases) {
	                	purchaseResponse(IAPConsts.PurchaseState.valueOf(purchase.getPurchaseState()),
	                			purchase.getSku(), purchase.getPurchaseTime(), null);
	                }
	                
	                // Only restoring runs persist the restored flag and send
	                // transactionsRestored(true).
	                if (mRestoreTransactions) {
				        setTransactionsRestored();
				        GlobalResources globalResources;
				        try {
				        	globalResources = GlobalResources.getGlobalResources();
				        } catch (Exception e) {
				        	return;
				        }
				        globalResources.transactionsRestored(true);
	                }
			        notifyOperationDone();
	            }
			});
		}

		/**
		 * Equal when the restore flag matches, so at most one plain update and one restoring
		 * update can wait in the queue.
		 */
		@Override
		public boolean equals(Object o) {
			if (!getClass().equals(o.getClass()))
				return false;
			UpdateRequestOperation p = (UpdateRequestOperation) o;
			return mRestoreTransactions == p.mRestoreTransactions;
		}
	}

	/**
	 * Queries the inventory and consumes every purchase found. The per-purchase consume results
	 * are not inspected, and the preference flags are left as they are.
	 */
	private class ConsumeAllPurchasesRequestOperation extends AsyncIABOperation {
		@Override
		public void run() {
			Log.i(TAG, "--- ConsumeAllPurchasesRequestOperation.run");
			mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
	            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
	                // Unlike the other operations, a failed query here is not reported as a
	                // billing failure.
	                if (result.isFailure()) {
	                	Log.i(TAG, "--- onQueryInventoryFinished with failure");
	                    notifyOperationDone();
				        return;
	                }

	                Log.i(TAG, "--- onQueryInventoryFinished successfully: " + inventory.getAllPurchases().toString());
	                List<Purchase> purchases = inventory.getAllPurchases();
	                // With nothing owned, consumeAsync is skipped and the queue is released at
	                // once.
	                if (purchases.size() == 0) {
		                notifyOperationDone();
		                return;
	                }
                	Log.i(TAG, "--- onQueryInventoryFinished: Consuming all purchases");
	                mHelper.consumeAsync(purchases, new IabHelper.OnConsumeMultiFinishedListener() {
						public void onConsumeMultiFinished(List<Purchase> purchases,
								List<IabResult> results) {
		                	Log.i(TAG, "--- onConsumeMultiFinished");
	        			    notifyOperationDone();
						}
	                	});
	            }
			});
		}

		/**
		 * All instances are equal, so only one consume-all operation can be queued.
		 */
		@Override
		public boolean equals(Object o) {
			return getClass().equals(o.getClass());
		}
	}
}
