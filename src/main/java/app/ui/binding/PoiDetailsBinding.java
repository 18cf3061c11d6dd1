/*
 * Binds the point-of-interest details layout, a ConstraintLayout root, by resolving each required
 * child view by ID into public final fields that screen code reads directly. bind works through
 * the lookups in one fixed sequence inside a labeled block. The first null result breaks out with
 * id still naming that view, and the tail turns it into a NullPointerException carrying the
 * resource name. The pay-at-pump info view is not kept as a view but passed to
 * HeaderIconBinding.bind, so that field holds a nested binding for the included sub-layout. The
 * constructor runs only after every lookup has succeeded.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.renmeno.mobile.navigation.ui.openinghour.OpeningHoursExpandableItem;
import de.renmeno.mobile.navigation.ui.shared.DataSourceInfoView;
import de.renmeno.mobile.navigation.ui.shared.IconTextButton;
import de.renmeno.mobile.navigation.ui.shared.PoiHeader;
import app.di3.ViewIds;

public final class PoiDetailsBinding implements ViewBinding {
  private final ConstraintLayout root;

  /**
   * Field names differ from their IDs in places: this one comes from ViewIds.ivRefresh,
   * lastUpdateTime from tvLastUpdateTime and priceUpdateLabel from tvPriceUpdateLabel.
   */
  public final AppCompatImageView refreshIcon;

  /**
   * Resolved from ViewIds.loadingGroup; ConstraintLayout helpers are Views, so the same child
   * lookup applies.
   */
  public final Group loadingGroup;

  public final AppCompatTextView lastUpdateTime;

  public final AppCompatTextView priceUpdateLabel;

  public final AppCompatImageView benefitCollapseImage;

  public final ConstraintLayout benefitCollapsingContainer;

  public final ConstraintLayout benefitContainer;

  public final TextView benefitDescription;

  public final TextView benefitHeader;

  /**
   * Typed as AppCompatTextView, so the view under ViewIds.uiBenefitIcon must be a text view or
   * bind throws ClassCastException.
   */
  public final AppCompatTextView benefitIcon;

  public final TextView benefitLabel;

  /**
   * This separator and the later ones are typed as plain View, so any view class satisfies their
   * lookups.
   */
  public final View benefitsSeparator;

  public final DataSourceInfoView dataSource;

  public final ConstraintLayout faq;

  public final AppCompatImageView faqArrow;

  public final AppCompatImageView faqIcon;

  public final View faqSeparator;

  public final AppCompatTextView faqTitle;

  public final PoiHeader header;

  /**
   * Comes from ViewIds.uiLastUpdateTime, not from tvLastUpdateTime, which fills the lastUpdateTime
   * text field.
   */
  public final ConstraintLayout lastUpdateTimeContainer;

  /**
   * Resolved from ViewIds.uiOpeningHour and held as an OpeningHoursExpandableItem, so that ID must
   * name a view of that class.
   */
  public final OpeningHoursExpandableItem openingHour;

  public final IconTextButton payAtPumpButton;

  /**
   * A nested binding for the included layout under ViewIds.uiPayAtPumpInfo, built in bind after
   * that view is found.
   */
  public final HeaderIconBinding payAtPumpInfo;

  public final ConstraintLayout payAtPumpInfoContainer;

  public final View payAtPumpInfoSeparator;

  public final View payAtPumpSeparator;

  /**
   * Resolved from ViewIds.uiPricesRv; only its presence and class are checked, and no adapter is
   * set here.
   */
  public final RecyclerView pricesRecycler;

  public final View pricesSeparator;

  public final Button reportDataButton;

  public final View reportDataButtonSeparator;

  public final ConstraintLayout reportDataLayout;

  /**
   * Resolved from ViewIds.uiScrollView and looked up last, so it is the view named when it alone
   * is missing.
   */
  public final NestedScrollView scrollView;

  /**
   * Only bind calls this, after every lookup has returned non-null, so no argument is checked
   * here.
   */
  private PoiDetailsBinding(ConstraintLayout root, AppCompatImageView refreshIcon, Group loadingGroup,
      AppCompatTextView lastUpdateTime, AppCompatTextView priceUpdateLabel,
      AppCompatImageView benefitCollapseImage, ConstraintLayout benefitCollapsingContainer,
      ConstraintLayout benefitContainer, TextView benefitDescription, TextView benefitHeader,
      AppCompatTextView benefitIcon, TextView benefitLabel, View benefitsSeparator,
      DataSourceInfoView dataSource, ConstraintLayout faq, AppCompatImageView faqArrow,
      AppCompatImageView faqIcon, View faqSeparator, AppCompatTextView faqTitle, PoiHeader header,
      ConstraintLayout lastUpdateTimeContainer, OpeningHoursExpandableItem openingHour,
      IconTextButton payAtPumpButton, HeaderIconBinding payAtPumpInfo,
      ConstraintLayout payAtPumpInfoContainer, View payAtPumpInfoSeparator, View payAtPumpSeparator,
      RecyclerView pricesRecycler, View pricesSeparator, Button reportDataButton,
      View reportDataButtonSeparator, ConstraintLayout reportDataLayout, NestedScrollView scrollView) {
    this.root = root;
    this.refreshIcon = refreshIcon;
    this.loadingGroup = loadingGroup;
    this.lastUpdateTime = lastUpdateTime;
    this.priceUpdateLabel = priceUpdateLabel;
    this.benefitCollapseImage = benefitCollapseImage;
    this.benefitCollapsingContainer = benefitCollapsingContainer;
    this.benefitContainer = benefitContainer;
    this.benefitDescription = benefitDescription;
    this.benefitHeader = benefitHeader;
    this.benefitIcon = benefitIcon;
    this.benefitLabel = benefitLabel;
    this.benefitsSeparator = benefitsSeparator;
    this.dataSource = dataSource;
    this.faq = faq;
    this.faqArrow = faqArrow;
    this.faqIcon = faqIcon;
    this.faqSeparator = faqSeparator;
    this.faqTitle = faqTitle;
    this.header = header;
    this.lastUpdateTimeContainer = lastUpdateTimeContainer;
    this.openingHour = openingHour;
    this.payAtPumpButton = payAtPumpButton;
    this.payAtPumpInfo = payAtPumpInfo;
    this.payAtPumpInfoContainer = payAtPumpInfoContainer;
    this.payAtPumpInfoSeparator = payAtPumpInfoSeparator;
    this.payAtPumpSeparator = payAtPumpSeparator;
    this.pricesRecycler = pricesRecycler;
    this.pricesSeparator = pricesSeparator;
    this.reportDataButton = reportDataButton;
    this.reportDataButtonSeparator = reportDataButtonSeparator;
    this.reportDataLayout = reportDataLayout;
    this.scrollView = scrollView;
  }

  /**
   * Returns the same ConstraintLayout passed as rootView to bind, which also anchors every lookup.
   */
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * rootView must be the inflated root of the details layout; ViewBindings.findChildViewById
   * checks each child and that child's descendants, and never matches rootView itself.
   */
  public static PoiDetailsBinding bind(View rootView) {
    // Set before each lookup so the code after the labeled block can report whichever lookup broke
    // out.
    int id;
    missingId: {
      id = ViewIds.ivRefresh;
      // Each lookup result is cast to the declared local type, so a view of another class under an
      // ID throws ClassCastException at that line instead of reaching the missing-view message.
      AppCompatImageView refreshIcon = ViewBindings.findChildViewById(rootView, id);
      if (refreshIcon == null) {
        break missingId;
      }

      id = ViewIds.loadingGroup;
      Group loadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = ViewIds.tvLastUpdateTime;
      AppCompatTextView lastUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdateTime == null) {
        break missingId;
      }

      id = ViewIds.tvPriceUpdateLabel;
      AppCompatTextView priceUpdateLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceUpdateLabel == null) {
        break missingId;
      }

      id = ViewIds.uiBenefitCollapseImg;
      AppCompatImageView benefitCollapseImage = ViewBindings.findChildViewById(rootView, id);
      if (benefitCollapseImage == null) {
        break missingId;
      }

      id = ViewIds.uiBenefitCollapsingContainer;
      ConstraintLayout benefitCollapsingContainer = ViewBindings.findChildViewById(rootView, id);
      if (benefitCollapsingContainer == null) {
        break missingId;
      }

      id = ViewIds.uiBenefitContainer;
      ConstraintLayout benefitContainer = ViewBindings.findChildViewById(rootView, id);
      if (benefitContainer == null) {
        break missingId;
      }

      id = ViewIds.uiBenefitDescription;
      TextView benefitDescription = ViewBindings.findChildViewById(rootView, id);
      if (benefitDescription == null) {
        break missingId;
      }

      id = ViewIds.uiBenefitHeader;
      TextView benefitHeader = ViewBindings.findChildViewById(rootView, id);
      if (benefitHeader == null) {
        break missingId;
      }

      id = ViewIds.uiBenefitIcon;
      AppCompatTextView benefitIcon = ViewBindings.findChildViewById(rootView, id);
      if (benefitIcon == null) {
        break missingId;
      }

      id = ViewIds.uiBenefitLabel;
      TextView benefitLabel = ViewBindings.findChildViewById(rootView, id);
      if (benefitLabel == null) {
        break missingId;
      }

      id = ViewIds.uiBenefitsSeparator;
      View benefitsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (benefitsSeparator == null) {
        break missingId;
      }

      // Must resolve to a DataSourceInfoView; lookups continue here after the benefit views and go
      // on with the FAQ views.
      id = ViewIds.uiDataSource;
      DataSourceInfoView dataSource = ViewBindings.findChildViewById(rootView, id);
      if (dataSource == null) {
        break missingId;
      }

      id = ViewIds.uiFaq;
      ConstraintLayout faq = ViewBindings.findChildViewById(rootView, id);
      if (faq == null) {
        break missingId;
      }

      id = ViewIds.uiFaqArrow;
      AppCompatImageView faqArrow = ViewBindings.findChildViewById(rootView, id);
      if (faqArrow == null) {
        break missingId;
      }

      id = ViewIds.uiFaqIcon;
      AppCompatImageView faqIcon = ViewBindings.findChildViewById(rootView, id);
      if (faqIcon == null) {
        break missingId;
      }

      id = ViewIds.uiFaqSeparator;
      View faqSeparator = ViewBindings.findChildViewById(rootView, id);
      if (faqSeparator == null) {
        break missingId;
      }

      id = ViewIds.uiFaqTitle;
      AppCompatTextView faqTitle = ViewBindings.findChildViewById(rootView, id);
      if (faqTitle == null) {
        break missingId;
      }

      // ViewIds.uiHeader must resolve to a PoiHeader here; GasStationSearchBinding reads the same
      // ID as a ConstraintLayout, and each bind searches only under the rootView it receives.
      id = ViewIds.uiHeader;
      PoiHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.uiLastUpdateTime;
      ConstraintLayout lastUpdateTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdateTimeContainer == null) {
        break missingId;
      }

      id = ViewIds.uiOpeningHour;
      OpeningHoursExpandableItem openingHour = ViewBindings.findChildViewById(rootView, id);
      if (openingHour == null) {
        break missingId;
      }

      id = ViewIds.uiPayAtPumpButton;
      IconTextButton payAtPumpButton = ViewBindings.findChildViewById(rootView, id);
      if (payAtPumpButton == null) {
        break missingId;
      }

      id = ViewIds.uiPayAtPumpInfo;
      // Only the view's presence is checked here; its own children are resolved by
      // HeaderIconBinding.bind on the next line.
      View payAtPumpInfo = ViewBindings.findChildViewById(rootView, id);
      if (payAtPumpInfo == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any failure it raises surfaces before a later
      // missing view in this layout would be reported.
      HeaderIconBinding binding_payAtPumpInfo = HeaderIconBinding.bind(payAtPumpInfo);

      id = ViewIds.uiPayAtPumpInfoContainer;
      ConstraintLayout payAtPumpInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (payAtPumpInfoContainer == null) {
        break missingId;
      }

      id = ViewIds.uiPayAtPumpInfoSeparator;
      View payAtPumpInfoSeparator = ViewBindings.findChildViewById(rootView, id);
      if (payAtPumpInfoSeparator == null) {
        break missingId;
      }

      id = ViewIds.uiPayAtPumpSeparator;
      View payAtPumpSeparator = ViewBindings.findChildViewById(rootView, id);
      if (payAtPumpSeparator == null) {
        break missingId;
      }

      id = ViewIds.uiPricesRv;
      RecyclerView pricesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (pricesRecycler == null) {
        break missingId;
      }

      id = ViewIds.uiPricesSeparator;
      View pricesSeparator = ViewBindings.findChildViewById(rootView, id);
      if (pricesSeparator == null) {
        break missingId;
      }

      id = ViewIds.uiReportDataButton;
      Button reportDataButton = ViewBindings.findChildViewById(rootView, id);
      if (reportDataButton == null) {
        break missingId;
      }

      id = ViewIds.uiReportDataButtonSeparator;
      View reportDataButtonSeparator = ViewBindings.findChildViewById(rootView, id);
      if (reportDataButtonSeparator == null) {
        break missingId;
      }

      id = ViewIds.uiReportDataLayout;
      ConstraintLayout reportDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportDataLayout == null) {
        break missingId;
      }

      // Last lookup: passing this check means all required views were found.
      id = ViewIds.uiScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // rootView is cast only here, so a missing child is reported before a root that is not a
      // ConstraintLayout would fail with ClassCastException.
      return new PoiDetailsBinding((ConstraintLayout) rootView, refreshIcon, loadingGroup,
          lastUpdateTime, priceUpdateLabel, benefitCollapseImage, benefitCollapsingContainer,
          benefitContainer, benefitDescription, benefitHeader, benefitIcon, benefitLabel,
          benefitsSeparator, dataSource, faq, faqArrow, faqIcon, faqSeparator, faqTitle, header,
          lastUpdateTimeContainer, openingHour, payAtPumpButton, binding_payAtPumpInfo,
          payAtPumpInfoContainer, payAtPumpInfoSeparator, payAtPumpSeparator, pricesRecycler,
          pricesSeparator, reportDataButton, reportDataButtonSeparator, reportDataLayout,
          scrollView);
    }
    // Reached only by a break. For example, if the refresh icon, loading group and both tv text
    // views resolve but ViewIds.uiBenefitCollapseImg does not, id still holds that value and the
    // message names its resource via getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
