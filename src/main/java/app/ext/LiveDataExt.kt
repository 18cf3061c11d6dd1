package app.ext

import androidx.lifecycle.MutableLiveData

// Hands the value to the live data and returns it for chaining.
fun <T> MutableLiveData<T>.withValue(value: T): MutableLiveData<T> {
    setValue(value)
    // Returning the same instance lets a declaration create and seed the value in one expression.
    return this
}
