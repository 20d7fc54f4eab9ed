/*
 * Backs an on-chain token transfer screen: `load` fetches the recommended gas price, the current
 * account and balances on the IO dispatcher and posts them to LiveData. The `init` block wires a
 * chain of MediatorLiveData that derives everything else from those values. The recipient address
 * and the balance start gas estimates that write into `gasInputs`. Gas price and `gasInputs`
 * combine into a StaticGasProvider, and balance plus provider become a successful TransferL1Meta
 * result. `transfer` submits the transaction and stores a local record when it succeeds.
 */
package org.meltanor.common.pages.transactions.transfer

import android.content.Context
import android.widget.Toast
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.utils.dataOrThrow
import wallet.error.WalletNotSetupException
import app.account.create.GasEstimator
import app.network.api.MeltaNorApi as ApiService
import app.deposit.L1Balance
import app.swap.ui.EstimateGasCoroutine as BalanceEstimateGasCoroutine
import app.swap.ui.EstimateGasCoroutine
import app.swap.ui.TransferL1Meta
import app.repository.AccountRepository
import app.repository.AssetRepository
import app.repository.CommonRepository
import app.repository.TokenBalance
import app.repository.TokenRepository2
import app.repository.TransRecordRepository
import app.model.account.TransferL1Tx
import app.model.account.TxSubmitter
import app.upgrade.Tuple2 as DataPair
import app.upgrade.PairSourceObserver
import app.upgrade.PairSwappedObserver
import app.upgrade.AddressValidatorKt.isValidAddress
import app.upgrade.state.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import java.math.BigInteger
import org.web3j.tx.gas.StaticGasProvider
import org.meltanor.common.app.data.Token
import org.meltanor.common.database.L1TransRecord
import org.meltanor.walletv2.R

