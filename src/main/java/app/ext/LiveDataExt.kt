package app.ext

import androidx.lifecycle.a0_2

// Hands the value to the live data and returns it for chaining.
fun <T> a0_2<T>.withValue(value: T): a0_2<T> {
    q(value)
    // Returning the same instance lets a declaration create and seed the value in one expression.
    return this
}
