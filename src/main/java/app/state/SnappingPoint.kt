package app.state

enum class SnappingPoint {
    FULL,
    HALF,
    COLLAPSED,
    HIDDEN,
    ;
    fun getPercent(): Int {
        return when(this) {
            FULL -> 3
            HALF -> 6
            COLLAPSED -> 4
            HIDDEN -> 5
        }
    }

    companion object {
        /**
         * The values are distinct, so this inverts getPercent, and unknown values give null.
         */
        fun fromPercent(percent: Int): SnappingPoint? {
            return entries.firstOrNull { it.getPercent() == percent }
        }
    }
}
