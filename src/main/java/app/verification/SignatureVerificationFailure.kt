/*
 * Invalid server list result that wraps an invalid signature result, with its equality, hash and
 * string form all taken from that wrapped result.
 */
package app.verification

import app.logs.ServerListResult

class SignatureVerificationFailure(private val signatureResult: SignatureResult.Invalid) : ServerListResult.Invalid() {
    override fun toString() = "SignatureVerificationFailed(signatureResult=$signatureResult)"
    override fun equals(other: Any?) = other is SignatureVerificationFailure && signatureResult == other.signatureResult
    override fun hashCode() = signatureResult.hashCode()
}
