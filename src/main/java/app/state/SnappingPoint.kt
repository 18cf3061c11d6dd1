package app.state

enum class SnappingPoint {
    FULL,
    HALF,
    COLLAPSED,
    HIDDEN,
    ;
    val percent: Int get() {
        return when(this) {
            FULL -> 3
            HALF -> 6
            COLLAPSED -> 4
            HIDDEN -> 5
        }
    }

    companion object {
        /**
         * The values are distinct, so this inverts percent, and unknown values give null.
         */
        fun fromState(percent: Int): SnappingPoint? {
            return entries.firstOrNull { it.percent == percent }
        }
    }
}
