/*
 * Binds ui_bottom_sheet_dialog, a LinearLayout sheet whose fields cover a header row with title
 * text and close icon, a SearchEditView search box, a NestedScrollView with its content
 * LinearLayout, a divider and a bottom Space. inflate creates the tree and passes it to bind; bind
 * can also be called on a view obtained elsewhere. The binding is built only when all eight
 * children are present, so every public field is non-null once it exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.renmeno.mobile.navigation.ui.search.SearchEditView;

import app.di3.LayoutIds;
import app.bridge.ResourceIds;

/** Binding for `R.layout.ui_bottom_sheet_dialog`. */
public final class UiBottomSheetDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout bottomSheetContent;
    public final NestedScrollView bottomSheetScroll;
    public final View profileDivider;
    public final Space bottomSpace;
    public final ImageView close;
    public final TextView header;
    public final LinearLayout headerContainer;
    public final SearchEditView searchBox;

    private UiBottomSheetDialogBinding(
            LinearLayout rootView,
            LinearLayout bottomSheetContent,
            NestedScrollView bottomSheetScroll,
            View profileDivider,
            Space bottomSpace,
            ImageView close,
            TextView header,
            LinearLayout headerContainer,
            SearchEditView searchBox) {
        this.rootView = rootView;
        this.bottomSheetContent = bottomSheetContent;
        this.bottomSheetScroll = bottomSheetScroll;
        this.profileDivider = profileDivider;
        this.bottomSpace = bottomSpace;
        this.close = close;
        this.header = header;
        this.headerContainer = headerContainer;
        this.searchBox = searchBox;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflation ignores attachToParent so parent only provides layout params; the root is added to
     * parent by addView afterwards if requested, which with a null parent throws.
     */
    public static UiBottomSheetDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.ui_bottom_sheet_dialog, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Eight nested lookups, outermost first: content, scroll view, divider, bottom space, close
     * icon, header text, header container, search box. The first one absent ends the chain;
     * because id is updated before each lookup, the message names that view, e.g. a missing header
     * while the search box is also missing reports only the header.
     */
    public static UiBottomSheetDialogBinding bind(View root) {
        int id = ResourceIds.bottom_sheet_content;
        LinearLayout bottomSheetContent = ViewBindings.findChildViewById(root, id);
        if (bottomSheetContent != null) {
            id = ResourceIds.bottom_sheet_scroll;
            NestedScrollView bottomSheetScroll = ViewBindings.findChildViewById(root, id);
            if (bottomSheetScroll != null) {
                id = ResourceIds.profileDivider;
                View profileDivider = ViewBindings.findChildViewById(root, id);
                if (profileDivider != null) {
                    id = ResourceIds.uiBottomSpace;
                    Space bottomSpace = ViewBindings.findChildViewById(root, id);
                    if (bottomSpace != null) {
                        id = ResourceIds.uiClose;
                        ImageView close = ViewBindings.findChildViewById(root, id);
                        if (close != null) {
                            id = ResourceIds.uiHeader;
                            TextView header = ViewBindings.findChildViewById(root, id);
                            if (header != null) {
                                id = ResourceIds.uiHeaderContainer;
                                LinearLayout headerContainer = ViewBindings.findChildViewById(root, id);
                                if (headerContainer != null) {
                                    id = ResourceIds.uiSearchBox;
                                    SearchEditView searchBox = ViewBindings.findChildViewById(root, id);
                                    if (searchBox != null) {
                                        // The root is cast to LinearLayout only here, after all
                                        // lookups, so a root of another type throws
                                        // ClassCastException.
                                        return new UiBottomSheetDialogBinding((LinearLayout) root, bottomSheetContent, bottomSheetScroll, profileDivider, bottomSpace, close, header, headerContainer, searchBox);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
