/*
 * Builds a type-ahead search URL from the query and the visible map area, then turns the server's
 * JSON array reply into plain location objects for the locator delegate. createRequest reads the
 * map's draw size, zoom and center, converts the view rectangle from pixels to smart units and
 * then to Mercator, and stores a JSONRequest in the inherited mRequest. processResult sends a
 * reply that is not an array to processError; otherwise it filters and reshapes each entry, clears
 * mRequest and passes the collected objects to mLocatorDelegate when one is set.
 */
package com.garteren.android.adacmap.locating;

import com.garteren.android.adacmap.GlobalResources;
import com.garteren.android.adacmap.activity.ADACMapsContext;
import com.garteren.android.asynchttp.HttpUtils;
import com.garteren.android.map.core.LayeredMap;
import com.garteren.android.map.core.MapView;
import com.garteren.android.map.geometry.Point;
import com.garteren.android.map.remote.io.JSONRequest;
import com.garteren.android.map.util.CoordUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a type-ahead request and delivers its result to the locator delegate.
 */
public class TypeAheadLocator extends AbstractLocator {
	private String mQuery;
	
	/**
	 * Creates a type-ahead request to search for locations containing the
	 * specified query string
	 * 
	 * @param context the context
	 * @param query the query string
	 */
	public TypeAheadLocator(ADACMapsContext context, String query) {
		super(context);
		mQuery = query;
	}
	
