/*
 * Hands back the login-system initialization use case as a CompletableUseCase, unchanged.
 */
package app.di

import app.login2.CompletableUseCase
import app.login2.InitializeLoginSystemUseCase

class UseCaseModule() {

    fun provideUseCase(useCase: InitializeLoginSystemUseCase): CompletableUseCase = useCase
}
