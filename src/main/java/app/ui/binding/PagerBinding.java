/*
 * Abstract data-binding base for a pager screen: it keeps the guideline, container, page
 * indicator, next button, pager and title handed in by a subclass constructor, plus two click
 * callbacks left for subclasses to assign.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

public abstract class PagerBinding extends ViewDataBinding {
  public final Guideline guideline;

  public final ConstraintLayout container;

  public final PageIndicatorView pageIndicator;

  public final AppCompatButton nextButton;

  public final ViewPager pager;

  public final TextView title;

  /**
   * Both callbacks are protected and start as null; nothing here reads or sets them.
   */
  protected kotlin.jvm.functions.Function0 onSecondClick;

  protected kotlin.jvm.functions.Function0 onFirstClick;

  protected PagerBinding(Object bindingComponent, View root, int localFieldCount,
      Guideline guideline, ConstraintLayout container,
      PageIndicatorView pageIndicator, AppCompatButton nextButton,
      ViewPager pager, TextView title) {
    // localFieldCount goes straight to ViewDataBinding before any view field is stored.
    super(bindingComponent, root, localFieldCount);
    this.guideline = guideline;
    this.container = container;
    this.pageIndicator = pageIndicator;
    this.nextButton = nextButton;
    this.pager = pager;
    this.title = title;
  }
}
