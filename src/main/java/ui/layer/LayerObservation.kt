package ui.layer

import androidx.compose.ui.e_2

/**
 * On first use, throws ClassCastException unless the receiver is a LayerModifierNode.
 */
fun e_2.c_2.observeReads(block: () -> Unit) {
    // Reuse the node's observer, creating and storing it on first use.
    val observer = p1() ?: LayerReadObserver(this as LayerModifierNode).also {
        H1(it)
    }
    OwnerLookup.ownerOf(this).snapshotObserver.observeReads(
        observer,
        LayerReadObserver.ObserverKey.onReadsChanged,
        block
    )
}
