package app.utils

import app.login4.AuthRepository
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

suspend fun <T> AuthRepository.consumeFirstString(block: suspend (accessToken: String?) -> T): T {
    // The access token is read on Dispatchers.IO; block then runs in the caller's context.
    val accessToken = withContext(Dispatchers.IO) {
        getAccessToken()
    }
    return block(accessToken)
}
