/*
 * Checks an RSA signature over the SHA-256 of a message against one public key and maps each
 * outcome to a VerificationResult.
 */
package logs.ct

import app.verification.DefaultKeys
import app.verification.VerificationResult
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException

class SignatureVerifier(private val publicKey: PublicKey = DefaultKeys.publicKey()) {
    fun verify(message: ByteArray, signature: ByteArray): VerificationResult {
        return try {
            // A new Signature is made on each call, so concurrent calls share no verifier state.
            val sig = Signature.getInstance("SHA256withRSA").apply {
                initVerify(publicKey)
                update(message)
            }

            // A well-formed signature that does not match gives Invalid; a malformed one can throw
            // SignatureException and becomes SignatureError.
            if (sig.verify(signature)) {
                VerificationResult.Valid
            } else {
                VerificationResult.Failure.Invalid
            }
        } catch (e: SignatureException) {
            VerificationResult.Failure.SignatureError(e)
        } catch (e: InvalidKeyException) {
            VerificationResult.Failure.KeyError(e)
        } catch (e: NoSuchAlgorithmException) {
            VerificationResult.Failure.AlgorithmError(e)
        }
    }
}
