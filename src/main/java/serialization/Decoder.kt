/*
 * Declares reads of single values from an input. beginStructure hands off to a CompositeDecoder,
 * and decodeInline returns a Decoder for the descriptor.
 */
package serialization

import app.serialization.AppComponent
import descriptors.ActivityCImpl

interface Decoder {

    fun decodeNotNullMark(): Boolean

    fun decodeNull(): Nothing?

    fun decodeBoolean(): Boolean
    fun decodeByte(): Byte
    fun decodeShort(): Short
    fun decodeInt(): Int
    fun decodeLong(): Long
    fun decodeFloat(): Float
    fun decodeDouble(): Double
    fun decodeChar(): Char
    fun decodeString(): String

    fun decodeInline(descriptor: ActivityCImpl): Decoder

    fun decodeEnum(enumDescriptor: ActivityCImpl): Int

    fun beginStructure(descriptor: ActivityCImpl): CompositeDecoder

    /**
     * Passes this decoder to the deserializer and returns its untyped result.
     */
    fun decodeSerializableValue(deserializer: AppComponent): Any? = deserializer.deserialize(this)
}
