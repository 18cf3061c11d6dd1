/*
 * Names a B2C policy and builds its URL by appending /APIL/ and the policy name to a base URL.
 */
package app.auth

sealed class B2CPolicy2(val policyName: String) {

    fun buildUrl(baseUrl: String) = "$baseUrl/APIL/$policyName"

    companion object {
        // Unknown names fall back to a custom policy.
        fun fromName(name: String): B2CPolicy2 {
            // Only object subclasses have an objectInstance, so CustomPolicy never matches here.
            return B2CPolicy2::class.sealedSubclasses
                .asSequence()
                .mapNotNull { it.objectInstance }
                .firstOrNull { it.policyName == name } ?: CustomPolicy(name)
        }
    }

    class CustomPolicy(suffix: String) : B2CPolicy2(suffix)
}
