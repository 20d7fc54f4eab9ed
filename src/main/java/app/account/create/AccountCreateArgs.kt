package app.account.create

import org.meltanor.common.database.Account

/**
 * Account.createEncrypted under the argument names AccountCreator passes: accountId is the chain id
 * (AccountService passes the chain id there), accountName the name, ethAddress the L1 address,
 * l2PubKeyHash the "sync:" pubkey hash, mnemonic the words joined by spaces ("" for a key import).
 */
internal fun Account.Companion.createEncrypted(
    privateKey: String,
    accountId: Long,
    accountName: String,
    password: String,
    ethAddress: String,
    l2PubKeyHash: String,
    mnemonic: String = "",
): Account = Account.createEncrypted(privateKey, accountId, accountName, password, ethAddress, l2PubKeyHash, mnemonic)
