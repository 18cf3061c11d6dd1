/*
 * Binds a FAQ entry: a ConstraintLayout root with a question, an answer, an expand button, a
 * header holder and a separator. inflate inflates detached and optionally attaches, then bind
 * looks the children up in a fixed order and throws on the first one absent. The root is exposed
 * twice, through getRoot and headerLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class FaqItemBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout root;

  public final AppCompatTextView answer;

  /**
   * Same object as root; it is not the view with id uiFaqHeaderHolder.
   */
  public final ConstraintLayout headerLayout;

  public final AppCompatImageView expandButton;

  /**
   * Holds the child with id uiFaqHeaderHolder.
   */
  public final ConstraintLayout questionHolder;

  public final AppCompatTextView uiFaqQuestion;

  public final View separator;

  /**
   * answer and uiFaqQuestion share one type, as do headerLayout and questionHolder, so swapped
   * arguments here would still compile.
   */
  private FaqItemBinding(ConstraintLayout root, AppCompatTextView answer,
      ConstraintLayout headerLayout, AppCompatImageView expandButton,
      ConstraintLayout questionHolder, AppCompatTextView uiFaqQuestion, View separator) {
    this.root = root;
    this.answer = answer;
    this.headerLayout = headerLayout;
    this.expandButton = expandButton;
    this.questionHolder = questionHolder;
    this.uiFaqQuestion = uiFaqQuestion;
    this.separator = separator;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static FaqItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.element_faq_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FaqItemBinding bind(View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = ViewIds.uiFaqAnswer;
      AppCompatTextView answer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      // The cast sits between lookups: a missing answer is still reported first, but with a root
      // of the wrong type the ClassCastException stops bind before any later view is checked.
      ConstraintLayout headerLayout = (ConstraintLayout) rootView;

      id = ViewIds.uiFaqExpandButton;
      AppCompatImageView expandButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = ViewIds.uiFaqHeaderHolder;
      ConstraintLayout questionHolder = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (questionHolder == null) {
        break missingId;
      }

      id = ViewIds.uiFaqQuestion;
      AppCompatTextView uiFaqQuestion = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (uiFaqQuestion == null) {
        break missingId;
      }

      id = ViewIds.uiSeparator;
      View separator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new FaqItemBinding((ConstraintLayout) rootView, answer, headerLayout, expandButton,
          questionHolder, uiFaqQuestion, separator);
    }
    // Lookup order is answer, expand button, header holder, question, separator; e.g. with both
    // uiFaqExpandButton and uiSeparator absent, the message names uiFaqExpandButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
