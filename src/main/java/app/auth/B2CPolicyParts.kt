/*
 * Groups a host name, tenant ID and policy name into one immutable value.
 */
package app.auth

data class B2CPolicyParts(
    val hostName: String,
    val tenantId: String,
    val policyName: String
)
