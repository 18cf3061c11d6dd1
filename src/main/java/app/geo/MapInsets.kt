/*
 * Holds padding on the four map edges, used by the camera fitting in the projection code.
 */
package app.geo

data class MapInsets(
	val top: Double,
	val left: Double,
	val bottom: Double,
	val right: Double,
) {
	companion object {
		val ZERO = MapInsets(0.0, 0.0, 0.0, 0.0)
	}

	/**
	 * Multiplies all four sides by the same factor, for example converting dp insets to pixels.
	 */
	fun scaleBy(factor: Double) = MapInsets(
		top = top * factor,
		left = left * factor,
		bottom = bottom * factor,
		right = right * factor,
	)

	override fun toString() = "Insets($top, $left, $bottom, $right)"
}
