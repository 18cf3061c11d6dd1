/*
 * Data binding for an onboarding screen whose title and next button pass clicks to callbacks held
 * by PagerBinding. Construction maps the views into a six-slot array, hands the slots to the
 * parent, and calls invalidateAll. The dirty bit that call sets makes the next executeBindings
 * attach both ClickDispatcher listeners, after which clicks come back through onClick with a
 * source id.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

import callback.ClickDispatcher;
import kotlin.jvm.functions.Function0;
import app.di3.ViewIds;

public class OnboardingBinding extends PagerBinding implements ClickDispatcher.ClickHandler {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Puts three ids at slots 3 to 5 of the array that mapBindings fills. Slots 0 to 2 hold the
	 * container, title and next button, as the casts below read them.
	 */
	private static final SparseIntArray sViewsWithIds;
	static { sViewsWithIds = new SparseIntArray(); sViewsWithIds.put(ViewIds.pager, 3); sViewsWithIds.put(ViewIds.bottomGuideline, 4); sViewsWithIds.put(ViewIds.indicator, 5);}
	/**
	 * Bit 0x4 marks the listeners as not yet attached; zero means nothing is pending.
	 */
	private long dirtyFlags = -1; private final View.OnClickListener firstClickListener; private final View.OnClickListener secondClickListener;
	public OnboardingBinding(DataBindingComponent bindingComponent, View root) { this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds)); }
	private OnboardingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) { super(bindingComponent, root, 0, (Guideline) bindings[4], (ConstraintLayout) bindings[0], (PageIndicatorView) bindings[5], (AppCompatButton) bindings[2], (ViewPager) bindings[3], (TextView) bindings[1]);
		this.container.setTag(null); this.nextButton.setTag(null); this.title.setTag(null); this.setRootTag(root); this.firstClickListener = new ClickDispatcher(this, 1); this.secondClickListener = new ClickDispatcher(this, 2); invalidateAll(); }
	@Override
	public void invalidateAll() { synchronized(this) { this.dirtyFlags = 0x4L; } this.requestRebind(); }
	@Override
	protected void executeBindings() { long dirtyFlags; synchronized(this) { dirtyFlags = this.dirtyFlags; this.dirtyFlags = 0; } if((dirtyFlags & 0x4L) != 0) { this.nextButton.setOnClickListener(this.secondClickListener); this.title.setOnClickListener(this.firstClickListener); }}
	@Override
	public boolean hasPendingBindings() { synchronized(this){ if(this.dirtyFlags != 0) { return true; } } return false;}
	@Override
	public final void onClick(int sourceId, View view) { Function0 callback; switch (sourceId) {
		case 1: { callback = this.onSecondClick; break; }
		case 2: { callback = this.onFirstClick; break; }
		default: { return; }}
		if (callback == null) return; callback.invoke();}
}
