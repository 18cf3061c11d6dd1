package app.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformWhile

// Emits the first value that satisfies the condition, then completes.
public fun <T> Flow<T>.filterSatisfying(condition: (T) -> Boolean): Flow<T> =
    transformWhile { value ->
        if (condition(value)) {
            emit(value)
        }
        // Returning false right after a match completes the flow; condition runs twice per
        // matching value.
        !condition(value)
    }.take(1)
