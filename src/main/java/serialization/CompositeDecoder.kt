/*
 * Declares element-by-element reads from a structure opened by Decoder.beginStructure. Each read
 * names an ActivityCImpl descriptor and an element index, and endStructure is called after the
 * last element.
 */
package serialization

import app.serialization.AppComponent
import descriptors.ActivityCImpl
import modules.PoiCategory

interface CompositeDecoder {

    val serializersModule: PoiCategory

    fun endStructure(descriptor: ActivityCImpl)

    /**
     * Unless an implementation overrides them, decodeSequentially always answers false and
     * decodeElementIndex always answers -1.
     */
    fun decodeSequentially(): Boolean = false
    fun decodeCollectionSize(descriptor: ActivityCImpl): Int
    fun decodeElementIndex(descriptor: ActivityCImpl): Int = -1

    fun decodeBooleanElement(descriptor: ActivityCImpl, index: Int): Boolean
    fun decodeByteElement(descriptor: ActivityCImpl, index: Int): Byte
    fun decodeShortElement(descriptor: ActivityCImpl, index: Int): Short
    fun decodeIntElement(descriptor: ActivityCImpl, index: Int): Int
    fun decodeLongElement(descriptor: ActivityCImpl, index: Int): Long
    fun decodeFloatElement(descriptor: ActivityCImpl, index: Int): Float
    fun decodeDoubleElement(descriptor: ActivityCImpl, index: Int): Double
    fun decodeCharElement(descriptor: ActivityCImpl, index: Int): Char
    fun decodeStringElement(descriptor: ActivityCImpl, index: Int): String

    /**
     * Unlike decodeSerializableElement, this may return null. Both receive the AppComponent for
     * the element and an optional previousValue.
     */
    fun <T : Any> decodeNullableSerializableElement(
        descriptor: ActivityCImpl,
        index: Int,
        deserializer: AppComponent,
        previousValue: T?
    ): T?

    fun <T : Any> decodeSerializableElement(
        descriptor: ActivityCImpl,
        index: Int,
        deserializer: AppComponent,
        previousValue: T? = null
    ): T
}
