/*
 * Stores a property value, computing it with the initializer on the first read unless a write came
 * first.
 */
package app.ext

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

private object UninitializedValue

private class LazyProperty(private val initializer: (thisRef: Any?, property: KProperty<*>) -> Any?) :
    ReadWriteProperty<Any?, Any?> {
    private var value: Any? = UninitializedValue

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        // A private sentinel marks "not set", so a stored null still counts as set.
        if (value == UninitializedValue)
            value = initializer(thisRef, property)
        return value
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        this.value = value
    }
}
