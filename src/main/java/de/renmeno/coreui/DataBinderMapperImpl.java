/*
 * Resolves a data-binding object for a view inflated from one of sixteen layouts, and does the
 * reverse lookup from a layout tag to its resource id. The static layoutIds table turns a resource
 * id into a local index from 1 to 16. That index selects a switch case, which checks the root
 * view's tag and constructs the matching binding class. CoreLayoutTagMap holds the same sixteen
 * layouts keyed by tag string for getLayoutId. collectDependencies names two further mappers that
 * the data-binding library also consults. Both tables are filled once in static initializers and
 * are only read afterwards.
 */
package de.renmeno.coreui;

import de.renmeno.mobile.navigation.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.renmeno.coreui.databinding.ActivityFilterPickerBinding;
import de.renmeno.coreui.databinding.ActivityUiComponentsTestBinding;
import de.renmeno.coreui.databinding.AdacDialogViewBinding;
import de.renmeno.coreui.databinding.CoreActivityLicensesBinding;
import de.renmeno.coreui.databinding.FragmentNetDebugBinding;
import de.renmeno.coreui.databinding.LiGenericBody1Binding;
import de.renmeno.coreui.databinding.LiGenericMaterialLayoutBinding;
import de.renmeno.coreui.databinding.LiGenericMaterialLayoutMultilineBinding;
import de.renmeno.coreui.databinding.LiGenericRadioButtonBinding;
import de.renmeno.coreui.databinding.LiGenericSwitchMaterialLayoutBinding;
import de.renmeno.coreui.databinding.LiGenericSwitchSubMaterialLayoutBinding;
import de.renmeno.coreui.databinding.LiNavigationButtonsBarBinding;
import de.renmeno.coreui.databinding.LiOneLineSlimCheckboxBinding;
import de.renmeno.coreui.databinding.NavigationButtonViewBinding;
import de.renmeno.coreui.databinding.NicLiButtonBarBinding;
import de.renmeno.coreui.databinding.ViewAdacSnackbarBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout resource id to its local index. get returns 0 for any id not put here, so
   * callers treat only values above zero as a known layout. The capacity of 16 matches the number
   * of entries.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(16);

  static {
    // Indices start at 1 because 0 is the missing-key default. Each index must match a case label
    // in both getDataBinder switches; for example, activity_filter_picker gets 1 and is built by
    // case 1.
    layoutIds.put(R.layout.activity_filter_picker, 1);
    layoutIds.put(R.layout.activity_ui_components_test, 2);
    layoutIds.put(R.layout.adac_dialog_view, 3);
    layoutIds.put(R.layout.core_activity_licenses, 4);
    layoutIds.put(R.layout.fragment_net_debug, 5);
    layoutIds.put(R.layout.li_1line_slim_checkbox, 6);
    layoutIds.put(R.layout.li_generic_body_1, 7);
    layoutIds.put(R.layout.li_generic_material_layout, 8);
    layoutIds.put(R.layout.li_generic_material_layout_multiline, 9);
    layoutIds.put(R.layout.li_generic_radio_button, 10);
    layoutIds.put(R.layout.li_generic_switch_material_layout, 11);
    layoutIds.put(R.layout.li_generic_switch_sub_material_layout, 12);
    layoutIds.put(R.layout.li_navigation_buttons_bar, 13);
    layoutIds.put(R.layout.navigation_button_view, 14);
    layoutIds.put(R.layout.nic_li_button_bar, 15);
    layoutIds.put(R.layout.view_adac_snackbar, 16);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns a new list with new mapper instances on each call, holding the base adapters mapper
    // and the library module's mapper; this mapper itself covers only the sixteen layouts above.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new de.renmeno.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Looks up the local index for layoutId, then requires the view's tag to be exactly
   * "layout/<name>_0" for that layout before building its binding. It returns null when layoutId
   * is not in layoutIds and throws when the tag belongs to another layout. For example, layout
   * activity_filter_picker with tag "layout/li_generic_body_1_0" reaches case 1 and throws
   * IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be in the table, so an untagged view
      // from an unknown layout gets null instead of an exception.
      final Object tag = view.getTag();
      // For a known layout, a missing tag is a RuntimeException rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // equals is called on the literal, so a tag that is not a String fails the match and
          // falls through to the throw.
          if("layout/activity_filter_picker_0".equals(tag)) {
            return new ActivityFilterPickerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_filter_picker is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/activity_ui_components_test_0".equals(tag)) {
            return new ActivityUiComponentsTestBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_ui_components_test is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/adac_dialog_view_0".equals(tag)) {
            return new AdacDialogViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adac_dialog_view is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/core_activity_licenses_0".equals(tag)) {
            return new CoreActivityLicensesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for core_activity_licenses is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/fragment_net_debug_0".equals(tag)) {
            return new FragmentNetDebugBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_net_debug is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/li_1line_slim_checkbox_0".equals(tag)) {
            return new LiOneLineSlimCheckboxBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for li_1line_slim_checkbox is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/li_generic_body_1_0".equals(tag)) {
            return new LiGenericBody1Binding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for li_generic_body_1 is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/li_generic_material_layout_0".equals(tag)) {
            return new LiGenericMaterialLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for li_generic_material_layout is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/li_generic_material_layout_multiline_0".equals(tag)) {
            return new LiGenericMaterialLayoutMultilineBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for li_generic_material_layout_multiline is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/li_generic_radio_button_0".equals(tag)) {
            return new LiGenericRadioButtonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for li_generic_radio_button is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/li_generic_switch_material_layout_0".equals(tag)) {
            return new LiGenericSwitchMaterialLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for li_generic_switch_material_layout is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/li_generic_switch_sub_material_layout_0".equals(tag)) {
            return new LiGenericSwitchSubMaterialLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for li_generic_switch_sub_material_layout is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/li_navigation_buttons_bar_0".equals(tag)) {
            return new LiNavigationButtonsBarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for li_navigation_buttons_bar is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/navigation_button_view_0".equals(tag)) {
            return new NavigationButtonViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for navigation_button_view is invalid. Received: " + tag);
        }
        case  15: {
          if("layout/nic_li_button_bar_0".equals(tag)) {
            return new NicLiButtonBarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for nic_li_button_bar is invalid. Received: " + tag);
        }
        case  16: {
          if("layout/view_adac_snackbar_0".equals(tag)) {
            // Unlike the other cases, this binding is constructed from a View array, so the single
            // view is wrapped in a one-element array; the array overload below builds the same
            // class from several root views.
            return new ViewAdacSnackbarBinding(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_adac_snackbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in layoutIds; every known index either returns or throws
    // inside the switch.
    return null;
  }

  /**
   * Handles a layout inflated into several root views. Only local index 16 has a case, so any
   * other known layout passes the tag check and then returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below cannot go out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the remaining views go to the binding without a tag
      // check.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  16: {
          if("layout/view_adac_snackbar_0".equals(tag)) {
            return new ViewAdacSnackbarBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for view_adac_snackbar is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Always returns null; no binding resource id is mapped to a name here.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  /**
   * Reverses the tag check in getDataBinder. It returns the layout resource id for a tag such as
   * "layout/fragment_net_debug_0", and 0 for a null or unknown tag.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = CoreLayoutTagMap.tagToLayoutId.get(tag);
    // The null check keeps unboxing from throwing, and 0 serves as the not-found value.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * As a nested holder class, it is initialized on the first use of getLayoutId, not when the
   * outer class loads.
   */
  private static class CoreLayoutTagMap {
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(16);

    static  {
      // Each key is the same string the matching getDataBinder case compares against. Changing one
      // without the other makes getLayoutId and getDataBinder disagree.
      tagToLayoutId.put("layout/activity_filter_picker_0", R.layout.activity_filter_picker);
      tagToLayoutId.put("layout/activity_ui_components_test_0", R.layout.activity_ui_components_test);
      tagToLayoutId.put("layout/adac_dialog_view_0", R.layout.adac_dialog_view);
      tagToLayoutId.put("layout/core_activity_licenses_0", R.layout.core_activity_licenses);
      tagToLayoutId.put("layout/fragment_net_debug_0", R.layout.fragment_net_debug);
      tagToLayoutId.put("layout/li_1line_slim_checkbox_0", R.layout.li_1line_slim_checkbox);
      tagToLayoutId.put("layout/li_generic_body_1_0", R.layout.li_generic_body_1);
      tagToLayoutId.put("layout/li_generic_material_layout_0", R.layout.li_generic_material_layout);
      tagToLayoutId.put("layout/li_generic_material_layout_multiline_0", R.layout.li_generic_material_layout_multiline);
      tagToLayoutId.put("layout/li_generic_radio_button_0", R.layout.li_generic_radio_button);
      tagToLayoutId.put("layout/li_generic_switch_material_layout_0", R.layout.li_generic_switch_material_layout);
      tagToLayoutId.put("layout/li_generic_switch_sub_material_layout_0", R.layout.li_generic_switch_sub_material_layout);
      tagToLayoutId.put("layout/li_navigation_buttons_bar_0", R.layout.li_navigation_buttons_bar);
      tagToLayoutId.put("layout/navigation_button_view_0", R.layout.navigation_button_view);
      tagToLayoutId.put("layout/nic_li_button_bar_0", R.layout.nic_li_button_bar);
      tagToLayoutId.put("layout/view_adac_snackbar_0", R.layout.view_adac_snackbar);
    }
  }
}
