package app.common

import zr.b_2

/**
 * True when h() is 0 or d() is true. d() is not called when h() is 0.
 */
fun b_2.isEmptyOrComplete(): Boolean = h() == 0 || d()
