/*
 * Binds an FAQ section under a LinearLayout root: a header with a title and an expand icon, plus a
 * RecyclerView for the section's items. inflate reads LayoutIds.element_faq_section and calls
 * bind, which resolves four children by id in order and fails on the first missing one. container
 * is not a child lookup; it is the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;

/** A view binding for the element_faq_section layout. */
public final class FaqSectionBinding implements ViewBinding {
	private final LinearLayout rootView;
	public final AppCompatImageView expandIcon;
	public final RecyclerView rvFaqItems;
	public final AppCompatTextView sectionTitle;
	public final ConstraintLayout headerHolder;
	/**
	 * The same object as rootView and getRoot(); no separate view is looked up for it.
	 */
	public final LinearLayout container;
	private FaqSectionBinding(LinearLayout rootView, AppCompatImageView expandIcon, RecyclerView rvFaqItems, AppCompatTextView sectionTitle, ConstraintLayout headerHolder, LinearLayout container) { this.rootView = rootView; this.expandIcon = expandIcon; this.rvFaqItems = rvFaqItems; this.sectionTitle = sectionTitle; this.headerHolder = headerHolder; this.container = container; }
	@Override                                  public LinearLayout getRoot() { return rootView; }
	/**
	 * attachToRoot false keeps the parent's layout params and leaves attaching to the
	 * attachToParent flag. A null parent combined with true throws at addView.
	 */
	public static FaqSectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) { View rootView = inflater.inflate(LayoutIds.element_faq_section, parent, false); if(attachToParent) parent.addView(rootView); return bind(rootView);}
	/**
	 * id always holds the id of the lookup in progress, so a break leaves it pointing at the
	 * missing view, which the trailing code names in its NullPointerException.
	 */
	public static FaqSectionBinding bind(View rootView) { LinearLayout container; AppCompatImageView expandIcon; RecyclerView rvFaqItems; AppCompatTextView sectionTitle; ConstraintLayout headerHolder; int id; breakLabel: { { id = ViewIds.ivSectionExpand; expandIcon = ViewBindings.findChildViewById(rootView, id); if(expandIcon == null) break breakLabel ;}
		{ id = ViewIds.rvFaqItems; rvFaqItems = ViewBindings.findChildViewById(rootView, id); if(rvFaqItems == null) break breakLabel ;}
		{ id = ViewIds.tvSectionTitle; sectionTitle = ViewBindings.findChildViewById(rootView, id); if(sectionTitle == null) break breakLabel ;}
		{ id = ViewIds.uiSectionHeaderHolder; headerHolder = ViewBindings.findChildViewById(rootView, id); if(headerHolder == null) break breakLabel ;}
		// This cast runs only after all lookups succeed; a root that is not a LinearLayout throws
		// ClassCastException here.
		container = (LinearLayout) rootView;
		return new FaqSectionBinding((LinearLayout) rootView, expandIcon, rvFaqItems, sectionTitle, headerHolder, container);} String missingId = rootView.getResources().getResourceName(id); throw new NullPointerException("Missing required view with ID: ".concat(missingId));}
}
