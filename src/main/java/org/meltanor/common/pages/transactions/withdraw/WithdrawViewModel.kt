/*
 * Builds the state for a withdraw screen by merging several live sources into one WithdrawMeta. A
 * polled layer balance, priced fee tokens, the stored fee-token id and a withdraw fee are combined
 * as Tuple3 values through the Triple observers. The fee-token id, fee tokens and fee first become
 * feeInfo, and selectedToken, balance and feeInfo then become withdrawState. The init loop keeps
 * the fee fresh. Both balance and feeTokens write loadingState, so whichever reports last decides
 * the flag.
 */
package org.meltanor.common.pages.transactions.withdraw

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.utils.dataOrThrow
import wallet.error.WalletNotSetupException
import app.model.account.TxSubmitter
import app.network.api.MeltaNorApi
import app.utils.observeLiveData
import app.pages.withdraw.WithdrawMeta
import app.repository.AccountRepository
import app.repository.AppStateRepository
import app.repository.AssetRepository
import app.repository.CommonRepository
import app.repository.LayerBalance
import app.repository.TokenBalance
import app.repository.TokenRepository2
import app.upgrade.Tuple3
import app.upgrade.TripleObserver
import app.upgrade.TripleRotatedObserver
import app.upgrade.TripleSwappedObserver
import app.upgrade.state.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.meltanor.common.app.data.Token
import org.meltanor.common.app.data.TokenWithPrice
import org.meltanor.common.database.Account
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import app.logging.Logger

