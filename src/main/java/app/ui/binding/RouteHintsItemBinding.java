/*
 * Binds a route hints row under a ConstraintLayout root. inflate reads
 * LayoutIds.element_route_hints and calls bind. bind first finds the separator child and wraps it
 * in DividerBinding, then requires the icon, title, count and chevron views by id. Any missing
 * view ends bind with a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;

/** A view binding for the element_route_hints layout. */
public final class RouteHintsItemBinding implements ViewBinding {
	private final ConstraintLayout rootView;
	public final AppCompatImageView chevron;
	public final TextView hintsCount;
	public final TextView hintsTitle;
	public final AppCompatImageView icon;
	/**
	 * A nested binding for the separator child, so its inner views are reached through
	 * DividerBinding instead of this class.
	 */
	public final DividerBinding separator;
	private RouteHintsItemBinding(ConstraintLayout rootView, AppCompatImageView chevron, TextView hintsCount, TextView hintsTitle, AppCompatImageView icon, DividerBinding separator) { this.rootView = rootView; this.chevron = chevron; this.hintsCount = hintsCount; this.hintsTitle = hintsTitle; this.icon = icon; this.separator = separator; }
	@Override                                  public ConstraintLayout getRoot() { return rootView; }
	/**
	 * The view is inflated detached and added to parent only when attachToParent is true, so
	 * parent may be null only in the false case.
	 */
	public static RouteHintsItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) { View rootView = inflater.inflate(LayoutIds.element_route_hints, parent, false); if(attachToParent) parent.addView(rootView); return bind(rootView);}
	public static RouteHintsItemBinding bind(View rootView) { AppCompatImageView chevron; TextView hintsCount; TextView hintsTitle; AppCompatImageView icon; int id; DividerBinding separatorBinding; breakLabel: {
		{ id = ViewIds.separator; View dependentView = ViewBindings.findChildViewById(rootView, id); if(dependentView == null) break breakLabel ; separatorBinding = DividerBinding.bind(dependentView);}
		{ id = ViewIds.uiChevron; chevron = ViewBindings.findChildViewById(rootView, id); if(chevron == null) break breakLabel ;}
		{ id = ViewIds.uiHintsCount; hintsCount = ViewBindings.findChildViewById(rootView, id); if(hintsCount == null) break breakLabel ;}
		{ id = ViewIds.uiHintsTitle; hintsTitle = ViewBindings.findChildViewById(rootView, id); if(hintsTitle == null) break breakLabel ;}
		{ id = ViewIds.uiIcon; icon = ViewBindings.findChildViewById(rootView, id); if(icon == null) break breakLabel ;}
		// The cast to ConstraintLayout throws ClassCastException for any other root type.
		return new RouteHintsItemBinding((ConstraintLayout) rootView, chevron, hintsCount, hintsTitle, icon, separatorBinding);} String missingId = rootView.getResources().getResourceName(id); throw new NullPointerException("Missing required view with ID: ".concat(missingId));}
}