class TransferL1ViewModel(
    @JvmField
    val context: Context,
    val accountRepo: AccountRepository,
    val assetRepo: AssetRepository,
    val tokenRepo: TokenRepository2,
    val commonRepo: CommonRepository,
    val gasEstimator: GasEstimator,
    val service: ApiService,
    val wallet: TxSubmitter,
    val transRecordRepo: TransRecordRepository,
) : ViewModel() {

    /**
     * Set true when a load starts and cleared on success or failure.
     */
    val loading = MutableLiveData<Boolean>()
    val loadingData: LiveData<Boolean> = loading

    /**
     * Posted by `load` only after both balance fetches succeed; the address observer reads its
     * current value and waits until it is set.
     */
    val l1Balance = MutableLiveData<L1Balance>()
    val l1BalanceData: LiveData<L1Balance> = l1Balance

    @JvmField
    val toAddress = MutableLiveData<String>()

    @JvmField
    val gasPrice = MutableLiveData<BigInteger>()
    /**
     * `gasLimit` is this same object, so a limit set from the popup and an estimate both reach
     * `gasInputs` through GasPriceObserver, which copies the value unchanged.
     */
    val gasEstimate = MutableLiveData<BigInteger>()
    /** The gas limit the gas popup sets; it feeds gasInputs like an estimate. */
    @JvmField
    val gasLimit: MutableLiveData<BigInteger> = gasEstimate

    /**
     * Holds the gas limit. The address and balance observers set no value themselves; they hand
     * this mediator to an estimate coroutine.
     */
    val gasInputs: MediatorLiveData<BigInteger>
    val gasProvider: LiveData<StaticGasProvider>

    /**
     * Anything written here replaces the value of `meta`. GasEstimateCombiner writes to the same
     * mediator, so the latest write wins.
     */
    val metaResult = MutableLiveData<Result<TransferL1Meta>>()
    val meta: LiveData<Result<TransferL1Meta>>

    // The repository and the result feed under the names the gas estimate reads.
    val accountRepository: AccountRepository get() = accountRepo

    // The data the transfer screen observes and the repositories its popups read.
    val balance: LiveData<L1Balance> get() = l1BalanceData
    val gasFee: LiveData<StaticGasProvider> get() = gasProvider
    val actionState: LiveData<Result<TransferL1Meta>> get() = meta
    val commonRepository: CommonRepository get() = commonRepo
    val tokenRepository: TokenRepository2 get() = tokenRepo

    /** Where the token picker takes its tokens and balances from. */
    @JvmField
    val tokens: Pair<AssetRepository, TokenRepository2> = assetRepo to tokenRepo
    val result: MutableLiveData<Result<TransferL1Meta>> get() = metaResult

    /**
     * Only the latest load may post a balance; each call cancels the previous job.
     */
    private var loadJob: Job? = null

    init {
        val inputs = MediatorLiveData<BigInteger>()
        inputs.addSource(toAddress, ToAddressObserver(inputs, this))
        inputs.addSource(l1BalanceData, TransferInfoObserver(inputs, this))
        inputs.addSource(gasEstimate, GasPriceObserver(inputs))
        gasInputs = inputs

        // Gas price and gas limit together make the gas provider.
        val gasPair = MediatorLiveData<DataPair<BigInteger, BigInteger>>()
        gasPair.addSource(gasPrice, PairSourceObserver(gasPair, gasPrice, gasInputs))
        gasPair.addSource(gasInputs, PairSwappedObserver(gasPair, gasPrice, gasInputs))
        gasProvider = Transformations.map(gasPair, GasProviderMapper())

        val mediator = MediatorLiveData<Result<TransferL1Meta>>()
        // Starts as an error, so the screen treats the transfer as not ready until a balance and a
        // gas provider have both been combined.
        mediator.value =
            Result.Error(IllegalArgumentException(context.getString(R.string.please_input_right_transfer_data)))
        mediator.addSource(metaResult, ResultForwarder(mediator))

        val metaData = MediatorLiveData<DataPair<L1Balance, StaticGasProvider>>()
        metaData.addSource(l1BalanceData, PairSourceObserver(metaData, l1BalanceData, gasProvider))
        metaData.addSource(gasProvider, PairSwappedObserver(metaData, l1BalanceData, gasProvider))
        mediator.addSource(metaData, GasEstimateCombiner(mediator))

        meta = mediator

        // Runs only after every mediator is wired, so the first posted values already have
        // observers.
        load(Token.eth())
    }

    fun load(token: Token) {
        // Uses setValue, so `load` has to be called on the main thread.
        loading.value = true;
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                val gasResponse = service.fetchGasTracker()
                // The gas price is posted before the account check, so it arrives even if later
                // steps fail. A null `data` throws here and ends in the toast below.
                gasPrice.postValue(gasResponse.data!!.recommendedGasPrice)

                val account = accountRepo.fetchCurrentAccount()
                    ?: throw WalletNotSetupException()

                // The selected token's balance and the ETH balance are fetched separately, even
                // when the token is ETH. A result that is not a TokenBalance throws
                // ClassCastException, which the catch below turns into a toast.
                val balance = assetRepo.fetchBalance(token).dataOrThrow() as TokenBalance
                val ethBalance = assetRepo.fetchBalance(Token.eth()).dataOrThrow() as TokenBalance
                // If a newer `load` cancelled this job while the balances were being fetched, this
                // throws, so a stale balance for the old token is never posted.
                ensureActive()
                l1Balance.postValue(L1Balance(account, balance, ethBalance))

                loading.postValue(false)
            } catch (e: Exception) {
                // Hops to the main thread for setValue and the toast. The child is launched inside
                // this job, so after a cancellation it starts already cancelled and shows nothing.
                // In that case the newer load owns `loading`.
                launch(Dispatchers.Main) {
                    loading.value = false
                    Toast.makeText(context, e.message ?: "unknown error.", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }

    /** The token picked on the screen: its balance and gas are loaded afresh. */
    fun selectToken(token: Token) = load(token)

    /**
     * Returns the submitter's result unchanged. Only a Success writes an L1TransRecord, with the
     * returned hash as the transaction hash and the current time in milliseconds.
     */
    suspend fun transfer(component: TransferL1Tx): Result<String> {
        val transfer = wallet.submitTransferL1(component)
        if (transfer is Result.Success) {
            val txHash = transfer.data
            val account = component.account
            val l1Record = L1TransRecord(
                account.address,
                account.chainId,
                component.token.id,
                0,
                component.amount,
                txHash,
                System.currentTimeMillis()
            )
            transRecordRepo.insertL1Record(l1Record)
        }

        return transfer
    }

    /**
     * Starts an estimate for each valid address typed. It returns early until a balance with a
     * token has loaded, so nothing is estimated before `load` finishes.
     */
    class ToAddressObserver(
        val mediator: MediatorLiveData<BigInteger>,
        val model: TransferL1ViewModel,
    ) : Observer<String> {
        // The model and the gas-limit feed under the names the gas estimate reads.
        val viewModel: TransferL1ViewModel get() = model
        val gasLimit: MediatorLiveData<BigInteger> get() = mediator

        override fun onChanged(toAddress: String) {
            val l1 = model.l1Balance.value ?: return
            val token = l1.balance?.token ?: return
            if (isValidAddress(toAddress)) {
                model.viewModelScope.launch(Dispatchers.IO, block = EstimateGasCoroutine(this, token, toAddress))
            }
        }
    }

    /**
     * The counterpart to ToAddressObserver: when a new balance arrives, for example after another
     * token is picked, it re-estimates against the address already entered, if that address is
     * valid.
     */
    class TransferInfoObserver(
        val mediator: MediatorLiveData<BigInteger>,
        val model: TransferL1ViewModel,
    ) : Observer<L1Balance> {
        // The model and the gas-limit feed under the names the gas estimate reads.
        val viewModel: TransferL1ViewModel get() = model
        val gasLimit: MediatorLiveData<BigInteger> get() = mediator

        override fun onChanged(l1: L1Balance) {
            val token = l1.balance.token
            model.toAddress.value?.let {
                if (isValidAddress(it)) {
                    model.viewModelScope.launch(Dispatchers.IO, block = BalanceEstimateGasCoroutine(this, token, it))
                }
            }
        }
    }

    /**
     * Builds web3j's StaticGasProvider from the pair, with the gas price first and the gas limit
     * second, in the same order the pair's sources were added.
     */
    class GasProviderMapper : Function<DataPair<BigInteger, BigInteger>, StaticGasProvider> {
        override fun apply(input: DataPair<BigInteger, BigInteger>): StaticGasProvider {
            return StaticGasProvider(input.first, input.second)
        }
    }

    /**
     * Copies every new estimate or user-set limit straight into `gasInputs`.
     */
    class GasPriceObserver(
        val mediator: MediatorLiveData<BigInteger>
    ) : Observer<BigInteger> {
        override fun onChanged(it: BigInteger) {
            mediator.value = it
        }
    }

    /**
     * Lets a result written to `metaResult` replace the current state shown to the screen.
     */
    class ResultForwarder(
        val mediator: MediatorLiveData<Result<TransferL1Meta>>
    ) : Observer<Result<TransferL1Meta>> {
        override fun onChanged(it: Result<TransferL1Meta>) {
            mediator.value = it
        }
    }

    /**
     * Once both balance and gas provider exist, each change to either one produces a fresh
     * Success. That Success takes the account from the balance and replaces any earlier error.
     */
    class GasEstimateCombiner(
        val mediator: MediatorLiveData<Result<TransferL1Meta>>
    ) : Observer<DataPair<L1Balance, StaticGasProvider>> {
        override fun onChanged(input: DataPair<L1Balance, StaticGasProvider>) {
            val account = input.first.account
            mediator.value = Result.Success(
                TransferL1Meta(
                    account,
                    input.first,
                    input.second
                )
            )

        }
    }
}
