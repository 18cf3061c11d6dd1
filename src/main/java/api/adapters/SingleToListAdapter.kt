/*
 * Lets a Moshi List property annotated with @SingleToList read either a JSON array or a single
 * bare element, and write a one-element list back as that bare element. The factory builds the
 * adapter from two Moshi adapters: one for the list type with @SingleToList removed, and one for
 * the element type.
 */
package api.adapters

import de.renmeno.mobile.navigation.net.SingleToList
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

class SingleToListAdapter(
    private val delegateAdapter: JsonAdapter<List<*>?>,
    private val elementAdapter: JsonAdapter<Any?>
) : JsonAdapter<List<*>?>() {

    override fun fromJson(reader: JsonReader): List<*> {
        // Any token other than an array start is read as one element, so 5 becomes [5].
        return if (reader.peek() != JsonReader.Token.BEGIN_ARRAY) {
            listOf(elementAdapter.fromJson(reader))
        } else {
            // A null array result becomes an empty list.
            delegateAdapter.fromJson(reader) ?: emptyList()
        }
    }

    override fun toJson(writer: JsonWriter, value: List<*>?) {
        writeList(writer, value)
    }

    fun writeList(writer: JsonWriter, list: List<Any?>?) {
        // Only exactly one item is unwrapped. A null list, an empty list or a list of two or more
        // items goes through the list adapter.
        if (list?.size == 1) {
            elementAdapter.toJson(writer, list[0])
        } else {
            delegateAdapter.toJson(writer, list)
        }
    }

    companion object {
        val FACTORY = object : JsonAdapter.Factory {
            override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
                return createAdapter(type, annotations, moshi)
            }
        }

        private fun createAdapter(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
            // Returns null when @SingleToList is absent so that Moshi tries other factories. The
            // delegate gets the remaining annotations, so it does not resolve back to this
            // factory.
            val elementAnnotations = Types.nextAnnotations(annotations, SingleToList::class.java) ?: return null
            require(Types.getRawType(type) == List::class.java) { "Only lists may be annotated with @SingleToList. Found: $type" }

            val listType = Types.collectionElementType(type, List::class.java)
            val next = moshi.adapter<List<*>?>(type, elementAnnotations)
            val adapter = moshi.adapter<Any?>(listType)
            return SingleToListAdapter(next, adapter)
        }
    }
}
