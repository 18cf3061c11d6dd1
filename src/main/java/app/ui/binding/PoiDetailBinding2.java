/*
 * Gathers the twenty-one child views of a point-of-interest detail screen whose root is a
 * FrameLayout. They include a scroll view, action rows, expandable info views, opening hours, a
 * header, a data source view, a report button, a loading Group and three dividers. bind looks them
 * all up in one sequence and aborts at the first absent id with an exception naming it. The three
 * separators are found as plain views and each is wrapped in its own DividerBinding rather than
 * stored as a view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.renmeno.mobile.navigation.ui.openinghour.OpeningHoursExpandableItem;
import de.renmeno.mobile.navigation.ui.shared.ActionView;
import de.renmeno.mobile.navigation.ui.shared.DataSourceInfoView;
import de.renmeno.mobile.navigation.ui.shared.ExpandableInfoView;
import de.renmeno.mobile.navigation.ui.shared.PoiHeader;
import app.di3.ViewIds;

public final class PoiDetailBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionView accessAction;

  @NonNull
  public final ExpandableInfoView additionalInfo;

  @NonNull
  public final DataSourceInfoView dataSource;

  @NonNull
  public final ActionView faqAction;

  @NonNull
  public final ConstraintLayout infoRoot;

  @NonNull
  public final ActionView goToPaymentUrl;

  @NonNull
  public final PoiHeader header;

  @NonNull
  public final ActionView lastUpdateAction;

  @NonNull
  public final ActionView licenseAction;

  /**
   * A ConstraintLayout Group has no children of its own but controls the visibility of the views
   * it references; it is still looked up like any other child.
   */
  @NonNull
  public final Group loadingGroup;

  @NonNull
  public final LinearLayout linearPlugs;

  @NonNull
  public final OpeningHoursExpandableItem openingHours;

  @NonNull
  public final ExpandableInfoView operatorNotes;

  @NonNull
  public final ActionView operatorWebsite;

  @NonNull
  public final ActionView paymentType;

  @NonNull
  public final ActionView phone;

  @NonNull
  public final Button reportDataButton;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * A nested binding, not a view: bind finds the included layout's root by id and passes it to
   * DividerBinding.bind.
   */
  @NonNull
  public final DividerBinding separatorBottomPlugs;

  @NonNull
  public final DividerBinding separatorReport;

  @NonNull
  public final DividerBinding separatorTopPlugs;

  /**
   * Arguments after rootView follow the alphabetical order of their id names, from infoRoot
   * through uiScrollView. bind must pass them in exactly this sequence, because many neighbours
   * share a type (nine are ActionView), so a swap would still compile and silently bind the wrong
   * view.
   */
  private PoiDetailBinding2(@NonNull FrameLayout rootView, @NonNull ConstraintLayout infoRoot,
      @NonNull LinearLayout linearPlugs, @NonNull Group loadingGroup,
      @NonNull DividerBinding separatorBottomPlugs, @NonNull DividerBinding separatorReport,
      @NonNull DividerBinding separatorTopPlugs, @NonNull ActionView accessAction,
      @NonNull ExpandableInfoView additionalInfo, @NonNull DataSourceInfoView dataSource,
      @NonNull ActionView faqAction, @NonNull ActionView goToPaymentUrl,
      @NonNull PoiHeader header, @NonNull ActionView lastUpdateAction,
      @NonNull ActionView licenseAction, @NonNull OpeningHoursExpandableItem openingHours,
      @NonNull ExpandableInfoView operatorNotes, @NonNull ActionView operatorWebsite,
      @NonNull ActionView paymentType, @NonNull ActionView phone,
      @NonNull Button reportDataButton, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.infoRoot = infoRoot;
    this.linearPlugs = linearPlugs;
    this.loadingGroup = loadingGroup;
    this.separatorBottomPlugs = separatorBottomPlugs;
    this.separatorReport = separatorReport;
    this.separatorTopPlugs = separatorTopPlugs;
    this.accessAction = accessAction;
    this.additionalInfo = additionalInfo;
    this.dataSource = dataSource;
    this.faqAction = faqAction;
    this.goToPaymentUrl = goToPaymentUrl;
    this.header = header;
    this.lastUpdateAction = lastUpdateAction;
    this.licenseAction = licenseAction;
    this.openingHours = openingHours;
    this.operatorNotes = operatorNotes;
    this.operatorWebsite = operatorWebsite;
    this.paymentType = paymentType;
    this.phone = phone;
    this.reportDataButton = reportDataButton;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups follow the same alphabetical id order as the constructor. When several views are
   * missing, the exception names the one earliest in that order; for example, missing uiFaq and
   * uiPhone reports uiFaq's name.
   */
  @NonNull
  public static PoiDetailBinding2 bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = ViewIds.infoRoot;
      ConstraintLayout infoRoot = ViewBindings.findChildViewById(rootView, id);
      if (infoRoot == null) {
        break missingId;
      }

      id = ViewIds.linearPlugs;
      LinearLayout linearPlugs = ViewBindings.findChildViewById(rootView, id);
      if (linearPlugs == null) {
        break missingId;
      }

      id = ViewIds.loadingGroup;
      Group loadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = ViewIds.separatorBottomPlugs;
      // Only the included layout's root is needed here, so it is fetched as a plain View and
      // handed to DividerBinding.bind below.
      View separatorBottomPlugs = ViewBindings.findChildViewById(rootView, id);
      if (separatorBottomPlugs == null) {
        break missingId;
      }
      // Runs right after the null check and before the later lookups. Anything it throws
      // propagates out of bind unchanged and skips the missing-id message below.
      DividerBinding binding_separatorBottomPlugs = DividerBinding.bind(separatorBottomPlugs);

      id = ViewIds.separatorReport;
      View separatorReport = ViewBindings.findChildViewById(rootView, id);
      if (separatorReport == null) {
        break missingId;
      }
      DividerBinding binding_separatorReport = DividerBinding.bind(separatorReport);

      id = ViewIds.separatorTopPlugs;
      View separatorTopPlugs = ViewBindings.findChildViewById(rootView, id);
      if (separatorTopPlugs == null) {
        break missingId;
      }
      DividerBinding binding_separatorTopPlugs = DividerBinding.bind(separatorTopPlugs);

      id = ViewIds.uiAccess;
      ActionView accessAction = ViewBindings.findChildViewById(rootView, id);
      if (accessAction == null) {
        break missingId;
      }

      id = ViewIds.uiAdditionalInfo;
      ExpandableInfoView additionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfo == null) {
        break missingId;
      }

      id = ViewIds.uiDataSource;
      DataSourceInfoView dataSource = ViewBindings.findChildViewById(rootView, id);
      if (dataSource == null) {
        break missingId;
      }

      id = ViewIds.uiFaq;
      ActionView faqAction = ViewBindings.findChildViewById(rootView, id);
      if (faqAction == null) {
        break missingId;
      }

      id = ViewIds.uiGoToPaymentUrl;
      ActionView goToPaymentUrl = ViewBindings.findChildViewById(rootView, id);
      if (goToPaymentUrl == null) {
        break missingId;
      }

      // uiHeader must be a PoiHeader in this layout. The same id is bound as other view classes in
      // other layouts, and a mismatch here surfaces as ClassCastException at this assignment.
      id = ViewIds.uiHeader;
      PoiHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.uiLastUpdateTime;
      ActionView lastUpdateAction = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdateAction == null) {
        break missingId;
      }

      id = ViewIds.uiLicense;
      ActionView licenseAction = ViewBindings.findChildViewById(rootView, id);
      if (licenseAction == null) {
        break missingId;
      }

      id = ViewIds.uiOpeningHour;
      OpeningHoursExpandableItem openingHours = ViewBindings.findChildViewById(rootView, id);
      if (openingHours == null) {
        break missingId;
      }

      id = ViewIds.uiOperatorNotes;
      ExpandableInfoView operatorNotes = ViewBindings.findChildViewById(rootView, id);
      if (operatorNotes == null) {
        break missingId;
      }

      id = ViewIds.uiOperatorWebsite;
      ActionView operatorWebsite = ViewBindings.findChildViewById(rootView, id);
      if (operatorWebsite == null) {
        break missingId;
      }

      id = ViewIds.uiPaymentType;
      ActionView paymentType = ViewBindings.findChildViewById(rootView, id);
      if (paymentType == null) {
        break missingId;
      }

      id = ViewIds.uiPhone;
      ActionView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = ViewIds.uiReportDataButton;
      Button reportDataButton = ViewBindings.findChildViewById(rootView, id);
      if (reportDataButton == null) {
        break missingId;
      }

      id = ViewIds.uiScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after every child and every divider binding has
      // been obtained.
      return new PoiDetailBinding2((FrameLayout) rootView, infoRoot, linearPlugs, loadingGroup,
          binding_separatorBottomPlugs, binding_separatorReport, binding_separatorTopPlugs,
          accessAction, additionalInfo, dataSource, faqAction, goToPaymentUrl, header,
          lastUpdateAction, licenseAction, openingHours, operatorNotes, operatorWebsite,
          paymentType, phone, reportDataButton, scrollView);
    }
    // id still holds the last value assigned before the break, which is the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
