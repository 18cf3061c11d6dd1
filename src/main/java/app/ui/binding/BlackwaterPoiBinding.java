/*
 * Binds nineteen views of a Poi page rooted in a LinearLayoutCompat: a header, an expandable
 * description, eight PoiFeatureView rows, four ActionView entries (email, phone, website, FAQ), an
 * availability button, a media area and a data source view. bind looks up every child by id into a
 * local of the expected type. Only when all are present does it pass them with the root to the
 * private constructor. The first absent id ends the lookups and is reported by resource name in a
 * NullPointerException; getRoot returns the root for callers that attach or inspect it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.renmeno.mobile.navigation.ui.PoiFeatureView;
import de.renmeno.mobile.navigation.ui.shared.ActionView;
import de.renmeno.mobile.navigation.ui.shared.DataSourceInfoView;
import de.renmeno.mobile.navigation.ui.shared.ExpandableTextView;
import de.renmeno.mobile.navigation.ui.shared.PoiHeader;
import de.renmeno.mobile.navigation.ui.shared.TextImageButton;
import app.di3.ViewIds;

public final class BlackwaterPoiBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final PoiFeatureView blackwaterFeature;

  @NonNull
  public final PoiFeatureView builtinTankFeature;

  @NonNull
  public final TextImageButton checkAvailabilityButton;

  @NonNull
  public final PoiFeatureView chemicalToiletFeature;

  @NonNull
  public final DataSourceInfoView dataSourceInfo;

  @NonNull
  public final ExpandableTextView descriptionText;

  @NonNull
  public final ActionView emailAction;

  @NonNull
  public final PoiFeatureView extraRinseFeature;

  @NonNull
  public final ActionView faqAction;

  @NonNull
  public final PoiHeader poiHeader;

  @NonNull
  public final ComposeView mediaCompose;

  @NonNull
  public final LinearLayoutCompat mediaHolder;

  @NonNull
  public final ActionView phoneAction;

  @NonNull
  public final PoiFeatureView protectedFreshwaterFeature;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final PoiFeatureView unprotectedFreshwaterFeature;

  @NonNull
  public final PoiFeatureView wasteWaterBuiltinFeature;

  @NonNull
  public final PoiFeatureView wasteWaterPortableFeature;

  @NonNull
  public final ActionView websiteAction;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null. The
   * parameter order must match the argument order at the return in bind: eight parameters share
   * the type PoiFeatureView and four share ActionView, so the compiler cannot catch a swap among
   * them.
   */
  private BlackwaterPoiBinding(@NonNull final LinearLayoutCompat rootView,
      @NonNull final PoiFeatureView blackwaterFeature,
      @NonNull final PoiFeatureView builtinTankFeature,
      @NonNull final TextImageButton checkAvailabilityButton,
      @NonNull final PoiFeatureView chemicalToiletFeature,
      @NonNull final DataSourceInfoView dataSourceInfo,
      @NonNull final ExpandableTextView descriptionText, @NonNull final ActionView emailAction,
      @NonNull final PoiFeatureView extraRinseFeature, @NonNull final ActionView faqAction,
      @NonNull final PoiHeader poiHeader, @NonNull final ComposeView mediaCompose,
      @NonNull final LinearLayoutCompat mediaHolder, @NonNull final ActionView phoneAction,
      @NonNull final PoiFeatureView protectedFreshwaterFeature,
      @NonNull final NestedScrollView scrollView,
      @NonNull final PoiFeatureView unprotectedFreshwaterFeature,
      @NonNull final PoiFeatureView wasteWaterBuiltinFeature,
      @NonNull final PoiFeatureView wasteWaterPortableFeature,
      @NonNull final ActionView websiteAction) {
    this.rootView = rootView;
    this.blackwaterFeature = blackwaterFeature;
    this.builtinTankFeature = builtinTankFeature;
    this.checkAvailabilityButton = checkAvailabilityButton;
    this.chemicalToiletFeature = chemicalToiletFeature;
    this.dataSourceInfo = dataSourceInfo;
    this.descriptionText = descriptionText;
    this.emailAction = emailAction;
    this.extraRinseFeature = extraRinseFeature;
    this.faqAction = faqAction;
    this.poiHeader = poiHeader;
    this.mediaCompose = mediaCompose;
    this.mediaHolder = mediaHolder;
    this.phoneAction = phoneAction;
    this.protectedFreshwaterFeature = protectedFreshwaterFeature;
    this.scrollView = scrollView;
    this.unprotectedFreshwaterFeature = unprotectedFreshwaterFeature;
    this.wasteWaterBuiltinFeature = wasteWaterBuiltinFeature;
    this.wasteWaterPortableFeature = wasteWaterPortableFeature;
    this.websiteAction = websiteAction;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static BlackwaterPoiBinding bind(@NonNull final View rootView) {
    // Set before each lookup so that a break leaves the id of the view that was not found.
    int id;
    missingId: {
      // Several fields differ from their ids. blackwaterFeature comes from uiBlackwaterBuiltin,
      // builtinTankFeature from uiBuiltinTankWithDisposalTube, and descriptionText from
      // uiDescriptionTorsaVel. Match by id, not field name, when changing the layout.
      id = ViewIds.uiBlackwaterBuiltin;
      // findChildViewById returns null rather than throwing when no descendant has the id, which
      // is what lets each check below break out.
      PoiFeatureView blackwaterFeature = ViewBindings.findChildViewById(rootView, id);
      if (blackwaterFeature == null) {
        break missingId;
      }

      id = ViewIds.uiBuiltinTankWithDisposalTube;
      PoiFeatureView builtinTankFeature = ViewBindings.findChildViewById(rootView, id);
      if (builtinTankFeature == null) {
        break missingId;
      }

      id = ViewIds.uiCheckAvailability;
      // The view under uiCheckAvailability must be a TextImageButton or subclass; any other class
      // with that id throws ClassCastException at this assignment instead of reaching the null
      // check.
      TextImageButton checkAvailabilityButton = ViewBindings.findChildViewById(rootView, id);
      if (checkAvailabilityButton == null) {
        break missingId;
      }

      id = ViewIds.uiChemicalToiletDisposal;
      PoiFeatureView chemicalToiletFeature = ViewBindings.findChildViewById(rootView, id);
      if (chemicalToiletFeature == null) {
        break missingId;
      }

      id = ViewIds.uiDataSource;
      DataSourceInfoView dataSourceInfo = ViewBindings.findChildViewById(rootView, id);
      if (dataSourceInfo == null) {
        break missingId;
      }

      id = ViewIds.uiDescriptionTorsaVel;
      ExpandableTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ViewIds.uiEmail;
      ActionView emailAction = ViewBindings.findChildViewById(rootView, id);
      if (emailAction == null) {
        break missingId;
      }

      id = ViewIds.uiExtraRinseWater;
      PoiFeatureView extraRinseFeature = ViewBindings.findChildViewById(rootView, id);
      if (extraRinseFeature == null) {
        break missingId;
      }

      id = ViewIds.uiFaq;
      ActionView faqAction = ViewBindings.findChildViewById(rootView, id);
      if (faqAction == null) {
        break missingId;
      }

      id = ViewIds.uiHeader;
      PoiHeader poiHeader = ViewBindings.findChildViewById(rootView, id);
      if (poiHeader == null) {
        break missingId;
      }

      id = ViewIds.uiMediaCompose;
      ComposeView mediaCompose = ViewBindings.findChildViewById(rootView, id);
      if (mediaCompose == null) {
        break missingId;
      }

      id = ViewIds.uiMediaHolder;
      LinearLayoutCompat mediaHolder = ViewBindings.findChildViewById(rootView, id);
      if (mediaHolder == null) {
        break missingId;
      }

      id = ViewIds.uiPhone;
      ActionView phoneAction = ViewBindings.findChildViewById(rootView, id);
      if (phoneAction == null) {
        break missingId;
      }

      id = ViewIds.uiProtectedFreshwater;
      PoiFeatureView protectedFreshwaterFeature = ViewBindings.findChildViewById(rootView, id);
      if (protectedFreshwaterFeature == null) {
        break missingId;
      }

      id = ViewIds.uiScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // This id is spelled in snake_case while its neighbours use camel case; refer to it exactly
      // as written.
      id = ViewIds.ui_unprotected_freshwater;
      PoiFeatureView unprotectedFreshwaterFeature = ViewBindings.findChildViewById(rootView, id);
      if (unprotectedFreshwaterFeature == null) {
        break missingId;
      }

      id = ViewIds.uiWasteWaterBuiltin;
      PoiFeatureView wasteWaterBuiltinFeature = ViewBindings.findChildViewById(rootView, id);
      if (wasteWaterBuiltinFeature == null) {
        break missingId;
      }

      id = ViewIds.uiWasteWaterPortable;
      PoiFeatureView wasteWaterPortableFeature = ViewBindings.findChildViewById(rootView, id);
      if (wasteWaterPortableFeature == null) {
        break missingId;
      }

      id = ViewIds.uiWebsite;
      ActionView websiteAction = ViewBindings.findChildViewById(rootView, id);
      if (websiteAction == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayoutCompat throws
      // ClassCastException after all nineteen lookups have run.
      return new BlackwaterPoiBinding((LinearLayoutCompat) rootView, blackwaterFeature,
          builtinTankFeature, checkAvailabilityButton, chemicalToiletFeature, dataSourceInfo,
          descriptionText, emailAction, extraRinseFeature, faqAction, poiHeader, mediaCompose,
          mediaHolder, phoneAction, protectedFreshwaterFeature, scrollView,
          unprotectedFreshwaterFeature, wasteWaterBuiltinFeature, wasteWaterPortableFeature,
          websiteAction);
    }
    // id is the first missing one in lookup order; if both uiEmail and uiWebsite were absent, the
    // message names the resource of uiEmail, since its lookup comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
