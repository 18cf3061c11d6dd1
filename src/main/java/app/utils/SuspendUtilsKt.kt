package app.utils

import app.login4.AuthRepository
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

suspend fun <T> AuthRepository.consumeFirstString(block: suspend (username: String?) -> T): T {
    // The username is read on Dispatchers.IO; block then runs in the caller's context.
    val username = withContext(Dispatchers.IO) {
        getAccessToken()
    }
    return block(username)
}
