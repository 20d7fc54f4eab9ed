/*
 * Builds the add-token list by joining the current account, the fetched tokens and a search query.
 * The account stream becomes a Result, with Error when no account exists. The tokens are fetched
 * once in a coroutine, and the query starts empty. A mediator holding a Result of the three values
 * takes all three as sources, each through its own Combine3 observer. That result is mapped to
 * TokenAdded entries, which mark the tokens the account has added and are filtered by the query,
 * while several properties expose the same LiveData under a second name.
 */
package org.meltanor.common.pages.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.utils.dataOrThrow
import wallet.error.WalletNotSetupException
import app.addtoken.ui.TokenAdded
import app.repository.AccountRepository
import app.repository.TokenRepository2
import app.upgrade.Combine3Observer
import app.upgrade.Combine3RotateObserver
import app.upgrade.Combine3SwapFirstObserver
import app.upgrade.Tuple3
import app.upgrade.state.Result
import kotlinx.coroutines.launch
import org.meltanor.common.app.data.Token
import org.meltanor.common.database.Account
import app.logging.Logger

class AddTokenViewModel(
    private val accountRepo: AccountRepository, private val tokenRepo: TokenRepository2
) : ViewModel() {

    val accountResult: LiveData<Result<Account>>

    val tokensResult = MutableLiveData<Result<List<Token>>>()

    /** The token list under the name the retry area sets it by (Loading while reloading). */
    @JvmField
    val loadingState: MutableLiveData<Result<List<Token>>> = tokensResult

    val searchQuery = MutableLiveData<Result<String>>()

    val filteredTokens: LiveData<Result<List<TokenAdded>>>

    // The names the add-token screen and its jobs use.
    val accountLiveData: LiveData<Result<Account>>
        get() = accountResult

    val tokensLiveData: MutableLiveData<Result<List<Token>>>
        get() = tokensResult

    val searchLiveData: MutableLiveData<Result<String>>
        get() = searchQuery

    val resultLiveData: LiveData<Result<List<TokenAdded>>>
        get() = filteredTokens

    val accountRepository: AccountRepository
        get() = accountRepo

    val tokenRepository: TokenRepository2
        get() = tokenRepo

    init {
        val accountLd = accountRepo.observeAccount()
        val accountMediator = MediatorLiveData<Result<Account>>()
        // A null account maps to Error(WalletNotSetupException), so subscribers get an error
        // rather than no value.
        accountMediator.addSource(accountLd) { account ->
            if (account != null) {
                accountMediator.value = Result.Success(account)
            } else {
                accountMediator.value = Result.Error(WalletNotSetupException())
            }
        }
        accountResult = accountMediator

        // Loading is set before the launch, so observers see a pending state until the fetch ends.
        tokensResult.value = Result.Loading
        viewModelScope.launch {
            tokensResult.value = try {
                // dataOrThrow yields the list or throws, and any exception is logged and stored as
                // Error.
                val tokens = dataOrThrow(tokenRepo.fetchTokens())
                Result.Success(tokens)
            } catch (e: Exception) {
                Logger.broadcast.logThrowable(e)
                Result.Error(e)
            }
        }

        // Starts as an empty Success, which the filter below treats as no filtering.
        searchQuery.value = Result.Success("")

        val combined = MediatorLiveData<Result<Tuple3<Account, List<Token>, String>>>()
        val accountObserver = Combine3Observer(combined, accountResult, tokensResult, searchQuery)
        val tokensObserver = Combine3SwapFirstObserver(combined, accountResult, tokensResult, searchQuery)
        val queryObserver = Combine3RotateObserver(combined, accountResult, tokensResult, searchQuery)

        // Each observer is built with the same mediator and all three sources, but each is
        // attached to a different source.
        combined.addSource(accountResult, accountObserver)
        combined.addSource(tokensResult, tokensObserver)
        combined.addSource(searchQuery, queryObserver)

        // Loading and Error pass through unchanged, and only Success is turned into TokenAdded
        // entries.
        val filteredTokens = Transformations.map(combined) { r ->
            when (r) {
                is Result.Loading -> r
                is Result.Error -> r
                is Result.Success -> {
                    val data = r.data
                    val account = data.first
                    val queryResult = data.second
                    val query = data.third
                    // A set gives a fast contains check, and a token counts as added when its id
                    // appears in the account's addedTokens.
                    val added = account.addedTokens.toSet()
                    queryResult.map {
                        TokenAdded(it, added.contains(it.id))
                    }.filter {
                        // A blank query keeps every token. Otherwise the symbol or address must
                        // equal the query, ignoring case, so "eth" keeps a token with symbol "ETH"
                        // but not one with "ETH2".
                        if (query.isNotBlank()) {
                            it.token.symbol.equals(query, true) ||
                                    it.token.address.equals(query, true)
                        } else {
                            true
                        }
                    }.let {
                        Result.Success(it)
                    }
                }
            }
        }
        // The local name shadows the property, so this is needed to assign the field.
        this.filteredTokens = filteredTokens
    }

}
