/*
 * Holds an AuthRepository in a private field and exposes nothing else.
 */
package app.login2

import app.login4.AuthRepository

class AuthRepositoryHolder(private val authRepository: AuthRepository)
