package com.solvidor.clientcore.utils

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.serializer

/**
 * Converts any Kotlin object into a `kotlinx.serialization.json.JsonElement`.
 *
 * This function provides a bridge from standard Kotlin types (like primitives, collections, and other maps)
 * to the kotlinx.serialization JSON element hierarchy.
 *
 * The conversion logic:
 * - For primitives ([Number], [Boolean], [String]), it creates a [JsonPrimitive].
 * - For arrays and lists, it converts them to a [JsonArray] by iterating and calling `toJsonElement()` on each item.
 * - For maps, it converts them to a [JsonObject] using the `toJsonObject()` extension function.
 * - For `JsonElement` instances, it returns them as-is.
 * - For custom objects that are `@Serializable`, it uses the default `Json` configuration to encode them into a
 * `JsonElement`.
 * - For `null` or any unsupported types, it returns `JsonNull`.
 *
 * @return The [JsonElement] representation of this object.
 */
internal fun Any?.toJsonElement(): JsonElement {
    // Branch order matters: JsonObject is a Map and JsonArray is a List, so they are rebuilt
    // element by element above rather than returned through the JsonElement branch. A Set or other
    // non-List Iterable matches none of the collection branches.
    return when (val value = this) {
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        is String -> JsonPrimitive(value)
        is Array<*> -> value.toJsonArray()
        is List<*> -> value.toJsonArray()
        is Map<*, *> -> value.toJsonObject()
        is JsonElement -> value
        is Any -> if (value.javaClass.isAnnotationPresent(Serializable::class.java)) Json.encodeToJsonElement(serializer(value.javaClass), value) else JsonNull
        else -> JsonNull
    }
}

/**
 * Converts an [Array] of any objects into a [JsonArray].
 *
 * Each element in the array is recursively converted to a [JsonElement] using the `toJsonElement()` extension.
 *
 * @return A [JsonArray] representation of this Kotlin array.
 * @see toJsonElement
 */
internal fun Array<*>.toJsonArray(): JsonArray {
    // Element order is preserved, and null items become JsonNull.
    return JsonArray(map { it.toJsonElement() })
}

/**
 * Converts a [List] or any other [Iterable] of objects into a [JsonArray].
 *
 * Each element in the collection is recursively converted to a [JsonElement] using the `toJsonElement()` extension.
 *
 * @return A [JsonArray] representation of this collection.
 * @see toJsonElement
 */
internal fun Iterable<*>.toJsonArray(): JsonArray {
    return JsonArray(map { it.toJsonElement() })
}

/**
 * Converts a [Map] into a [JsonObject].
 *
 * The map keys are converted to strings, and the values are recursively converted to [JsonElement]s.
 *
 * @return A [JsonObject] representation of this map.
 * @see toJsonElement
 */
internal fun Map<*, *>.toJsonObject(): JsonObject {
    // Keys go through toString(), so a null key becomes "null", and keys with equal string forms
    // collide, with the later entry overwriting the earlier one.
    return JsonObject(mapKeys { it.key.toString() }.mapValues { it.value.toJsonElement() })
}
