package app.repository

import org.meltanor.common.database.Account

/**
 * Account.createEncrypted under the argument names AccountRepositoryImpl.renameAccount passes:
 * walletName is the password, showWalletAddress the address and signature the mnemonics.
 */
internal fun Account.Companion.create(
    privKey: String,
    chainId: Long,
    name: String,
    walletName: String,
    showWalletAddress: String,
    changedPubKeyHash: String,
    signature: String,
    selected: Boolean,
    createdTime: Long
): Account = Account.createEncrypted(privKey, chainId, name, walletName, showWalletAddress, changedPubKeyHash, signature, selected, createdTime)
