/*
 * Data-binding mapper for six country-info layouts. A global layout id is translated to a local
 * case number, the view's layout tag is checked, and the matching binding class is built.
 * getLayoutId runs the reverse direction, from tag to global id. Unlisted ids give null or 0. Tag
 * mismatches throw. The multi-view overload and binding-id names return null throughout.
 */
package de.renmeno.mobile.countryinfocomponent;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.di3.LayoutIds;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Translates global layout ids into local numbers 1 to 6. Numbering starts at 1 because
     * SparseIntArray.get returns 0 for an absent key, and 0 is how unknown layouts are detected.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(6);

    static {
        layoutIds.put(LayoutIds.country_info_fragment_hub, 1);
        layoutIds.put(LayoutIds.country_info_fragment_speed_limits, 2);
        layoutIds.put(LayoutIds.item_country_info, 3);
        layoutIds.put(LayoutIds.li_country_info_header, 4);
        layoutIds.put(LayoutIds.li_country_info_topic, 5);
        layoutIds.put(LayoutIds.li_divider, 6);
    }

    @Override
    public List collectDependencies() {
        // The three mappers this one depends on, returned in a fresh list on each call.
        ArrayList result = new ArrayList(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new de.renmeno.coreui.DataBinderMapperImpl());
        result.add(new de.renmeno.library.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId)  {
        // E.g. LayoutIds.li_divider gives 6, and a view tagged "layout/li_divider_0" yields
        // DividerBindingImpl. A layout id outside the table gives 0 and skips straight to null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // A listed layout must carry its layout tag, and a missing tag throws instead of
            // falling through to null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // The tag must match exactly, suffix "_0" included. A view of this layout with
                    // any other tag throws IllegalArgumentException instead of returning null.
                    if ("layout/country_info_fragment_hub_0".equals(tag)) {
                        return new countryinfo.CountryInfoRegulationsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for country_info_fragment_hub is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/country_info_fragment_speed_limits_0".equals(tag)) {
                        return new countryinfo.VehicleTypeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for country_info_fragment_speed_limits is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/item_country_info_0".equals(tag)) {
                        return new countryinfo.CountryInfoWidgetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_country_info is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/li_country_info_header_0".equals(tag)) {
                        return new countryinfo.TitleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for li_country_info_header is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/li_country_info_topic_0".equals(tag)) {
                        return new countryinfo.TopicBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for li_country_info_topic is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/li_divider_0".equals(tag)) {
                        return new countryinfo.DividerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for li_divider is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutId is not one of the six listed, since each listed case either
        // returns or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only views[0] is checked. Even for a listed layout with a tagged first view, this
            // overload builds nothing and returns null.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No binding variable name is provided for any id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Mirrors the switch tags. E.g. "layout/li_divider_0" gives LayoutIds.li_divider, while an
        // unlisted tag gives 0, the same as a null tag.
        Integer tmpVal = LayoutTagLookup.tagToLayoutId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    private static abstract class LayoutTagLookup {

        static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(6);

        static {
            tagToLayoutId.put("layout/country_info_fragment_hub_0", LayoutIds.country_info_fragment_hub);
            tagToLayoutId.put("layout/country_info_fragment_speed_limits_0", LayoutIds.country_info_fragment_speed_limits);
            tagToLayoutId.put("layout/item_country_info_0", LayoutIds.item_country_info);
            tagToLayoutId.put("layout/li_country_info_header_0", LayoutIds.li_country_info_header);
            tagToLayoutId.put("layout/li_country_info_topic_0", LayoutIds.li_country_info_topic);
            tagToLayoutId.put("layout/li_divider_0", LayoutIds.li_divider);
        }
    }
}
