/*
 * Models one wallet account that keeps its private key and mnemonics only as AES ciphertext, keyed
 * by the MD5 of the stored password. createEncrypted builds an account from plaintext secrets. The
 * mnemonics and privateKey getters decrypt on first read and cache the result, and credentials and
 * chain are derived from those fields on each access. writeToParcel and CREATOR move every
 * constructor field through a Parcel in one fixed order, so the two must change together.
 */
package org.meltanor.common.database

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.account.create.ChainNetwork
import app.utils.decryptAes
import app.utils.encryptAes
import app.utils.md5
import org.web3j.crypto.Credentials

@Keep
data class Account(
    val encryptedPrivateKey: String,
    val chainId: Long,
    val name: String,
    // plain password; its MD5 is the key for the encrypted fields
    val password: String,
    val address: String,
    // encrypted mnemonics
    val encryptedMnemonics: String,
    val selected: Boolean,
    val addedTokens: List<Long>,
    val quotesFavorites: List<Long>,
    val changedPubKeyHash: String,
    val isBioEnable: Boolean,
    val createTime: Long
) : Parcelable {

    /**
     * Looked up through ChainNetwork.of on every access, with nothing cached.
     */
    val chain: ChainNetwork
        get() {
            return ChainNetwork.of(chainId)
        }

    /**
     * Builds new web3j Credentials on each call, and the first call triggers decryption of
     * privateKey.
     */
    val credentials: Credentials
        get() {
            return Credentials.create(privateKey)
        }

    /**
     * This field is declared in the body, not the constructor, so equals, hashCode, copy and
     * parceling ignore it. A copied or unparceled account starts with an empty cache and decrypts
     * again.
     */
    private var _mnemonics: String? = null
    val mnemonics: String
        get() {
            if (_mnemonics != null) {
                return _mnemonics!!
            }

            val key = md5(password)
            // A blank ciphertext skips decryptAes and yields an empty string. Both branches cache
            // their result, so later reads skip md5 and AES.
            return if (encryptedMnemonics.isNotBlank()) {
                decryptAes(encryptedMnemonics, key).also {
                    _mnemonics = it
                }
            } else {
                "".also {
                    _mnemonics = it
                }
            }
        }

    private var _privateKey: String? = null
    val privateKey: String
        get() {
            if (_privateKey != null) {
                return _privateKey!!
            }

            val key = md5(password)
            // There is no blank check here, so encryptedPrivateKey must be ciphertext made with
            // this same password's MD5 key.
            return decryptAes(encryptedPrivateKey, key).also {
                _privateKey = it
            }
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans are written as 1 or 0, and each list is written as its size followed by its longs.
     * For example, addedTokens [5, 9] becomes int 2, long 5, long 9.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeString(encryptedPrivateKey)
            it.writeLong(chainId)
            it.writeString(name)
            it.writeString(password)
            it.writeString(address)
            it.writeString(encryptedMnemonics)
            it.writeInt(if (selected) 1 else 0)

            it.writeInt(addedTokens.size)
            addedTokens.forEach { id -> it.writeLong(id) }

            it.writeInt(quotesFavorites.size)
            quotesFavorites.forEach { id -> it.writeLong(id) }

            it.writeString(changedPubKeyHash)
            it.writeInt(if (isBioEnable) 1 else 0)
            it.writeLong(createTime)
        }
    }

    companion object {

        /**
         * Derives the key once and encrypts both secrets with it, even when mnemonics is the empty
         * default. New accounts start with no tokens or favourites and with biometrics off, and
         * createTime defaults to the current time in milliseconds.
         */
        fun createEncrypted(
            privateKey: String,
            chainId: Long,
            name: String,
            password: String,
            address: String,
            changedPubKeyHash: String,
            mnemonics: String = "",
            selected: Boolean = false,
            createTime: Long = System.currentTimeMillis()
        ): Account {
            val key = md5(password)
            val encryptedPrivateKey = encryptAes(privateKey, key)
            val encryptedMnemonics = encryptAes(mnemonics, key)
            return Account(
                encryptedPrivateKey = encryptedPrivateKey,
                chainId = chainId,
                name = name,
                password = password,
                address = address,
                selected = selected,
                addedTokens = emptyList(),
                quotesFavorites = emptyList(),
                changedPubKeyHash = changedPubKeyHash,
                encryptedMnemonics = encryptedMnemonics,
                isBioEnable = false,
                createTime = createTime
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Account> = object : Parcelable.Creator<Account> {

            override fun createFromParcel(source: Parcel): Account {
                return Account(
                    encryptedPrivateKey = source.readString()!!,
                    chainId = source.readLong(),
                    name = source.readString()!!,
                    password = source.readString()!!,
                    address = source.readString()!!,
                    encryptedMnemonics = source.readString()!!,
                    selected = source.readInt() != 0,
                    addedTokens = let {
                        // The size written before the list sizes the ArrayList exactly, and then
                        // that many longs are read.
                        val size = source.readInt()
                        val list = ArrayList<Long>(size)
                        for (i in 0 until size) {
                            list.add(source.readLong())
                        }
                        list
                    },
                    quotesFavorites = let {
                        val size = source.readInt()
                        val list = ArrayList<Long>(size)
                        for (i in 0 until size) {
                            list.add(source.readLong())
                        }
                        list
                    },
                    changedPubKeyHash = source.readString()!!,
                    isBioEnable = source.readInt() != 0,
                    createTime = source.readLong()
                )
            }

            override fun newArray(size: Int): Array<Account?> {
                return arrayOfNulls(size)
            }
        }
    }
}
