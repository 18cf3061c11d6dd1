package de.renmeno.mobile.navigation.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import de.renmeno.mobile.navigation.R;
import de.renmeno.mobile.navigation.ui.search.SearchEditView;
import de.renmeno.mobile.navigation.ui.shared.ResetButton;

/** Binding for `R.layout.activity_country_avoidance`: toolbar, search box, item list and reset button. */
public final class ActivityMelleVanBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final MaterialToolbar toolbar;
    public final SearchEditView searchBox;
    public final RecyclerView itemsRecycler;
    public final ResetButton uiResetButton;

    private ActivityMelleVanBinding(ConstraintLayout rootView, MaterialToolbar toolbar, SearchEditView searchBox,
            RecyclerView itemsRecycler, ResetButton uiResetButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.searchBox = searchBox;
        this.itemsRecycler = itemsRecycler;
        this.uiResetButton = uiResetButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityMelleVanBinding bind(View root) {
        int id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(root, id);
        if (toolbar == null) throw missing(root, id);
        id = R.id.searchBox;
        SearchEditView searchBox = ViewBindings.findChildViewById(root, id);
        if (searchBox == null) throw missing(root, id);
        id = R.id.itemsRecycler;
        RecyclerView itemsRecycler = ViewBindings.findChildViewById(root, id);
        if (itemsRecycler == null) throw missing(root, id);
        id = R.id.uiResetButton;
        ResetButton uiResetButton = ViewBindings.findChildViewById(root, id);
        if (uiResetButton == null) throw missing(root, id);
        return new ActivityMelleVanBinding((ConstraintLayout) root, toolbar, searchBox, itemsRecycler, uiResetButton);
    }

    private static NullPointerException missing(View root, int id) {
        return new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
