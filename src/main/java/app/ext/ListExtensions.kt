package app.ext

/***
 * returns the element at the given [index] or the [defaultValue] if the index is past the end of the list.
 *
 */
fun <T> List<T>.listGetOrDefault(index: Int, defaultValue: T) =
	if(index < this.size) this[index]
	else defaultValue
