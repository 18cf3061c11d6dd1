package de.renmeno.mobile.navigation.base.binding

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

// Null while the fragment has no view.
internal val Fragment.viewLifecycleOwnerOrNull: LifecycleOwner?
    get() = viewLifecycleOwnerLiveData.value
