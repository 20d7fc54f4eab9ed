/*
 * Encodes a list of Long as a JSON array with kotlinx.serialization and decodes it back, using one
 * list serializer for both directions.
 */
package app.data.dao

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * The Room type converter of the accounts table's JSON columns (addedTokens, quotesFavorites): a
 * list of token ids stored as a JSON array, e.g. "[1,5]". A NULL or blank column reads as empty.
 */
class LongListConverter {

    private val serializer = ListSerializer(Long.serializer())

    /**
     * A null list is written as "[]", so it reads back as an empty list, not null.
     */
    fun toJson(list: List<Long>?): String = Json.encodeToString(serializer, list ?: emptyList())

    /**
     * Non-blank text that is not a JSON array of numbers makes decodeFromString throw.
     */
    fun fromString(value: String?): List<Long> =
        if (value.isNullOrBlank()) emptyList() else Json.decodeFromString(serializer, value)
}
