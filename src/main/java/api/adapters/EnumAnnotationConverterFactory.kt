/*
 * Turns enum values into strings for Retrofit parameters, writing each constant as the name from
 * its Moshi @Json annotation and falling back to toString() when there is none.
 */
package api.adapters

import com.squareup.moshi.Json
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class EnumAnnotationConverterFactory : Converter.Factory() {
    override fun stringConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<*, String>? {
        return if (type is Class<*> && type.isEnum) {
            Converter { value: Enum<*> -> readAnnotatedName(value) }
        } else null
    }

    private fun readAnnotatedName(value: Enum<*>): String {
        return try {
            // Any failure in the field lookup, or a missing annotation, yields null and so the
            // toString() fallback.
            value.javaClass.getField(value.name).getAnnotation(Json::class.java)?.name
        } catch (e: Exception) {
            null
        } ?: value.toString()
    }
}
