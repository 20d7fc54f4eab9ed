/*
 * Drives a layer-two transfer screen, where repository streams feed mediators that are each
 * updated by one small observer. The layer balance gives feeInfo, and together with selectedToken
 * it gives selectedBalance. The fee, the priced fee tokens and the fee token id from settings
 * combine into feeBalance. feeInfo, selectedBalance and feeBalance then form transferState, whose
 * arrival clears loading. createValidComponent checks user input against freshly fetched balances
 * and limits, and returns a TransferTx or an error.
 */
package org.meltanor.common.pages.transactions.transfer

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.utils.dataOrThrow
import app.utils.observeLiveData as feeTokensLiveData
import app.utils.observeLiveDataDefault as layerBalanceLiveData
import app.utils.observeLiveDataPaged as transFeeLiveData
import app.repository.AppStateRepository
import app.repository.AssetRepository
import app.repository.CommonRepository
import app.repository.LayerBalance
import app.repository.TokenBalance
import app.repository.TokenRepository2
import app.network.api.MeltaNorApi
import app.model.account.TxSubmitter
import app.model.account.TransferTx
import app.swap.ui.TransferL2Meta
import app.upgrade.isValidAddress
import app.upgrade.zipLiveData
import app.upgrade.state.Result
import org.meltanor.common.app.data.Token
import org.meltanor.common.app.data.TokenWithPrice
import org.meltanor.walletv2.R
import java.math.BigDecimal
import app.logging.Logger

