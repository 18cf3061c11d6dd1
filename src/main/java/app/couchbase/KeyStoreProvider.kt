/*
 * Creates the RSA cipher, the Android Keystore key pair generator and a loaded Keystore, so
 * callers get these platform objects through one replaceable class.
 */
package app.couchbase

import android.security.keystore.KeyProperties
import java.security.KeyPairGenerator
import java.security.KeyStore
import javax.crypto.Cipher

class KeyStoreProvider {

    fun createCipher(): Cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")

    fun createKeyPairGenerator(): KeyPairGenerator =
        KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore")

    fun getKeyStore(): KeyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
}
