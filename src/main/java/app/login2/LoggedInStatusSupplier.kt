package app.login2

import app.login4.AuthRepository
import io.reactivex.rxjava3.core.Single

class LoggedInStatusSupplier(private val authRepository: AuthRepository) :
    () -> Single<Boolean> {

    /**
     * Each call builds a new Single around the isLoggedIn() query.
     */
    override operator fun invoke(): Single<Boolean> = Single.fromCallable { authRepository.isLoggedIn() }
}
