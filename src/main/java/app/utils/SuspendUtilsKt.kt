package app.utils

import app.login4.AuthRepository
import kotlinx.coroutines.withContext
import wt.y0_2

suspend fun <T> AuthRepository.consumeFirstString(block: suspend (username: String) -> T): T {
    // The username is read on y0_2.b(); block then runs in the caller's context.
    val username = withContext(y0_2.b()) {
        first()
    }
    return block(username)
}
