/*
 * Lists the tracking modes and maps each to the integer cameraMode that MapModel.setTrackingMode
 * sets; NONE falls through to the else value.
 */
package app.geo

enum class UserTrackingMode {
    NONE,
    FOLLOW,
    FOLLOW_WITH_HEADING,
    FOLLOW_WITH_COURSE;

    companion object {
        fun getTrackingModeValue(userTrackingMode: UserTrackingMode): Int {
            return when (userTrackingMode) {
                FOLLOW -> 24
                FOLLOW_WITH_HEADING -> 32
                FOLLOW_WITH_COURSE -> 34
                else -> 8
            }
        }
    }
}
