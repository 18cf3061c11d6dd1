package app.ext

/**
 * The view was detached before it was attached, so its window insets never came.
 */
class DetachedException : IllegalStateException("view detached before it was attached")
