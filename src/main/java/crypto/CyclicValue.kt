package crypto

/** Holds a value behind a chain of recursive lookups; [value] always ends at the stored value. */
class CyclicValue(private val storedValue: Any, private val selector: Int = 13) {
    private fun resolve(cycles: Int): Any {
        return (cycles - 1).let {
            if (it == 0) {
                return storedValue
            } else {
                when (it % 3) {
                    0 -> ::resolveStepZero
                    1 -> ::resolveStepOne
                    2 -> ::resolveStepTwo
                    else -> { _: Int -> storedValue }
                }(it)
            }
        }
    }

    private fun resolveStepTwo(cycles: Int) = resolve(cycles)
    private fun resolveStepOne(cycles: Int) = resolve(cycles)
    private fun resolveStepZero(cycles: Int) = resolve(cycles)

    val value get() = resolve(selector)
}
