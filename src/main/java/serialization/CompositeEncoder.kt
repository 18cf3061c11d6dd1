/*
 * Declares element-by-element writes into a structure opened by Encoder.beginStructure or
 * beginCollection. Each write names an ActivityCImpl descriptor and an element index, and
 * endStructure closes the structure.
 */
package serialization

import app.serialization.LegalDocumentMajorVersionsComparator
import descriptors.ActivityCImpl

interface CompositeEncoder {

    fun endStructure(descriptor: ActivityCImpl)

    /**
     * Answers true for every descriptor and index unless an implementation overrides it.
     */
    fun shouldEncodeElementDefault(descriptor: ActivityCImpl, index: Int): Boolean = true

    fun encodeBooleanElement(descriptor: ActivityCImpl, index: Int, value: Boolean)
    fun encodeByteElement(descriptor: ActivityCImpl, index: Int, value: Byte)
    fun encodeShortElement(descriptor: ActivityCImpl, index: Int, value: Short)
    fun encodeIntElement(descriptor: ActivityCImpl, index: Int, value: Int)
    fun encodeLongElement(descriptor: ActivityCImpl, index: Int, value: Long)
    fun encodeFloatElement(descriptor: ActivityCImpl, index: Int, value: Float)
    fun encodeDoubleElement(descriptor: ActivityCImpl, index: Int, value: Double)
    fun encodeCharElement(descriptor: ActivityCImpl, index: Int, value: Char)
    fun encodeStringElement(descriptor: ActivityCImpl, index: Int, value: String)

    /**
     * Accepts a null value, while encodeSerializableElement takes T as given. Both are handed a
     * LegalDocumentMajorVersionsComparator for the element.
     */
    fun <T : Any?> encodeNullableSerializableElement(
        descriptor: ActivityCImpl,
        index: Int,
        serializer: LegalDocumentMajorVersionsComparator,
        value: T?
    )

    fun <T : Any?> encodeSerializableElement(
        descriptor: ActivityCImpl,
        index: Int,
        serializer: LegalDocumentMajorVersionsComparator,
        value: T
    )
}
