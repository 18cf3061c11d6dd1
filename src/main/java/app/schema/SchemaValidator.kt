/*
 * Checks a map against a JSON Schema draft 7 file read from the app's assets. It always returns a
 * JsonValidationResult instead of throwing.
 */
package app.schema

import android.app.Application
import app.utils.readText
import com.fasterxml.jackson.databind.ObjectMapper
import com.networknt.schema.JsonSchemaFactory
import com.networknt.schema.SpecVersion
import org.json.JSONObject

class SchemaValidator(
  private val app: Application
) {

  private val schemaFactory: JsonSchemaFactory = JsonSchemaFactory.getInstance(SpecVersion.VersionFlag.V7)

  private val objectMapper: ObjectMapper = ObjectMapper()

  fun validateAppUserSchema(json: Map<*, *>) =
    validateSchema("schema/app-user-schema.json", json)

  fun validateFavoriteListSchema(json: Map<*, *>) =
    validateSchema("schema/favorite-list-schema.json", json)

  fun validateRouteSchema(json: Map<*, *>) =
    validateSchema("schema/route-schema.json", json)

  private fun validateSchema(assetPath: String, json: Map<*, *>): JsonValidationResult =
    try {
      // The map goes through org.json to a JSON string, and Jackson then parses that string into
      // the tree the schema library validates.
      val jsonNode = objectMapper.readTree(JSONObject(json).toString())
      // The schema asset is opened and parsed again on every call.
      val schema = schemaFactory.getSchema(app.resources.assets.open(assetPath).readText())
      val errors = schema.validate(jsonNode)
      if (errors.isEmpty())
        JsonValidationResult(valid = true)
      else
        JsonValidationResult(valid = false, ValidationException(Exception(errors.first().message)))
    } catch (e: Exception) {
      // Any exception, such as a missing asset or unparsable input, becomes an invalid result.
      JsonValidationResult(valid = false, ValidationException(e))
    }

  companion object

}
