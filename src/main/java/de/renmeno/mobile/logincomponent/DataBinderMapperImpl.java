/*
 * Resolves data-binding objects for six layouts, using the same scheme as the coreui mapper.
 * layoutIds turns a resource id into a local index from 1 to 6. A switch on that index checks the
 * root view's tag and builds the binding. LoginLayoutTagMap serves the reverse lookup from tag to
 * resource id. collectDependencies lists three other mappers, the coreui mapper among them.
 */
package de.renmeno.mobile.logincomponent;

import de.renmeno.mobile.navigation.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.renmeno.mobile.logincomponent.databinding.DialogClubCardBinding;
import de.renmeno.mobile.logincomponent.databinding.FragmentDeleteAccountBinding;
import de.renmeno.mobile.logincomponent.databinding.FragmentMembershipDataBinding;
import de.renmeno.mobile.logincomponent.databinding.FragmentMembershipNonMemberBinding;
import de.renmeno.mobile.logincomponent.databinding.LiCutoutHeaderBinding;
import de.renmeno.mobile.logincomponent.databinding.LiMembershipLinksBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Missing keys read back as 0, so indices start at 1 and the test for values above zero below
   * separates these six layouts from all others.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(6);

  static {
    layoutIds.put(R.layout.dialog_club_card, 1);
    layoutIds.put(R.layout.fragment_delete_account, 2);
    layoutIds.put(R.layout.fragment_membership_data, 3);
    layoutIds.put(R.layout.fragment_membership_non_member, 4);
    layoutIds.put(R.layout.li_cutout_header, 5);
    layoutIds.put(R.layout.li_membership_links, 6);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the coreui mapper in addition to the two that the coreui mapper itself lists; a new
    // list and new mapper instances are made on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new de.renmeno.coreui.DataBinderMapperImpl());
    result.add(new de.renmeno.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns null for layouts outside layoutIds and throws for a known layout whose root tag is
   * missing or is not "layout/<name>_0". For example, fragment_delete_account with any other tag
   * fails in case 2.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if("layout/dialog_club_card_0".equals(tag)) {
            return new DialogClubCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_club_card is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/fragment_delete_account_0".equals(tag)) {
            return new FragmentDeleteAccountBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_delete_account is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/fragment_membership_data_0".equals(tag)) {
            return new FragmentMembershipDataBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_membership_data is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/fragment_membership_non_member_0".equals(tag)) {
            return new FragmentMembershipNonMemberBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_membership_non_member is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/li_cutout_header_0".equals(tag)) {
            return new LiCutoutHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for li_cutout_header is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/li_membership_links_0".equals(tag)) {
            return new LiMembershipLinksBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for li_membership_links is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * This switch has no cases. For a known layout, the method throws if the first view has no tag
   * and otherwise returns null; a null or empty array returns null first.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Looks up a resource id by tag, giving 0 for a null or unknown tag; for example,
   * "layout/li_membership_links_0" gives R.layout.li_membership_links.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LoginLayoutTagMap.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Initialized on the first use of getLayoutId; its keys must match the literals compared in
   * getDataBinder.
   */
  private static class LoginLayoutTagMap {
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(6);

    static  {
      tagToLayoutId.put("layout/dialog_club_card_0", R.layout.dialog_club_card);
      tagToLayoutId.put("layout/fragment_delete_account_0", R.layout.fragment_delete_account);
      tagToLayoutId.put("layout/fragment_membership_data_0", R.layout.fragment_membership_data);
      tagToLayoutId.put("layout/fragment_membership_non_member_0", R.layout.fragment_membership_non_member);
      tagToLayoutId.put("layout/li_cutout_header_0", R.layout.li_cutout_header);
      tagToLayoutId.put("layout/li_membership_links_0", R.layout.li_membership_links);
    }
  }
}
