/*
 * Property delegates that read Fragment arguments or Activity intent extras, together with the
 * Bundle writer used to fill them and small resource helpers. Values are put in with withArguments
 * or putTypedExtras, which go through putPairsInBundle, and read back through fragmentArgument or
 * activityExtra, which cache the first read, or through the Nullable variants, which read the
 * bundle again on every access. The required delegates throw IllegalStateException when the key is
 * missing and no default is given.
 */
package app.ext

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Helper function to save data into a [Bundle].
 *
 * @param extras data that will be saved into the [Bundle].
 */
fun <T : Fragment> T.withArguments(
	vararg extras: kotlin.Pair<String, Any?>
): T
{
	// An existing arguments bundle is reused, so earlier entries stay and equal keys are
	// overwritten.
	val bundle = arguments ?: Bundle()
	this.arguments = bundle
	bundle.putPairsInBundle(extras)
	return this
}

fun Context.isNightMode():Boolean = resources?.isNightModeConfig()?:false

/**
 * Only the night bits of uiMode are compared, so other uiMode bits such as the device type do not
 * change the result; a null configuration gives false.
 */
fun Resources.isNightModeConfig():Boolean = configuration?.uiMode.let {
	(it?.and(Configuration.UI_MODE_NIGHT_MASK)) == Configuration.UI_MODE_NIGHT_YES }

/**
 * Returns the wrapped drawable tinted with the resolved color, or null when a resource id is not
 * found.
 */
fun Context.loadTintedDrawable(@ColorRes color: Int, @DrawableRes id: Int)= try {
	val drawable = ResourcesCompat.getDrawable(resources, id, null)
	val wrappedDrawable = DrawableCompat.wrap(drawable!!)
	DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(this, color))
	wrappedDrawable
} catch (e: Resources.NotFoundException) {
	null
}

/**
 * Lazy val property with no synchronization
 */
internal fun <T> lazyNone(operation: () -> T): Lazy<T>
{
	// No synchronization, so the value must only be accessed from one thread.
	return lazy(LazyThreadSafetyMode.NONE) { operation() }
}

private fun missingArgument(property: KProperty<*>): Nothing =
	throw IllegalStateException("Argument for '${property.name}' not found.")

/**
 * Reads the value anew on every access.
 */
private class LazyProperty(
	val initializer: (Any?, KProperty<*>) -> Any?
) : ReadWriteProperty<Any?, Any?> {
	override fun getValue(thisRef: Any?, property: KProperty<*>): Any? =
		initializer.invoke(thisRef,property)
	
	override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
		throw UnsupportedOperationException()
	}
}

/**
 * Computes the value on first access and keeps it until it is set.
 */
private class LazyValueProperty(
	private val initializer: (Any?, KProperty<*>) -> Any?
) : ReadWriteProperty<Any?, Any?> {
	/**
	 * The private marker tells "not read yet" apart from a stored null, so a null set through
	 * setValue is kept and not recomputed.
	 */
	private var value:Any? = UninitializedMarker
	override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
		if(value == UninitializedMarker)
			// The initializer runs only on the first get; a later setValue replaces the cached
			// value in memory and never writes to the bundle.
			value = initializer.invoke(thisRef, property)
		return value
	}
	override fun setValue(thisRef: Any?, property: KProperty<*>, value:Any?) {
		this.value = value
	}
	
	private object UninitializedMarker
}

/**
 * The bundle is fetched again on every access, so later changes to arguments or extras are seen; a
 * missing key or null value gives defaultValue.
 */
private fun optionalBundleProperty(
	key: String, getBundle: () -> Bundle?, defaultValue: Any?
): LazyProperty =
		LazyProperty { _, _ ->
			getBundle()?.get(key) ?: defaultValue
		}

/**
 * Resolution order is bundle value, then defaultValue, then an exception: key "id" absent with a
 * null default throws "Argument for 'id' not found." on first read, not when the delegate is
 * created.
 */
private fun bundleProperty(
	key: String, getBundle: () -> Bundle?, defaultValue: Any?
): ReadWriteProperty<Any?, Any?> =
	LazyValueProperty { _, property ->
		(getBundle()?.get(key)) ?: defaultValue ?: missingArgument(property)
	}

@Suppress("UNCHECKED_CAST")
fun <T> Fragment.fragmentArgument(key: String, defaultValue: T? = null): ReadWriteProperty<Any?, T>
{
	// The cast does not check the stored type against T.
	return bundleProperty(key, { arguments }, defaultValue) as ReadWriteProperty<Any?, T>
}

@Suppress("UNCHECKED_CAST")
fun <R, T> Fragment.fragmentArgumentNullable(key: String, defaultValue: T? = null): ReadWriteProperty<R, T?>
{
	return optionalBundleProperty(key, { arguments }, defaultValue) as ReadWriteProperty<R, T?>
}

@Suppress("UNCHECKED_CAST")
fun <T> Activity.activityExtra(key: String, defaultValue: T? = null): ReadWriteProperty<Any?, T>
{
	return bundleProperty(key, { intent.extras }, defaultValue) as ReadWriteProperty<Any?, T>
}

fun Activity.activityExtraNullable(key: String, defaultValue: Any? = null): ReadWriteProperty<Any?, Any?>
{
	return optionalBundleProperty(key, { intent.extras }, defaultValue)
}

fun Bundle.putPairsInBundle(extras: Array<out kotlin.Pair<String, Any?>>)
{
	for((key, value) in extras)
		// The first matching branch wins, so an object that is both Parcelable and Serializable is
		// stored as Parcelable; null values are skipped, and a value matching no branch throws
		// IllegalArgumentException naming its key.
		when(value)
		{
			null -> Unit
			is Boolean -> putBoolean(key, value)
			is BooleanArray -> putBooleanArray(key, value)
			is Byte -> putByte(key, value)
			is ByteArray -> putByteArray(key, value)
			is Char -> putChar(key, value)
			is CharArray -> putCharArray(key, value)
			is CharSequence -> putCharSequence(key, value)
			is Double -> putDouble(key, value)
			is DoubleArray -> putDoubleArray(key, value)
			is Float -> putFloat(key, value)
			is FloatArray -> putFloatArray(key, value)
			is Int -> putInt(key, value)
			is IntArray -> putIntArray(key, value)
			is Long -> putLong(key, value)
			is LongArray -> putLongArray(key, value)
			is Short -> putShort(key, value)
			is ShortArray -> putShortArray(key, value)
			is String -> putString(key, value)
			is Parcelable -> putParcelable(key, value)
			is Serializable -> putSerializable(key, value)
			is Array<*> ->
			{
				if(value.isArrayOf<Parcelable>())
				{
					@Suppress("UNCHECKED_CAST")
					putParcelableArray(key, value as Array<Parcelable>)
				}

			}
			else -> throw IllegalArgumentException("$key cannot be put in bundle.")
		}

}
