/*
 * Holds typed references to the views of an action sheet row. inflate builds the row from
 * LayoutIds.element_actionsheet_action and passes it to bind. bind resolves six children by id,
 * wraps the separator in its own DividerBinding, and only then constructs the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;

/** A view binding for the element_actionsheet_action layout. */
public final class ActionSheetItemBinding implements ViewBinding {
	private final ConstraintLayout rootView;
	/**
	 * A child found by uiActionContent, separate from the root that getRoot returns.
	 */
	public final ConstraintLayout actionContent;
	public final AppCompatImageView actionIcon;
	public final AppCompatTextView actionSubText;
	public final AppCompatTextView actionText;
	public final ConstraintLayout textContainer;
	/**
	 * Exposed as a nested binding, so the separator's inner views are reached through
	 * DividerBinding rather than this class.
	 */
	public final DividerBinding separator;
	private ActionSheetItemBinding(ConstraintLayout rootView, ConstraintLayout actionContent, AppCompatImageView actionIcon, AppCompatTextView actionSubText, AppCompatTextView actionText, ConstraintLayout textContainer, DividerBinding separator) { this.rootView = rootView; this.actionContent = actionContent; this.actionIcon = actionIcon; this.actionSubText = actionSubText; this.actionText = actionText; this.textContainer = textContainer; this.separator = separator; }
	@Override                                  public ConstraintLayout getRoot() { return rootView; }
	/**
	 * Inflating with attachToRoot false still lets the parent supply layout params. The view is
	 * added only when attachToParent is true, and in that case a null parent throws at addView.
	 */
	public static ActionSheetItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) { View rootView = inflater.inflate(LayoutIds.element_actionsheet_action, parent, false); if(attachToParent) parent.addView(rootView); return bind(rootView);}
	/**
	 * Each block sets id before its lookup, so the first null result breaks out with id naming
	 * that view. The code after the label then throws a NullPointerException carrying that view's
	 * resource name, and the order shown decides which id is reported.
	 */
	public static ActionSheetItemBinding bind(View rootView) { ConstraintLayout actionContent; AppCompatImageView actionIcon; AppCompatTextView actionSubText; AppCompatTextView actionText; ConstraintLayout textContainer; int id; DividerBinding separatorBinding; breakLabel: { { id = ViewIds.ivActionIcon; actionIcon = ViewBindings.findChildViewById(rootView, id); if(actionIcon == null) break breakLabel ;}
		{ id = ViewIds.separator; View dependentView = ViewBindings.findChildViewById(rootView, id); if(dependentView == null) break breakLabel ; separatorBinding = DividerBinding.bind(dependentView);}
		{ id = ViewIds.textContainer; textContainer = ViewBindings.findChildViewById(rootView, id); if(textContainer == null) break breakLabel ;}
		{ id = ViewIds.tvActionSubText; actionSubText = ViewBindings.findChildViewById(rootView, id); if(actionSubText == null) break breakLabel ;}
		{ id = ViewIds.tvActionText; actionText = ViewBindings.findChildViewById(rootView, id); if(actionText == null) break breakLabel ;}
		{ id = ViewIds.uiActionContent; actionContent = ViewBindings.findChildViewById(rootView, id); if(actionContent == null) break breakLabel ;}
		// The cast throws ClassCastException if the root isn't a ConstraintLayout.
		return new ActionSheetItemBinding((ConstraintLayout) rootView, actionContent, actionIcon, actionSubText, actionText, textContainer, separatorBinding);} String missingId = rootView.getResources().getResourceName(id); throw new NullPointerException("Missing required view with ID: ".concat(missingId));}
}
