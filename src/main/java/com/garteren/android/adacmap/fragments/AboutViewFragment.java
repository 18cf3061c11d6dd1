package com.garteren.android.adacmap.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garteren.android.adacmap.GlobalResources;
import de.renmeno.mobile.navigation.R;
import com.garteren.android.adacmap.manager.URLManager;

import org.json.JSONObject;

/**
 * Shows a web page from either a URLManager asset id or a plain URL argument. The asset id wins
 * when both are given.
 */
public class AboutViewFragment extends BaseFragment implements URLManager.URLsChangedListener {
	
	private String mAssetID;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the WebView-based layout
		mView = inflater.inflate(R.layout.aboutview_fragment, container, false);
		
		setTitle(getArguments().getString("com.garteren.android.adacmap.LABEL"));
		final WebView browser = (WebView) findViewById(R.id.WebView);
		browser.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		// Enable scripts
		WebSettings webSettings = browser.getSettings();
		webSettings.setJavaScriptEnabled(true);
		
		// Load URLManager asset (if needed)
		mAssetID = getArguments().getString("com.garteren.android.adacmap.ASSETID");
		if (mAssetID != null) {
			// Make every external link open in an external browser
			browser.setWebViewClient(new WebViewClient() {
				// Links clicked in an asset page are sent out as ACTION_VIEW intents. Returning
				// true keeps the WebView from loading them itself.
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(i);
					return true;
				}
			});
			loadAsset();
			// Add listener so we can reload the page in case the asset is updated while this page is active
			GlobalResources.getGlobalResources().getURLManager().addURLsChangedListener(this);
			// Returning early keeps the URL branch from replacing the asset page's WebViewClient.
			return mView;
		}
		
		// Load URL (if no asset is found)
		String url = getArguments().getString("com.garteren.android.adacmap.URL");
		if (url != null) {
			// Make every link clicked load inside the webview
			browser.setWebViewClient(new WebViewClient() {});
			browser.setWebChromeClient(new WebChromeClient());
			
			browser.loadUrl(url);
		}
		
		// With neither argument set, the WebView stays empty.
		return mView;
	}
	
	@Override
	public void onDestroyView() {
		// Remove URL manager listener
		GlobalResources.getGlobalResources().getURLManager().removeURLsChangedListener(this);
		
		super.onDestroyView();
	}
	
	private void loadAsset() {
		String assetURL = GlobalResources.getGlobalResources().getURLManager().getString(mAssetID);
		// With no URL for the id yet, the page stays as is until onURLsChanged brings one.
		if (assetURL != null) {
			final WebView browser = (WebView) findViewById(R.id.WebView);
			browser.loadUrl(assetURL);
		}
	}

	@Override
	public void onURLsChanged(JSONObject newURLs) {
		// Only a change set containing this asset id triggers a reload.
		if (newURLs.has(mAssetID)) {
			loadAsset();
		}	
	}
}
