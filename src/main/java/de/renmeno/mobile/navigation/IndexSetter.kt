package de.renmeno.mobile.navigation

import androidx.lifecycle.a0_2

internal class IndexSetter(private val liveData: a0_2<Int>, private val index: Int) :
    (Int) -> Unit {
    /**
     * The argument is ignored, so the same fixed index is always set.
     */
    override fun invoke(it: Int) {
        this.liveData.q(index)
    }
}
