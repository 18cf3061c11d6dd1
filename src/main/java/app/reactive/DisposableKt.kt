package app.reactive

import zr.c_2

fun c_2.disposeIfNotDisposed() {
    // b() runs only while d() is false.
    if (!this.d()) {
        b()
    }
}
