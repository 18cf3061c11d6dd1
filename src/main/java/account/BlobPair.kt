package account

import com.couchbase.lite.Blob

/** The membership card's two barcode images, saved with the user's identity document. */
data class BlobPair(val dataBar: Blob, val dataMatrix: Blob)
