/*
 * Holds whether validation passed and, on failure, the exception explaining why.
 */
package app.schema

data class JsonValidationResult(
    val valid: Boolean,
    val exception: ValidationException? = null
)
