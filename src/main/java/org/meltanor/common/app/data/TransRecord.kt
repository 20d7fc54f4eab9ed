/*
 * Models the history entries as a sealed class hierarchy that kotlinx.serialization decodes
 * polymorphically, and makes every entry Parcelable by writing it as JSON text. writeToParcel and
 * CREATOR share the companion's lenient Json instance, which also backs the Retrofit converter
 * factory, so one configuration governs both network and Bundle round trips. Deposit has defaults
 * for everything except hash and time, so a sparse entry still decodes. The other subtypes need
 * every field.
 */
package org.meltanor.common.app.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Converter

/**
 * One entry of GET txs. The JSON field "type" picks the subtype by its serial name, the same names
 * the "types" query filter takes ("Transfer", "Swap", "AddLiquidity", ...). Property names are the
 * wire keys. created_at is in seconds; status is "pending", "submitted", "verified" or
 * "unconfirmed", and success false marks a failed transaction whatever its status.
 */
@Keep
@Serializable
sealed class TransRecord : Parcelable {
    /**
     * The five fields every subtype overrides, so list code can read them without knowing the
     * subtype.
     */
    abstract val tx_hash: String
    abstract val created_at: Long
    abstract val status: String
    abstract val success: Boolean
    abstract val from: String

    /**
     * 0, because the parcel holds only a string and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // A record travels through a Bundle as its JSON text; CREATOR below reads it back.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // serializer() here is the sealed class's serializer, so the text includes the "type" key
        // with the subtype's serial name; e.g. a TransferRecord is written with "type":"Transfer".
        dest.writeString(json.encodeToString(serializer(), this))
    }

    /**
     * Every field except tx_hash and created_at has a default, so a deposit entry missing status,
     * token or amount still decodes; an empty status is what isCachedRecord tests.
     */
    @Keep
    @Serializable
    @SerialName("Deposit")
    data class DepositRecord(
        override val tx_hash: String,
        override val created_at: Long,
        override val status: String = "",
        override val success: Boolean = true,
        override val from: String = "",
        val token: RecordToken = RecordToken(),
        val amount: String = "0"
    ) : TransRecord() {

        /**
         * A deposit sent from this device and known only from the local L1 records: the server
         * has not reported it, so it has no status.
         */
        fun isCachedRecord(): Boolean {
            return status.isEmpty()
        }
    }

    /**
     * Withdraw and Transfer have the same shape, each with a to address and fee fields; none has a
     * default, so an entry missing any key fails to decode.
     */
    @Keep
    @Serializable
    @SerialName("Withdraw")
    data class WithdrawRecord(
        override val tx_hash: String,
        override val created_at: Long,
        override val status: String,
        override val success: Boolean,
        override val from: String,
        val to: String,
        val token: RecordToken,
        val amount: String,
        val value: String,
        val fee: String,
        val fee_token: Long,
        val fee_value: String
    ) : TransRecord()

    @Keep
    @Serializable
    @SerialName("Transfer")
    data class TransferRecord(
        override val tx_hash: String,
        override val created_at: Long,
        override val status: String,
        override val success: Boolean,
        override val from: String,
        val to: String,
        val token: RecordToken,
        val amount: String,
        val value: String,
        val fee: String,
        val fee_token: Long,
        val fee_value: String
    ) : TransRecord()

    /**
     * Token a is the one paid in, token b the one received.
     */
    @Keep
    @Serializable
    @SerialName("Swap")
    data class SwapRecord(
        override val tx_hash: String,
        override val created_at: Long,
        override val status: String,
        override val success: Boolean,
        override val from: String,
        val token: PairTokens,
        val amount: PairAmounts,
        val value: String,
        val fee: String,
        val fee_token: Long,
        val fee_value: String
    ) : TransRecord()

    /**
     * Same fields as SwapRecord; only the serial name tells the two liquidity kinds apart from a
     * swap.
     */
    @Keep
    @Serializable
    @SerialName("AddLiquidity")
    data class AddLiquidityRecord(
        override val tx_hash: String,
        override val created_at: Long,
        override val status: String,
        override val success: Boolean,
        override val from: String,
        val token: PairTokens,
        val amount: PairAmounts,
        val value: String,
        val fee: String,
        val fee_token: Long,
        val fee_value: String
    ) : TransRecord()

    @Keep
    @Serializable
    @SerialName("RemoveLiquidity")
    data class RemoveLiquidityRecord(
        override val tx_hash: String,
        override val created_at: Long,
        override val status: String,
        override val success: Boolean,
        override val from: String,
        val token: PairTokens,
        val amount: PairAmounts,
        val value: String,
        val fee: String,
        val fee_token: Long,
        val fee_value: String
    ) : TransRecord()

    /**
     * The token of a deposit, withdraw or transfer.
     */
    @Keep
    @Serializable
    data class RecordToken(
        val id: Long = 0,
        val symbol: String = ""
    )

    /**
     * The two tokens of a swap or liquidity record.
     */
    @Keep
    @Serializable
    data class PairTokens(
        val id_a: Long,
        val id_b: Long,
        val symbol_a: String,
        val symbol_b: String
    )

    /**
     * Amounts as decimal strings; amount is the liquidity token amount added or burnt (swaps leave
     * it out).
     */
    @Keep
    @Serializable
    data class PairAmounts(
        val amount_a: String,
        val amount_b: String,
        val amount: String = "0"
    )

    companion object {
        // ignoreUnknownKeys lets the server add keys without breaking decoding; every other
        // setting is the default, so the discriminator key stays "type".
        private val json = Json { ignoreUnknownKeys = true }

        /**
         * Decodes the txs responses; the default class discriminator "type" selects the subtype.
         */
        val converterFactory: Converter.Factory = json.asConverterFactory("application/json".toMediaType())

        // Found by Parcel through each subtype, since Class.getField also searches superclasses.
        @JvmField
        val CREATOR: Parcelable.Creator<TransRecord> = object : Parcelable.Creator<TransRecord> {

            override fun createFromParcel(source: Parcel): TransRecord {
                // writeToParcel always writes a non-null string, so the !! holds for parcels this
                // class wrote; the "type" key in the text brings back the right subtype.
                return json.decodeFromString(serializer(), source.readString()!!)
            }

            override fun newArray(size: Int): Array<TransRecord?> {
                // Parcel uses this for arrays of records; the slots start null and are filled by
                // createFromParcel.
                return arrayOfNulls(size)
            }
        }
    }
}
