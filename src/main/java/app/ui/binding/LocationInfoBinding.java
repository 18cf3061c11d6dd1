/*
 * Binds the views of a location info card under a ConstraintLayout root. inflate reads
 * LayoutIds.location_info_view and passes the root to bind, which resolves every field by id.
 * Every view is required, so a layout that lacks any of them, the loading ProgressBar included,
 * fails the whole bind instead of producing a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.renmeno.mobile.navigation.ui.shared.DistanceView;
import app.di3.LayoutIds;
import app.di3.ViewIds;

/** A view binding for the location_info_view layout. */
public final class LocationInfoBinding implements ViewBinding {
	private final ConstraintLayout rootView;
	public final ImageView closeIcon;
	public final DistanceView distance;
	public final ImageView editIcon;
	/**
	 * A child found by uiLocationView, distinct from the root that getRoot returns.
	 */
	public final ConstraintLayout locationView;
	public final TextView mainText;
	public final ImageView optionsIcon;
	public final TextView subText;
	public final TextView typeText;
	public final ImageView typeIcon;
	public final LinearLayout typeInfoContainer;
	/**
	 * bind requires this view like every other field; a layout without uiLoading cannot be bound.
	 */
	public final ProgressBar loading;
	private LocationInfoBinding(ConstraintLayout rootView, ImageView closeIcon, DistanceView distance, ImageView editIcon, ConstraintLayout locationView, TextView mainText, ImageView optionsIcon, TextView subText, TextView typeText, ImageView typeIcon, LinearLayout typeInfoContainer, ProgressBar loading) { this.rootView = rootView; this.closeIcon = closeIcon; this.distance = distance; this.editIcon = editIcon; this.locationView = locationView; this.mainText = mainText; this.optionsIcon = optionsIcon; this.subText = subText; this.typeText = typeText; this.typeIcon = typeIcon; this.typeInfoContainer = typeInfoContainer; this.loading = loading; }
	@Override                                  public ConstraintLayout getRoot() { return rootView; }
	/**
	 * Inflating with attachToRoot false and then calling addView still lets the parent's layout
	 * params apply. parent may be null only when attachToParent is false.
	 */
	public static LocationInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) { View rootView = inflater.inflate(LayoutIds.location_info_view, parent, false); if(attachToParent) parent.addView(rootView); return bind(rootView);}
	/**
	 * The text views are looked up first, then the ui ids, and this order decides which id is
	 * named when several are absent. id is reassigned before every lookup, so the failure path
	 * always names the view that came back null.
	 */
	public static LocationInfoBinding bind(View rootView) { ImageView closeIcon; DistanceView distance; ImageView editIcon; ConstraintLayout locationView; TextView mainText; ImageView optionsIcon; TextView subText; TextView typeText; ImageView typeIcon; LinearLayout typeInfoContainer; ProgressBar loading; int id; breakLabel: { { id = ViewIds.tvMainText; mainText = ViewBindings.findChildViewById(rootView, id); if(mainText == null) break breakLabel ;}
		{ id = ViewIds.tvSubText; subText = ViewBindings.findChildViewById(rootView, id); if(subText == null) break breakLabel ;}
		{ id = ViewIds.tvTypeText; typeText = ViewBindings.findChildViewById(rootView, id); if(typeText == null) break breakLabel ;}
		{ id = ViewIds.uiClose; closeIcon = ViewBindings.findChildViewById(rootView, id); if(closeIcon == null) break breakLabel ;}
		{ id = ViewIds.uiDistance; distance = ViewBindings.findChildViewById(rootView, id); if(distance == null) break breakLabel ;}
		{ id = ViewIds.uiEditIcon; editIcon = ViewBindings.findChildViewById(rootView, id); if(editIcon == null) break breakLabel ;}
		{ id = ViewIds.uiLoading; loading = ViewBindings.findChildViewById(rootView, id); if(loading == null) break breakLabel ;}
		{ id = ViewIds.uiLocationView; locationView = ViewBindings.findChildViewById(rootView, id); if(locationView == null) break breakLabel ;}
		{ id = ViewIds.uiOptions; optionsIcon = ViewBindings.findChildViewById(rootView, id); if(optionsIcon == null) break breakLabel ;}
		{ id = ViewIds.uiTypeIcon; typeIcon = ViewBindings.findChildViewById(rootView, id); if(typeIcon == null) break breakLabel ;}
		{ id = ViewIds.uiTypeInfoContainer; typeInfoContainer = ViewBindings.findChildViewById(rootView, id); if(typeInfoContainer == null) break breakLabel ;}
		// Reached only when all eleven lookups returned non-null. The root must be a
		// ConstraintLayout or the cast throws.
		return new LocationInfoBinding((ConstraintLayout) rootView, closeIcon, distance, editIcon, locationView, mainText, optionsIcon, subText, typeText, typeIcon, typeInfoContainer, loading);} String missingId = rootView.getResources().getResourceName(id); throw new NullPointerException("Missing required view with ID: ".concat(missingId));}
}