	/**
	 * gets the query
	 * 
	 * @return the query
	 */
	public String getQuery() {
		return mQuery;
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.garteren.android.adacmap.locating.AbstractLocator#
	 * createRequest()
	 */
	@Override
	protected void createRequest() {
		try {
			LayeredMap osm = ((ADACMapsContext ) mContext).getMap();
			// The draw size is in pixels, so the halves are added to and subtracted from the
			// center's pixel position to get the view rectangle.
			double halfWidth =  osm.getDrawWidth() * 0.5;
			double halfHeight = osm.getDrawHeight() * 0.5;
			
			MapView map = osm.getTargetView();
			
			// Casting truncates a fractional zoom, for example 12.7 becomes 12, and that value
			// drives both the pixel conversion and the zoomLevel parameter.
			int zoom = (int ) map.getZoom();
			
			//create pixel bounds from center and size
			Point center = map.getCenter();
			Point centerPx = CoordUtil.smartUnit2Pixel(center , zoom); 	
			// Example: a center pixel of (1000, 800) with a 400x300 draw area gives min (800, 650)
			// and max (1200, 950), before both corners are converted to Mercator.
			Point min = new Point(centerPx.x - halfWidth, centerPx.y - halfHeight);
			Point max = new Point(centerPx.x + halfWidth, centerPx.y + halfHeight);
			min = CoordUtil.pixel2SmartUnit(min, zoom);
			max = CoordUtil.pixel2SmartUnit(max, zoom);
			min = CoordUtil.smartUnit2Mercator(min);
			max = CoordUtil.smartUnit2Mercator(max);
			
			String serviceURL = GlobalResources.getGlobalResources().getURLManager().getString("typeahead-service");
			
			StringBuilder uri = new StringBuilder();
			if (serviceURL != null){
				uri.append(serviceURL);
			}
			// %7C and %2C are the percent-encoded '|' and ',' characters, so the rect parameter
			// carries the four corner values as one comma-separated list.
			uri.append("?context=1%7C1&term=");
			uri.append(HttpUtils.encodeURIComponent(mQuery));
			uri.append("&zoomLevel=");
			uri.append(zoom);
			uri.append("&rect=");
			uri.append(min.x).append("%2C");
			uri.append(min.y).append("%2C");
			uri.append(max.x).append("%2C");
			uri.append(max.y);
			
			// construct request object
			mRequest = new JSONRequest(new URI(uri.toString()),GlobalResources.getGlobalResources().getHttpClient());
			
			
		} catch (URISyntaxException e) {
			// the request url is not a valid URI
			throw new RuntimeException(e);
		}
	}

	@Override
	public void processResult(JSONRequest request, Object result) {
		// A reply of the wrong shape is reported as an error and nothing is delivered to the
		// delegate.
		if(!(result instanceof JSONArray)){
			processError(request, new LocatorException("Server response is not an array"));
			return;
		}
			
		JSONArray arr = (JSONArray ) result;
		List<JSONObject> locations = new ArrayList<JSONObject>();
		
		// parse response
		for(int i=0; i < arr.length(); i++){
			// Array entries that are not JSON objects are skipped.
			JSONObject locJSON = arr.optJSONObject(i);
			if(locJSON == null)
				continue;
			
			String display = locJSON.optString("ResultDisplay");
			if(display == null)
				continue; //unsupported object pattern
			
			// no street flag only when a location name is present and the display is not marked with "|S"
			String streetFlag = "";
			// The Street key is written with an empty value unless LocName holds a real non-null
			// value and the display does not end with "|S"; for example, no LocName always yields
			// a Street entry.
			if(locJSON.optString("LocName", null) != null &&
					!JSONObject.NULL.equals(locJSON.opt("LocName")) && !display.endsWith("|S")){
				streetFlag = null;
			}
			
			// Text after the first '|' is dropped, so "Main <strong>St</strong>|S" keeps its HTML
			// as DisplayHTML and becomes the label "Main St".
			int lineIndex = display.indexOf('|');
			if(lineIndex != -1)
				display = display.substring(0, lineIndex);
			
			String label = display.replace("<strong>", "").replace("</strong>", "");
			
			// Coordinates may arrive as numbers or as numeric strings; if the first point's X or Y
			// cannot be read either way, the whole entry is skipped.
			double pt1_X = locJSON.optDouble("X1");
			if(Double.isNaN(pt1_X)){
				try{
					pt1_X = Double.parseDouble(locJSON.optString("X1", null));
				} catch(Exception e){
					continue;
				}
			}
			double pt1_Y = locJSON.optDouble("Y1");
			if(Double.isNaN(pt1_Y)){
				try{
					pt1_Y = Double.parseDouble(locJSON.optString("Y1", null));
				} catch(Exception e){
					continue;
				}
			}
			
			// The second point is optional: a failed parse leaves NaN, and the check before Point2
			// is written then leaves both Point2 keys out.
			double pt2_X = locJSON.optDouble("X2");
			if(Double.isNaN(pt2_X)){
				try{
					pt2_X = Double.parseDouble(locJSON.optString("X2", null));
				} catch(Exception e){
				}
			}
			double pt2_Y = locJSON.optDouble("Y2");
			if(Double.isNaN(pt2_Y)){
				try{
					pt2_Y = Double.parseDouble(locJSON.optString("Y2", null));
				} catch(Exception e){
				}
			}
			
			JSONObject locObj = new JSONObject();
			try{
				locObj.put("Label", label);
				locObj.put("DisplayHTML", display);
				if(streetFlag != null)
					locObj.put("Street", streetFlag);
				
				locObj.put("Point1_X", pt1_X);
				locObj.put("Point1_Y", pt1_Y);
				if(!Double.isNaN(pt2_X) && !Double.isNaN(pt2_Y)){
					locObj.put("Point2_X", pt2_X);
					locObj.put("Point2_Y", pt2_Y);
				}
			} catch(JSONException e){
				//must not happen
				throw new IllegalStateException("Unexpected JSONException", e);
			}
			locations.add(locObj);
		}
		
		//deliver result to the delegate
		mRequest = null;
		// Without a delegate the parsed locations are discarded.
		if(mLocatorDelegate != null){
			JSONObject[] resultArr = new JSONObject[locations.size()];
			mLocatorDelegate.processResult(this, locations.toArray(resultArr));
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.garteren.android.adacmap.locating.AbstractLocator#
	 * sendStatisticsRequest()
	 */
	@Override
	protected void sendStatisticsRequest() {
		// not supported for type ahead
	}
}
