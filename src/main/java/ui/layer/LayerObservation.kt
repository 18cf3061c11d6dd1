package ui.layer

import androidx.compose.ui.Modifier

/**
 * On first use, throws ClassCastException unless the receiver is a LayerModifierNode.
 */
fun Modifier.Node.observeReads(block: () -> Unit) {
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
