/*
 * Data-binding mapper for four navigation layouts: onboarding activity and fragment, search filter
 * item and route-point map marker. A global layout id maps to a local case number, the view's
 * exact layout tag is verified, and the chosen binding class is constructed. getLayoutId maps tags
 * back to global ids. Unlisted ids or tags give null or 0, and wrong tags throw.
 */
package de.renmeno.mobile.navigation;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.di3.LayoutIds;

import app.ui.binding.RowIconTextBinding;
import app.ui.binding.ClickableTextBinding;
import app.ui.binding.OnboardingBinding;
import app.ui.binding.PinSymbolBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local numbers 1 to 4 keep 0 free as the not-found result of SparseIntArray.get.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(4);

    static {
        layoutIds.put(LayoutIds.activity_onboarding, 1);
        layoutIds.put(LayoutIds.fragment_onboarding, 2);
        layoutIds.put(LayoutIds.li_search_filter_item, 3);
        layoutIds.put(LayoutIds.mapmarker_route_point, 4);
    }

    @Override
    public List collectDependencies() {
        // Lists the country-info mapper beside the library and base adapters mappers, which that
        // mapper also depends on.
        ArrayList result = new ArrayList(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new de.renmeno.library.DataBinderMapperImpl());
        result.add(new de.renmeno.mobile.countryinfocomponent.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId)  {
        // E.g. LayoutIds.mapmarker_route_point gives 4. A view tagged
        // "layout/mapmarker_route_point_0" yields PinSymbolBinding, and any other tag throws.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    if ("layout/activity_onboarding_0".equals(tag)) {
                        return new OnboardingBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
                }
                case  2: {
                    // Written as a negated check, but the outcome matches the other cases: a wrong
                    // tag throws and the exact tag builds the binding.
                    if (!"layout/fragment_onboarding_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_onboarding is invalid. Received: " + tag);
                    }
                    return new RowIconTextBinding(component, view);
                }
                case  3: {
                    if (!"layout/li_search_filter_item_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for li_search_filter_item is invalid. Received: " + tag);
                    }
                    return new ClickableTextBinding(component, view);
                }
                case  4: {
                    if ("layout/mapmarker_route_point_0".equals(tag)) {
                        return new PinSymbolBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mapmarker_route_point is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutId is not among the four listed, because a listed id either
        // builds a binding or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only views[0] is checked for a tag, and the result is null whether or not the layout
            // is listed.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for every id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // E.g. "layout/fragment_onboarding_0" gives LayoutIds.fragment_onboarding, and null or
        // unlisted tags give 0.
        Integer tmpVal = LayoutTagLookup.tagToLayoutId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    private static abstract class LayoutTagLookup {

        static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(4);

        static {
            tagToLayoutId.put("layout/activity_onboarding_0", LayoutIds.activity_onboarding);
            tagToLayoutId.put("layout/fragment_onboarding_0", LayoutIds.fragment_onboarding);
            tagToLayoutId.put("layout/li_search_filter_item_0", LayoutIds.li_search_filter_item);
            tagToLayoutId.put("layout/mapmarker_route_point_0", LayoutIds.mapmarker_route_point);
        }
    }
}