class TransferL2ViewModel constructor(
    val context: Context,
    private val assetRepo: AssetRepository,
    private val tokenRepo: TokenRepository2,
    val appStateRepo: AppStateRepository,
    private val commonRepo: CommonRepository,
    val service: MeltaNorApi,
    val wallet: TxSubmitter
) : ViewModel() {

    /**
     * Starts at an empty token, so selectedBalance has a token to look up before the user picks
     * one.
     */
    @JvmField
    val selectedToken = MutableLiveData<Token>().also { it.value = Token.empty() }

    val feeInfo: LiveData<LayerBalance> = MediatorLiveData<LayerBalance>().also { medi ->
        medi.addSource(assetRepo.layerBalanceLiveData(viewModelScope), FeeResultObserver(medi))
    }

    val selectedBalance: LiveData<TokenBalance> = MediatorLiveData<TokenBalance>().also { medi ->
        medi.addSource(zipLiveData(selectedToken, feeInfo), TokenBalanceObserver(medi))
    }

    val feeAmount: LiveData<BigDecimal> = MediatorLiveData<BigDecimal>().also { medi ->
        medi.addSource(commonRepo.transFeeLiveData(viewModelScope), TransFeeObserver(medi))
    }
    val feeTokens: LiveData<List<TokenWithPrice>> = MediatorLiveData<List<TokenWithPrice>>().also { medi ->
        medi.addSource(tokenRepo.feeTokensLiveData(viewModelScope), SelectedTokenObserver(medi))
    }
    /**
     * Follows the stored transaction settings, collecting the flow in the model's coroutine
     * context.
     */
    val feeTokenId: LiveData<Long> = Transformations.map(
        appStateRepo.txSettingsStore().data.asLiveData(viewModelScope.coroutineContext),
        FeeTokenIdMapper()
    )
    /**
     * Passes this model along so the observer can use its context to show a toast when no fee
     * token has a price.
     */
    val feeBalance: LiveData<TokenBalance> = MediatorLiveData<TokenBalance>().also { medi ->
        medi.addSource(zipLiveData(feeAmount, feeTokens, feeTokenId), FeeAmountObserver(medi, this))
    }

    val feeVisibility: LiveData<Int> = MediatorLiveData<Int>().also { medi ->
        medi.value = View.GONE
        medi.addSource(feeAmount, FeeVisibilityObserver(medi))
    }

    val transferState: LiveData<TransferL2Meta> = MediatorLiveData<TransferL2Meta>().also { medi ->
        medi.addSource(zipLiveData(feeInfo, selectedBalance, feeBalance), TransferStateObserver(medi))
    }

    val loading: LiveData<Boolean> = MediatorLiveData<Boolean>().also { medi ->
        medi.value = true
        medi.addSource(transferState, LoadingResetObserver(medi))
    }

    /** Where the token picker takes its tokens and layer-two balances from. */
    val tokens: Pair<AssetRepository, TokenRepository2> get() = assetRepo to tokenRepo

    /**
     * Validates a transfer of amountDecimal of the state's token to the given address, then builds
     * the transaction. Checked failures come back as Result.Error with a localized message.
     */
    suspend fun createValidComponent(
        meta: TransferL2Meta,
        to: String,
        amountDecimal: BigDecimal
    ): Result<TransferTx> {
        // The checks on address format, self-transfer and a positive amount all return before any
        // network fetch.
        if (!to.isValidAddress) {
            return Result.Error(IllegalArgumentException(context.getString(R.string.please_input_correct_address)))
        }
        // The comparison ignores case, so an address that differs only in letter case still counts
        // as the sender's own.
        if (meta.account.address.equals(to, ignoreCase = true)) {
            return Result.Error(IllegalArgumentException(context.getString(R.string.cannot_send_to_yourself)))
        }
        // This rejects zero at any scale, as well as negative amounts.
        if (amountDecimal.compareTo(BigDecimal.ZERO) <= 0) {
            return Result.Error(IllegalArgumentException(context.getString(R.string.amount_cannot_be_zero)))
        }

        return try {
            val tokenTo = meta.tokenBalance.token
            val tokenFrom = meta.feeBalance // the fee balance
            val syncConf = commonRepo.fetchSyncConfig().dataOrThrow()

            val balance = assetRepo.fetchLayerBalance().dataOrThrow()
            // the account value comes from a second fetch of the layer balance
            val layerValue = assetRepo.fetchLayerBalance().dataOrThrow().accountValue
            // The limit passes if either the account value or the zks amount is strictly above its
            // configured minimum. Only when both are at or below their minimums is the transfer
            // refused and the error logged.
            val limitMinLayerValue = layerValue > syncConf.rule_min_account_value.toBigDecimal()
            val limitMinZksAmount = balance.zksAmount() > syncConf.rule_zks_min_value.toBigDecimal()
            if (!(limitMinLayerValue || limitMinZksAmount)) {
                val error = IllegalStateException(context.getString(R.string.operation_limit_invalid_hint))
                Logger.broadcast.logThrowable(error)
                return Result.Error(error)
            }

            // When the fee is paid in the transferred token, one balance must cover both. Sending
            // 10 with a fee of 0.5 needs at least 10.5.
            if (tokenTo.id == tokenFrom.token.id) {
                val toAmount = balance.tokenBalances.filterIsInstance<TokenBalance>()
                    .find { it.token.id == tokenTo.id }?.amountDecimal ?: BigDecimal.ZERO
                if (!(toAmount >= (amountDecimal + tokenFrom.amount))) {
                    return Result.Error(IllegalArgumentException(context.getString(R.string.insufficient_balance)))
                }
            } else {
                // Otherwise each token is checked on its own: the transferred one against the
                // amount, and the fee token against the fee. A token missing from the balance
                // counts as zero.
                val toAmount = balance.tokenBalances.filterIsInstance<TokenBalance>()
                    .find { it.token.id == tokenTo.id }?.amountDecimal ?: BigDecimal.ZERO
                val feeAmount = balance.tokenBalances.filterIsInstance<TokenBalance>()
                    .find { it.token.id == tokenFrom.token.id }?.amountDecimal ?: BigDecimal.ZERO
                if (!(toAmount >= amountDecimal)) {
                    return Result.Error(IllegalArgumentException(context.getString(R.string.insufficient_balance)))
                }
                if (!(feeAmount >= tokenFrom.amount)) {
                    return Result.Error(IllegalArgumentException(context.getString(R.string.insufficient_amount_for_fee)))
                }
            }
            // The amount is converted with the transferred token's intoAmount. The fee uses the
            // raw amount already held in the fee balance.
            Result.Success(
                TransferTx(
                    account = meta.account,
                    tokenIn = meta.tokenBalance.token,
                    addressTo = to,
                    amountIn = tokenTo.intoAmount(amountDecimal),
                    tokenTx = tokenFrom.token,
                    feeInTx = tokenFrom.rawAmount
                )
            )
        } catch (e: Exception) {
            // Exceptions from the fetches or the conversion are returned here rather than thrown.
            Result.Error(e)
        }
    }
}
