/*
 * Models a plain token as a Token2 and converts it to and from JSON through the private mirror
 * class TokenJson, whose descriptor TokenSerializer reuses. The companion supplies fixed tokens:
 * ETH with id 0 and 18 decimals, and an empty placeholder with id -1. Every accessor builds a new
 * instance, so compare the results by value or by id, not by reference.
 */
package org.meltanor.common.app.data

import androidx.annotation.Keep
import app.token.Token2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A plain token (not a pair), as GET tokens sends it and the tokens table stores it. The four
 * Token2 getters are written out because a Kotlin property cannot override a Java getter; the
 * properties keep the Kotlin names under other JVM names. Token2 has no visible no-arg
 * constructor, so the JSON goes through [TokenSerializer].
 */
@Serializable(with = TokenSerializer::class)
@Keep
data class Token(
    @get:JvmName("id") val id: Long,
    @get:JvmName("address") val address: String,
    @get:JvmName("decimals") val decimals: Int,
    @get:JvmName("symbol") val symbol: String,
    val icon: String,
    // false: the app asks before the user trades a token the server has not approved
    val approved: Boolean = true
) : Token2(null) {

    override fun getId(): Long = id

    override fun getAddress(): String = address

    override fun getDecimals(): Int = decimals

    override fun getSymbol(): String = symbol

    /**
     * Fee tokens are ids 0 to 31 (0 is ETH); user tokens start at 32. A pair always has a fee token
     * as its token A.
     */
    fun isFeeToken(): Boolean = id < USER_TOKENS_START_ID

    /**
     * isEth goes by id 0 only, not by symbol or address.
     */
    fun isEth(): Boolean = id == 0L

    /**
     * The symbol is matched without regard to case, so "GZKS" and "gzks" also count.
     */
    fun isGZks(): Boolean = symbol.equals("gZKS", ignoreCase = true)

    companion object {
        // With this limit, id 31 is a fee token and id 32 is not.
        private const val USER_TOKENS_START_ID = 32L

        fun eth(): Token = Token(0L, "0x0000000000000000000000000000000000000000", 18, "ETH", "")

        // the token a screen starts with before the user picks one
        fun defaultToken(): Token = eth()

        // a placeholder that matches no real token
        fun empty(): Token = Token(-1L, "", 0, "", "")

        // names the Java callers use for the L1 gas token
        val eth: Token get() = eth()
        val nativeToken: Token get() = eth()
        val gasToken: Token get() = eth()
    }
}

/**
 * approved defaults to true here too, so a JSON entry without "approved" decodes as approved.
 */
@Serializable
private class TokenJson(
    val id: Long,
    val address: String,
    val decimals: Int,
    val symbol: String,
    val icon: String,
    val approved: Boolean = true
)

/**
 * As with LPTokenSerializer, a new Token field must also be added to TokenJson and to both copies
 * below, or it is dropped in transit.
 */
object TokenSerializer : KSerializer<Token> {
    override val descriptor = TokenJson.serializer().descriptor

    override fun serialize(encoder: Encoder, value: Token) {
        encoder.encodeSerializableValue(
            TokenJson.serializer(),
            TokenJson(value.id, value.address, value.decimals, value.symbol, value.icon, value.approved)
        )
    }

    override fun deserialize(decoder: Decoder): Token {
        val json = decoder.decodeSerializableValue(TokenJson.serializer())
        return Token(json.id, json.address, json.decimals, json.symbol, json.icon, json.approved)
    }
}
