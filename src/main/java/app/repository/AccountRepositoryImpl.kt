/*
 * Implements the account repository over the database's account DAO. Most methods forward a single
 * DAO call, and the observers map the selected-account LiveData. Renaming rebuilds the account and
 * hands both the old and the new record to the DAO. Message signers are created on demand and
 * cached per private key for the life of this instance.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.account.create.ChainNetwork
import app.crypto.signing.CredentialsSigner
import app.crypto.signing.EthMessageSigner
import app.crypto.signing.TxSigner
import org.meltanor.common.database.Account
import org.meltanor.common.database.AppDatabase

class AccountRepositoryImpl(
    private val database: AppDatabase
) : AccountRepository {

    private val accountDao = database.accountDao()
    /**
     * Keyed by the private key string. Nothing in this class removes entries, so repeated calls
     * with the same key return the same signer object.
     */
    private val signerCache = mutableMapOf<String, EthMessageSigner>()

    override fun observeAccount(): LiveData<Account?> =
        accountDao.observeSelectedAccount().map { it }

    override suspend fun getCurrentAccount(): Account? =
        accountDao.getSelectedAccount()

    override suspend fun addToken(account: Account, chainId: Long) {
        accountDao.addToken(account, chainId)
    }

    override suspend fun deleteAccount(account: Account) {
        accountDao.removeAccount(account)
    }

    /**
     * Saving goes through the DAO's selectAccount call, not through insert or update.
     */
    override suspend fun saveAccount(account: Account) {
        accountDao.selectAccount(account)
    }

    override suspend fun removeFavorite(account: Account, chainId: Long) {
        accountDao.unFavoriteQuotes(account, chainId)
    }

    override fun observeAccounts(chainId: Long): LiveData<List<Account>> =
        accountDao.getAccountsByChain(chainId)

    override suspend fun removeToken(account: Account, chainId: Long) {
        accountDao.removeToken(account, chainId)
    }

    override suspend fun addFavorite(account: Account, chainId: Long) {
        accountDao.favoriteQuotes(account, chainId)
    }

    override suspend fun updateAccount(account: Account) {
        accountDao.updateAccount(account)
    }

    override suspend fun renameAccount(
        account: Account,
        newName: String,
        newWalletName: String
    ): Account {
        // Copies key, chain, address, pub key hash, mnemonics, selection and creation time from
        // the old account, and takes only the two names from the arguments.
        val updatedAccount = Account.create(
            privKey = account.privateKey,
            chainId = account.chainId,
            name = newName,
            walletName = newWalletName,
            showWalletAddress = account.address,
            changedPubKeyHash = account.changedPubKeyHash,
            signature = account.mnemonics,
            selected = account.selected,
            createdTime = account.createTime
        )
            // createEncrypted starts with empty lists; the renamed account keeps its own
            .copy(addedTokens = account.addedTokens, quotesFavorites = account.quotesFavorites, isBioEnable = account.isBioEnable)
        // Passes the old record and its replacement to the DAO; the caller gets the replacement
        // back.
        accountDao.changeAccount(account, updatedAccount)
        return updatedAccount
    }

    override fun getOrCreateSigner(privateKey: String): EthMessageSigner =
        signerCache.getOrPut(privateKey) { CredentialsSigner(privateKey) }

    override fun observeChain(): LiveData<ChainNetwork> =
        accountDao.observeSelectedAccount().map {
            // With no selected account this falls back to MAINNET; otherwise the chain is looked
            // up from the account's chainId.
            if (it == null) ChainNetwork.MAINNET else ChainNetwork.fromChainId(it.chainId)
        }

    /**
     * Wraps the cached signer, so wallets built from the same key share one signer object.
     */
    override fun createWallet(privateKey: String): TxSigner =
        TxSigner(getOrCreateSigner(privateKey))
}
