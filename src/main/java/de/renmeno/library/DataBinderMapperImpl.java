/*
 * Data-binding mapper for a module with no bindable layouts of its own. Its layout and tag tables
 * are empty, so it resolves no views and no tags itself. It names only binding id 0. It lists the
 * base adapters mapper as its single dependency.
 */
package de.renmeno.library;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Empty, so get() returns the SparseIntArray default of 0 for every id, and both getDataBinder
     * overloads end at null after the tag check is skipped.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(0);

    @Override
    public List collectDependencies() {
        ArrayList result = new ArrayList(1);
        // The only dependency, returned in a fresh single-element list on each call.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId)  {
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The tag table is empty, so any non-null tag also maps to 0, the same result as a null
        // tag.
        Integer tmpVal = LayoutTagLookup.tagToLayoutId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get yields null for any id other than 0, and id 0 gives "_all".
        return InnerBrLookup.sKeys.get(localId);
    }

    private static abstract class InnerBrLookup {

        /**
         * This module binds no variables of its own, so only the "_all" id is named.
         */
        static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    private static abstract class LayoutTagLookup {

        static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(0);
    }
}
