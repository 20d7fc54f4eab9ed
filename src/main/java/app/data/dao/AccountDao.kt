/*
 * Composes account edits from abstract storage calls that subclasses supply. Token and
 * quote-favorite edits each reload the stored account by encrypted key and chain, copy it with an
 * altered list and write the copy back through updateAccount. Selection changes all go through
 * selectAccountByKey, which every caller here invokes with its default flags.
 */
package app.data.dao

import androidx.lifecycle.LiveData

import org.meltanor.common.database.Account

abstract class AccountDao {

    /**
     * The old account is deleted before the new one is written, and the order is kept across both
     * writes.
     */
    open suspend fun changeAccount(oldAccount: Account, newAccount: Account) {
        deleteAccount(oldAccount)
        updateAccount(newAccount)
    }

    open suspend fun removeAccount(account: Account) {
        deleteAccount(account)

        // A removed selected account hands the selection to the oldest other account
        if (account.selected) {
            // The lookup skips the removed account's own key, so it finds nothing only when no
            // other account is left and the method returns early.
            val oldAccount = findOtherAccount(account.encryptedPrivateKey) ?: return
            selectAccountByKey(oldAccount.encryptedPrivateKey)
        }
    }

    open suspend fun selectAccount(account: Account) {
        updateAccount(account)
        // Runs after the write and passes only the key, so the default flags apply.
        selectAccountByKey(account.encryptedPrivateKey)
    }

    open suspend fun addToken(account: Account, tokenId: Long) {
        // Edits start from the stored copy rather than the argument, and with no stored match
        // nothing is written.
        val a = findAccountByKeyAndChain(account.encryptedPrivateKey, account.chainId) ?: return
        // An existing id keeps the list as is but still rewrites the account; for example [3, 5]
        // plus 7 becomes [3, 5, 7], while [3, 5] plus 5 stays [3, 5].
        val tokens = if (a.addedTokens.contains(tokenId)) a.addedTokens else a.addedTokens.toMutableList().apply { add(tokenId) }
        val newAccount = a.copy(addedTokens = tokens)
        updateAccount(newAccount)
    }

    open suspend fun removeToken(account: Account, tokenId: Long) {
        val a = findAccountByKeyAndChain(account.encryptedPrivateKey, account.chainId) ?: return
        // remove drops only the first matching id, so [3, 5] minus 5 gives [3]; an absent id
        // leaves the list unchanged, and the account is still written.
        val tokens = if (a.addedTokens.contains(tokenId)) a.addedTokens.toMutableList().apply { remove(tokenId) } else a.addedTokens
        val newAccount = a.copy(addedTokens = tokens)
        updateAccount(newAccount)
    }

    open suspend fun favoriteQuotes(account: Account, tokenId: Long) {
        val a = findAccountByKeyAndChain(account.encryptedPrivateKey, account.chainId) ?: return
        // Same add-if-absent rule as addToken, applied to quotesFavorites.
        val tokens = if (a.quotesFavorites.contains(tokenId)) a.quotesFavorites else a.quotesFavorites.toMutableList().apply { add(tokenId) }
        val newAccount = a.copy(quotesFavorites = tokens)
        updateAccount(newAccount)
    }

    open suspend fun unFavoriteQuotes(account: Account, tokenId: Long) {
        val a = findAccountByKeyAndChain(account.encryptedPrivateKey, account.chainId) ?: return
        // Same remove-if-present rule as removeToken, applied to quotesFavorites.
        val tokens = if (a.quotesFavorites.contains(tokenId)) a.quotesFavorites.toMutableList().apply { remove(tokenId) } else a.quotesFavorites
        val newAccount = a.copy(quotesFavorites = tokens)
        updateAccount(newAccount)
    }

    abstract suspend fun selectAccountByKey(key: String, selected: Boolean = true, othersSelected: Boolean = false)

    abstract suspend fun deleteAccount(account: Account)

    abstract suspend fun updateAccount(account: Account)

    abstract fun getAccountsByChain(chainId: Long): LiveData<List<Account>>

    abstract suspend fun getSelectedAccount(selected: Boolean = true): Account?

    abstract fun observeSelectedAccount(selected: Boolean = true): LiveData<Account?>

    abstract fun findOtherAccount(key: String): Account?

    abstract suspend fun findAccountByKeyAndChain(key: String, chainId: Long): Account?
}
