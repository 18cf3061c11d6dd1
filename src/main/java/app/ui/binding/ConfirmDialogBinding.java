/*
 * Binds the confirm dialog's three required children inside a ScrollView root. There is no inflate
 * here, so callers inflate the layout themselves and pass its root to bind. bind checks the
 * confirm button, info view and skip button in that order and throws a NullPointerException naming
 * the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.renmeno.mobile.navigation.ui.shared.InfoView;
import app.di3.ViewIds;

public final class ConfirmDialogBinding implements ViewBinding {
	private final ScrollView rootView;
	public final Button confirmButton;
	public final InfoView infoView;
	/**
	 * Typed as a LinearLayoutCompat, not a Button, so only View-level methods are available on it.
	 */
	public final LinearLayoutCompat skipButton;
	private ConfirmDialogBinding(ScrollView rootView, Button confirmButton, InfoView infoView, LinearLayoutCompat skipButton) { this.rootView = rootView; this.confirmButton = confirmButton; this.infoView = infoView; this.skipButton = skipButton; }
	@Override                                  public ScrollView getRoot() { return rootView; }
	public static ConfirmDialogBinding bind(View rootView) { Button confirmButton; InfoView infoView; LinearLayoutCompat skipButton; int id; breakLabel: { { id = ViewIds.uiConfirmButton; confirmButton = ViewBindings.findChildViewById(rootView, id); if(confirmButton == null) break breakLabel ;}
		{ id = ViewIds.uiInfoView; infoView = ViewBindings.findChildViewById(rootView, id); if(infoView == null) break breakLabel ;}
		{ id = ViewIds.uiSkipButton; skipButton = ViewBindings.findChildViewById(rootView, id); if(skipButton == null) break breakLabel ;}
		// A root that is not a ScrollView fails this cast with ClassCastException.
		return new ConfirmDialogBinding((ScrollView) rootView, confirmButton, infoView, skipButton);} String missingId = rootView.getResources().getResourceName(id); throw new NullPointerException("Missing required view with ID: ".concat(missingId));}
}
