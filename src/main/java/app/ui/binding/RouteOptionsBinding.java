/*
 * Binds the route options panel under a ConstraintLayout root: three OptionsSwitchView toggles,
 * three SelectionItemView rows, a ResetButton, and a separator wrapped in DividerBinding. There is
 * no inflate, so callers supply an already inflated root to bind. bind resolves all eight views by
 * id and throws a NullPointerException naming the first id it cannot find, so the layout must
 * contain every one of them.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.renmeno.mobile.navigation.ui.shared.OptionsSwitchView;
import de.renmeno.mobile.navigation.ui.shared.ResetButton;
import de.renmeno.mobile.navigation.ui.shared.SelectionItemView;
import app.di3.ViewIds;

public final class RouteOptionsBinding implements ViewBinding {
	private final ConstraintLayout rootView;
	/**
	 * Typed as a SelectionItemView like tunnel and vignettes, not as a switch.
	 */
	public final SelectionItemView melleVan;
	public final OptionsSwitchView ferrySwitch;
	public final OptionsSwitchView motorwaySwitch;
	public final ResetButton resetButton;
	public final OptionsSwitchView tollSwitch;
	public final SelectionItemView tunnel;
	public final SelectionItemView vignettes;
	/**
	 * Found by ViewIds.element_shared_separator rather than the ViewIds.separator used by the row
	 * bindings, so the layout's separator must carry that id.
	 */
	public final DividerBinding separator;
	private RouteOptionsBinding(ConstraintLayout rootView, SelectionItemView melleVan, OptionsSwitchView ferrySwitch, OptionsSwitchView motorwaySwitch, ResetButton resetButton, OptionsSwitchView tollSwitch, SelectionItemView tunnel, SelectionItemView vignettes, DividerBinding separator) { this.rootView = rootView; this.melleVan = melleVan; this.ferrySwitch = ferrySwitch; this.motorwaySwitch = motorwaySwitch; this.resetButton = resetButton; this.tollSwitch = tollSwitch; this.tunnel = tunnel; this.vignettes = vignettes; this.separator = separator; }
	@Override                                  public ConstraintLayout getRoot() { return rootView; }
	/**
	 * Each block assigns id before its lookup, so breaking out leaves id on the missing view for
	 * the error path after the labeled block.
	 */
	public static RouteOptionsBinding bind(View rootView) { SelectionItemView melleVan; OptionsSwitchView ferrySwitch; OptionsSwitchView motorwaySwitch; ResetButton resetButton; OptionsSwitchView tollSwitch; SelectionItemView tunnel; SelectionItemView vignettes; int id; DividerBinding separatorBinding; breakLabel: { { id = ViewIds.element_shared_separator; View dependentView = ViewBindings.findChildViewById(rootView, id); if(dependentView == null) break breakLabel ; separatorBinding = DividerBinding.bind(dependentView);}
		{ id = ViewIds.uiMelleVan; melleVan = ViewBindings.findChildViewById(rootView, id); if(melleVan == null) break breakLabel ;}
		{ id = ViewIds.uiFerrySwitch; ferrySwitch = ViewBindings.findChildViewById(rootView, id); if(ferrySwitch == null) break breakLabel ;}
		{ id = ViewIds.uiMotorwaySwitch; motorwaySwitch = ViewBindings.findChildViewById(rootView, id); if(motorwaySwitch == null) break breakLabel ;}
		{ id = ViewIds.uiResetButton; resetButton = ViewBindings.findChildViewById(rootView, id); if(resetButton == null) break breakLabel ;}
		{ id = ViewIds.uiTollSwitch; tollSwitch = ViewBindings.findChildViewById(rootView, id); if(tollSwitch == null) break breakLabel ;}
		{ id = ViewIds.uiTunnel; tunnel = ViewBindings.findChildViewById(rootView, id); if(tunnel == null) break breakLabel ;}
		{ id = ViewIds.uiVignettes; vignettes = ViewBindings.findChildViewById(rootView, id); if(vignettes == null) break breakLabel ;}
		// Reached only after all eight lookups succeed. The root cast throws ClassCastException if
		// the root is not a ConstraintLayout.
		return new RouteOptionsBinding((ConstraintLayout) rootView, melleVan, ferrySwitch, motorwaySwitch, resetButton, tollSwitch, tunnel, vignettes, separatorBinding);} String missingId = rootView.getResources().getResourceName(id); throw new NullPointerException("Missing required view with ID: ".concat(missingId));}
}
