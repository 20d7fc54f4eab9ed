/*
 * Carries the setup values from screen to screen as a Parcelable, so they can ride inside the
 * launching Bundle. writeToParcel writes the five fields in declaration order, and CREATOR reads
 * them back in that same order, so the two must always change together. walletName and the
 * AccountComponent alias give the import screens their own names for the same data; neither adds
 * any state.
 */
package app.account.ui

import android.os.Parcel
import android.os.Parcelable

/**
 * What the create and import steps hand on to each other under the "param" argument: the chain,
 * the wallet's name and password, and, once known, the mnemonic words (joined by single spaces)
 * or the private key. PasswordSetupFragment fills the first three and leaves the others empty.
 */
data class AccountSetupInput(
    val chainId: Long,
    val name: String,
    val password: String,
    val mnemonics: String,
    val privateKey: String
) : Parcelable {

    /** The name as the import step calls it. */
    val walletName: String
        get() = name

    override fun describeContents(): Int = 0

    /**
     * The write order here must match the read order in createFromParcel. A field added in one
     * place and not the other shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(chainId)
        dest.writeString(name)
        dest.writeString(password)
        dest.writeString(mnemonics)
        dest.writeString(privateKey)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountSetupInput> = object : Parcelable.Creator<AccountSetupInput> {
            // Each readString is forced non-null to match the non-null String properties; all five
            // were written from non-null values.
            override fun createFromParcel(source: Parcel): AccountSetupInput = AccountSetupInput(
                chainId = source.readLong(),
                name = source.readString()!!,
                password = source.readString()!!,
                mnemonics = source.readString()!!,
                privateKey = source.readString()!!
            )

            // Required by Parcelable.Creator; the slots start as null.
            override fun newArray(size: Int): Array<AccountSetupInput?> = arrayOfNulls(size)
        }
    }
}

/** The import screens' name for the same argument. */
typealias AccountComponent = AccountSetupInput