class WithdrawViewModel(
    val context: Context,
    private val accountRepo: AccountRepository,
    @JvmField
    val assetRepo: AssetRepository,
    @JvmField
    val tokenRepo: TokenRepository2,
    val service: MeltaNorApi,
    val appStateRepo: AppStateRepository,
    private val commonRepo: CommonRepository,
    val wallet: TxSubmitter
) : ViewModel() {
    /**
     * Shared by the balance and fee-token sources, so one source finishing can clear the flag
     * while the other is still loading.
     */
    val loadingState = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingState

    /**
     * Selected token and layer1 balance under selected token
     */
    @JvmField
    val selectedToken: MutableLiveData<Token> = MutableLiveData<Token>().apply {
        // Gives withdrawState a token to merge before the user picks one.
        value = Token.defaultToken()
    }

    val balance: LiveData<LayerBalance> = MediatorLiveData<LayerBalance>().apply {
        // Each result updates the loading flag. Success replaces the balance, while Error only
        // shows a toast, so the last good balance stays visible.
        addSource(assetRepo.observeLayerBalance(viewModelScope, 5)) { result ->
            loadingState.value = result is Result.Loading
            if (result is Result.Success) {
                value = result.data
            }
            if (result is Result.Error) {
                val message = result.exception.message
                Toast.makeText(context, message ?: "get balance error.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    val address: LiveData<String> = MediatorLiveData<String>().apply {
        // A missing account becomes an empty string rather than null.
        addSource(accountRepo.observeAccount()) { account: Account? ->
            value = account?.address ?: ""
        }
    }

    /**
     * Fee tokens with a positive price
     */
    val feeTokens: LiveData<List<TokenWithPrice>> = MediatorLiveData<List<TokenWithPrice>>().apply {
        addSource(tokenRepo.observeLiveData(viewModelScope)) { result ->
            loadingState.value = result is Result.Loading
            if (result is Result.Success) {
                // Keeping only tokens with a price above zero keeps the division in feeInfo from
                // dividing by zero.
                value = result.data.filter { it.priceDecimal > BigDecimal.ZERO }
            }
            if (result is Result.Error) {
                val message = result.exception.message
                Toast.makeText(context, message ?: "get fee token error.", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    /**
     * Reads the chosen fee-token id from the stored transaction settings and updates whenever they
     * change.
     */
    val feeTokenId: LiveData<Long> =
        appStateRepo.txSettingsStore().data.map { it.feeTokenId }.asLiveData(viewModelScope.coroutineContext)
    /**
     * The fee in the same unit as TokenBalance.usd, posted by the polling loop in init.
     */
    val feeWithdraw = MutableLiveData<BigDecimal>()

    val feeInfo: LiveData<TokenBalance> = MediatorLiveData<TokenBalance>().apply {
        val feeMerge = MediatorLiveData<Tuple3<Long, List<TokenWithPrice>, BigDecimal>>().apply {
            addSource(feeTokenId, TripleObserver(this, feeTokenId, feeTokens, feeWithdraw))
            addSource(feeTokens, TripleSwappedObserver(this, feeTokenId, feeTokens, feeWithdraw))
            addSource(feeWithdraw, TripleRotatedObserver(this, feeTokenId, feeTokens, feeWithdraw))
        }
        addSource(feeMerge) { (feeTokenId, feeTokens, feeWithdraw) ->
            val feeToken = feeTokens.find { it.id == feeTokenId } ?: feeTokens.lastOrNull()
            if (feeToken == null) {
                Toast.makeText(context, "no valid fee token", Toast.LENGTH_SHORT).show()
                // Returns without setting a value, so an earlier feeInfo stays in place.
                return@addSource
            }

            // Converts the fee into fee-token units, rounded to the token's decimals. For example,
            // a fee of 2.50 at price 0.5 with 6 decimals gives 5.000000.
            val feeWithdrawNormalized =
                feeWithdraw.divide(feeToken.priceDecimal, feeToken.decimals, RoundingMode.HALF_DOWN)
            // get fee token amount from usd
            val feeTokenAmount = feeToken.token.intoAmount(feeWithdrawNormalized)
            val feeTokenBalance = TokenBalance(
                normalized = feeWithdrawNormalized,
                usd = feeWithdraw,
                token = feeToken.token,
                amount = feeTokenAmount
            )
            value = feeTokenBalance
        }
    }

    val withdrawState: LiveData<WithdrawMeta> =
        MediatorLiveData<WithdrawMeta>().apply {
            val stateMerge = MediatorLiveData<Tuple3<Token, LayerBalance, TokenBalance>>().apply {
                addSource(selectedToken, TripleObserver(this, selectedToken, balance, feeInfo))
                addSource(balance, TripleSwappedObserver(this, selectedToken, balance, feeInfo))
                addSource(feeInfo, TripleRotatedObserver(this, selectedToken, balance, feeInfo))
            }
            // When the layer balance has no entry for the selected token, a zero balance is built
            // so the screen still shows that token.
            addSource(stateMerge) { (token, layer1Balance, feeInfo) ->
                val tokenBalance =
                    layer1Balance.tokenBalances.filterIsInstance<TokenBalance>()
                        .find { it.token.id == token.id } ?: TokenBalance(
                        token = token,
                        amount = BigInteger.ZERO,
                        normalized = BigDecimal.ZERO,
                        usd = BigDecimal.ZERO
                    )

                val meta = WithdrawMeta(
                    address = layer1Balance.address,
                    feeInfo = feeInfo,
                    tokenBalance = tokenBalance,
                    layerBalance = layer1Balance
                )
                value = meta
            }
        }

    init {
        // Polls the fee on the IO dispatcher for as long as viewModelScope lives. The loop has no
        // exit of its own.
        viewModelScope.launch(Dispatchers.IO) {
            while (true) {
                try {
                    // With no account set up, this throws into the catch, so the fee is retried
                    // every second until an account exists.
                    val account = accountRepo.getAccount() ?: throw WalletNotSetupException()
                    val fee = commonRepo.getTransFee(account.address).dataOrThrow
                    // postValue is used because this runs off the main thread.
                    feeWithdraw.postValue(fee.feeWithdraw)
                    // refresh fee every 10s
                    delay(10000)
                } catch (e: Exception) {
                    Logger.broadcast.logThrowable(e)
                    // The toast appears only while no fee has ever been received. Later failures
                    // are only logged, and the last fee stays in place.
                    if (feeWithdraw.value == null) {
                        launch(Dispatchers.Main) {
                            Toast.makeText(context, "get fee error", Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                    // After a failure the retry waits one second instead of the ten-second refresh
                    // interval.
                    delay(1000)
                }
            }
        }
    }
}
