/*
 * Gives each user id a random 32-byte key. The key is kept in shared preferences only in encrypted
 * form, wrapped by an RSA key pair stored in the Android Keystore under the user id as alias.
 * getUserKey first ensures the pair and the stored key exist, then Base64-decodes and decrypts the
 * key. deleteUserKey removes both.
 */
package app.couchbase

import android.content.SharedPreferences
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import javax.crypto.Cipher

class UserKeyManager(
    private val sharedPreferences: SharedPreferences,
    private val keyStoreProvider: KeyStoreProvider
) {

    /**
     * Each access gets a new, freshly loaded Keystore instance from the provider.
     */
    private val keyStore: KeyStore
        get() = keyStoreProvider.getKeyStore()

    private fun decrypt(bytes: ByteArray, userId: String): ByteArray {
        return keyStoreProvider.createCipher().apply { init(Cipher.DECRYPT_MODE, getPrivateKey(userId)) }.doFinal(bytes)
    }

    private fun encrypt(bytes: ByteArray, userId: String): ByteArray {
        return keyStoreProvider.createCipher().apply { init(Cipher.ENCRYPT_MODE, getPublicKey(userId)) }.doFinal(bytes)
    }

    private fun createKeyPair(userId: String) {
        keyStoreProvider.createKeyPairGenerator().apply {
            // The padding and block mode authorised here must match the createCipher
            // transformation, or cipher init with these keys is rejected.
            initialize(
                KeyGenParameterSpec.Builder(userId, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setKeySize(2048)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                    .build()
            )
        }.generateKeyPair()
    }

    private fun ensureKey(userId: String) {
        // key pair
        if (!keyStore.containsAlias(userId))
            createKeyPair(userId)
        // encrypted key
        if (sharedPreferences.getString(userId, null) == null)
            // Runs only after the key pair is ensured, because storeUserKey encrypts with that
            // pair's public key.
            storeUserKey(userId)
    }

    private fun storeUserKey(userId: String) {
        // generate and store random encrypted user key
        val keyBytes = ByteArray(32).also { SecureRandom().nextBytes(it) }
        val encrypted = Base64.encodeToString(encrypt(keyBytes, userId), Base64.DEFAULT)
        sharedPreferences.edit().putString(userId, encrypted).apply()
    }

    private fun getPrivateKey(userId: String): PrivateKey {
        return when {
            // From API 28 the private key is read directly by alias. Older versions unwrap it from
            // the full private key entry.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ->
                keyStore.getKey(userId, null) as PrivateKey

            else ->
                (keyStore.getEntry(userId, null) as KeyStore.PrivateKeyEntry).privateKey
        }
    }

    private fun getPublicKey(userId: String): PublicKey {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ->
                keyStore.getCertificate(userId).publicKey

            else ->
                (keyStore.getEntry(userId, null) as KeyStore.PrivateKeyEntry).certificate.publicKey
        }
    }

    fun deleteUserKey(userId: String) {
        keyStore.deleteEntry(userId)
        sharedPreferences.edit().remove(userId).apply()
    }

    /**
     * Returns the decrypted 32 bytes. The thrown exception covers a missing preference entry,
     * while Base64 or cipher failures propagate from their own calls.
     */
    fun getUserKey(userId: String): ByteArray {
        // ensure key pair and encrypted user key is available
        ensureKey(userId)
        // decrypt user key
        return sharedPreferences.getString(userId, null)?.let { Base64.decode(it, Base64.DEFAULT) }?.let { decrypt(it, userId) }
            ?: throw IllegalArgumentException("Failed to get user key for userId= $userId")
    }
}
