package app.login2

import app.login4.AuthRepository
import app.reactive2.v_2

class LoggedInStatusSupplier(private val authRepository: AuthRepository) :
    () -> v_2<Boolean> {

    /**
     * Each call builds a new v_2 around the isLoggedIn() query.
     */
    override operator fun invoke(): v_2<Boolean> = v_2.m { authRepository.isLoggedIn() }
}
