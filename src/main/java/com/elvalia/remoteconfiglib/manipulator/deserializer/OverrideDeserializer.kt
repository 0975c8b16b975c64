/*
 * Gson deserializer that turns an override rule object into a ManipulationRule and throws
 * JsonParseException for any other shape.
 */
package com.elvalia.remoteconfiglib.manipulator.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import rules.ManipulationRule
import java.lang.reflect.Type

/** Reads a [ManipulationRule] from its JSON object; a value that is not a string keeps its JSON text. */
class OverrideDeserializer : JsonDeserializer<ManipulationRule> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ManipulationRule {
        val obj = json.takeIf { it.isJsonObject }?.asJsonObject
            ?: throw JsonParseException("Override rule must be an object: $json")
        // A numeric or boolean key is read as its text, so {"key": 5} gives the key "5".
        val key = obj.get("key")?.takeIf { it.isJsonPrimitive }?.asString
            ?: throw JsonParseException("Override rule has no key: $json")
        val value = obj.get("value")?.let { element ->
            when {
                // A missing value and a JSON null both give a null value, and a string value loses
                // its quotes.
                element.isJsonNull -> null
                element.isJsonPrimitive -> element.asString
                else -> element.toString()
            }
        }
        return ManipulationRule(key, value)
    }
}
