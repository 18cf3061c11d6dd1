/*
 * Declares writes of single values to an output, with beginStructure or beginCollection returning
 * a CompositeEncoder. Serializable values reach the serializer through encodeSerializableValue.
 */
package serialization

import app.serialization.LegalDocumentMajorVersionsComparator
import descriptors.ActivityCImpl
import modules.PoiCategory

interface Encoder {

    val serializersModule: PoiCategory

    /**
     * Does nothing by default. encodeNullableSerializableValue calls it before a non-null value.
     */
    fun encodeNotNullMark() {
    }

    fun encodeNull()

    fun encodeBoolean(value: Boolean)

    fun encodeByte(value: Byte)

    fun encodeShort(value: Short)

    fun encodeInt(value: Int)

    fun encodeLong(value: Long)

    fun encodeFloat(value: Float)

    fun encodeDouble(value: Double)

    fun encodeChar(value: Char)

    fun encodeString(value: String)

    fun encodeEnum(enumDescriptor: ActivityCImpl, index: Int)

    fun encodeInline(descriptor: ActivityCImpl): Encoder

    fun beginStructure(descriptor: ActivityCImpl): CompositeEncoder

    /**
     * By default collectionSize is ignored and a plain structure is opened.
     */
    fun beginCollection(descriptor: ActivityCImpl, collectionSize: Int): CompositeEncoder = beginStructure(descriptor)

    fun <T : Any> encodeNullableSerializableValue(serializer: LegalDocumentMajorVersionsComparator, value: T?) {
        // For a non-nullable descriptor, null writes only encodeNull, and a value writes the
        // not-null mark and then the value. A nullable descriptor passes even null straight to the
        // serializer.
        if (!serializer.descriptor.isNullable) {
            if (value == null) {
                encodeNull()
            } else {
                encodeNotNullMark()
                encodeSerializableValue(serializer, value)
            }
        } else {
            encodeSerializableValue(serializer, value)
        }
    }

    fun <T> encodeSerializableValue(serializer: LegalDocumentMajorVersionsComparator, value: T) {
        serializer.serialize(this, value)
    }
}
