/*
 * Models a pair's liquidity token as a Token2 whose getters return the constructor values, and
 * moves it to and from JSON through the private mirror class LPTokenJson. LPTokenSerializer
 * borrows LPTokenJson's descriptor and copies the seven fields across in constructor order both
 * ways, so the wire keys are exactly LPTokenJson's property names.
 */
package org.meltanor.common.app.data

import androidx.annotation.Keep
import app.token.Token2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A pair's liquidity token, as GET pairs sends it and the pairs table stores it: the pair of
 * tokens id_a and id_b. Written like [Token], for the same reasons.
 */
@Serializable(with = LPTokenSerializer::class)
@Keep
data class LPToken(
    @get:JvmName("id") val id: Long,
    @get:JvmName("address") val address: String,
    @get:JvmName("decimals") val decimals: Int,
    @get:JvmName("symbol") val symbol: String,
    val id_a: Long,
    val id_b: Long,
    val anchored: Long
) : Token2(null) {

    override fun getId(): Long = id

    override fun getAddress(): String = address

    override fun getDecimals(): Int = decimals

    override fun getSymbol(): String = symbol
}

@Serializable
private class LPTokenJson(
    val id: Long,
    val address: String,
    val decimals: Int,
    val symbol: String,
    val id_a: Long,
    val id_b: Long,
    val anchored: Long
)

/**
 * A field added to LPToken also needs a matching field in LPTokenJson and in both copies below, or
 * it is lost in transit.
 */
object LPTokenSerializer : KSerializer<LPToken> {
    override val descriptor = LPTokenJson.serializer().descriptor

    override fun serialize(encoder: Encoder, value: LPToken) {
        encoder.encodeSerializableValue(
            LPTokenJson.serializer(),
            LPTokenJson(value.id, value.address, value.decimals, value.symbol, value.id_a, value.id_b, value.anchored)
        )
    }

    override fun deserialize(decoder: Decoder): LPToken {
        val json = decoder.decodeSerializableValue(LPTokenJson.serializer())
        return LPToken(json.id, json.address, json.decimals, json.symbol, json.id_a, json.id_b, json.anchored)
    }
}
