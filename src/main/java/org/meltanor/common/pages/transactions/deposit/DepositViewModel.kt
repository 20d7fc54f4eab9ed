/*
 * Drives a deposit form: load fetches a recommended gas price and the current account's token and
 * ETH balances off the main thread and posts them as LiveData. Each balance starts a gas-limit
 * routine whose output, or any value written to gasLimit, feeds amountData. gasPrice and
 * amountData are paired into a StaticGasProvider, and that provider paired with the latest balance
 * becomes a DepositMeta success in depositResultData. deposit submits a DepositTx and, only on
 * success, stores an L1 record and marks the deposit on the account.
 */
package org.meltanor.common.pages.transactions.deposit

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import org.web3j.tx.gas.StaticGasProvider
import org.meltanor.common.app.data.Token
import org.meltanor.common.database.L1TransRecord
import app.utils.dataOrThrow
import wallet.error.WalletNotSetupException
import app.account.create.GasEstimator
import app.network.api.MeltaNorApi
import app.repository.AccountRepository
import app.repository.AssetRepository
import app.repository.CommonRepository
import org.meltanor.common.repository.TokenBalance
import app.repository.TokenRepository2
import app.repository.TransRecordRepository
import app.upgrade.PairSourceObserver
import app.upgrade.PairSwappedObserver
import app.upgrade.Tuple2
import app.upgrade.state.Result
import app.model.account.DepositTx
import app.model.account.TxSubmitter
import app.deposit.DepositGasLimitRoutine
import app.deposit.DepositMeta
import app.deposit.L1Balance
import org.meltanor.walletv2.R
import java.math.BigInteger

class DepositViewModel(
    @JvmField
    val context: Context,
    val accountRepo: AccountRepository,
    val gasEstimator: GasEstimator,
    private val service: MeltaNorApi,
    private val assetRepo: AssetRepository,
    private val wallet: TxSubmitter,
    private val tokenRepo: TokenRepository2,
    private val commonRepo: CommonRepository,
    private val transRecordRepo: TransRecordRepository
) :
    ViewModel() {

    /**
     * Set true synchronously in load and cleared after balances are posted or when loading fails.
     */
    private val loading = MutableLiveData<Boolean>()
    val isLoading: MutableLiveData<Boolean> = loading
    private val balances = MutableLiveData<L1Balance>()
    val balancesData: LiveData<L1Balance> = balances

    @JvmField
    val gasPrice = MutableLiveData<BigInteger>()
    private val amount = MutableLiveData<BigInteger>()
    /** The gas limit: values written here pass straight through amountData. */
    @JvmField
    val gasLimit: MutableLiveData<BigInteger> = amount
    /**
     * MediatorLiveData only listens to its sources while it has an active observer, so the
     * gas-limit routine runs only once depositResultData, through gasProvider, is being observed.
     */
    private val amountData = MediatorLiveData<BigInteger>().apply {
        addSource(balancesData) {
            // The routine gets this mediator, the view model and the newly selected token, and
            // runs on IO for every balance emission.
            viewModelScope.launch(
                Dispatchers.IO,
                block = DepositGasLimitRoutine(this, this@DepositViewModel, it.balance.token)
            )
        }
        // Manual writes and routine results land in the same mediator, so whichever arrives last
        // is the limit used.
        addSource(amount) { value = it }
    }

    private val gasProvider: LiveData<StaticGasProvider> = let {
        val mediator = MediatorLiveData<Tuple2<*, *>>().apply {
            addSource(gasPrice, PairSourceObserver(this, gasPrice, amountData))
            addSource(amountData, PairSwappedObserver(this, gasPrice, amountData))
        }
        // web3j's StaticGasProvider takes gas price first and gas limit second, so v1 must carry
        // gasPrice and v2 amountData; for example 20 gwei and 21000 give a provider with exactly
        // those values.
        mediator.map {
            StaticGasProvider(
                it.v1 as BigInteger,
                it.v2 as BigInteger
            )
        }
    }

    /**
     * Anything written here replaces the computed DepositMeta until the next balance or provider
     * pairing.
     */
    private val depositResult = MutableLiveData<Result<DepositMeta>>()
    /** Set to an error when the gas estimate fails, which makes the form invalid. */
    val error: MutableLiveData<Result<DepositMeta>> get() = depositResult
    val depositResultData: LiveData<Result<DepositMeta>> = let {
        MediatorLiveData<Result<DepositMeta>>().apply {
            // Starts as an error so the form is invalid before any balance and provider have been
            // paired.
            value =
                Result.Error(IllegalArgumentException(context.getString(R.string.please_fill_in_correct_data)))
            addSource(depositResult) { value = it }
            addSource(let {
                val mediator = MediatorLiveData<Tuple2<*, *>>().apply {
                    addSource(
                        balancesData,
                        PairSourceObserver(this, balancesData, gasProvider)
                    )
                    addSource(
                        gasProvider,
                        PairSwappedObserver(this, balancesData, gasProvider)
                    )
                }
                mediator
            }) {
                // These casts rely on the pair order balancesData first, gasProvider second.
                val balance = it.v1 as L1Balance
                val provider = it.v2 as StaticGasProvider
                value = Result.Success(
                    DepositMeta(
                        balance.account,
                        balance,
                        provider
                    )
                )
            }
        }
    }

    /**
     * Kept so that a newer load can cancel the one still running.
     */
    private var loadJob: Job? = null

    init {
        load(Token.eth())
    }

    // The repositories the gas popup reads.
    val commonRepository: CommonRepository get() = commonRepo
    val tokenRepository: TokenRepository2 get() = tokenRepo

    /** Where the token picker takes its tokens from. */
    val tokens: Pair<AssetRepository, TokenRepository2> get() = assetRepo to tokenRepo

    /**
     * Holds the gas-limit feed that a token change refreshes (see DepositGasLimitRoutine).
     */
    class TokenChangeObserver(val gasLimit: MutableLiveData<BigInteger>, val viewModel: DepositViewModel)

    /**
     * Returns the submitter's result unchanged; nothing is stored on failure, and if insert
     * throws, recordDeposit is skipped and the exception reaches the caller.
     */
    suspend fun deposit(component: DepositTx) = let {
        val result = wallet.submitDeposit(component)
        if (result is Result.Success) {
            val txHash = result.data
            val account = component.account
            val l1TransRecord = L1TransRecord(
                account.address,
                account.chainId,
                component.token.id,
                1,
                component.amount,
                txHash,
                System.currentTimeMillis()
            )
            transRecordRepo.insert(l1TransRecord)
            accountRepo.recordDeposit(
                account,
                component.token.id
            )
        }
        result
    }


    /**
     * Sets loading.value directly, so it must be called on the main thread.
     */
    fun load(token: Token) {
        loading.value = true
        // Cancelling the old job keeps a slower earlier token lookup from overwriting the newer
        // one.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                // A missing gas tracker body throws here and ends in the catch, where a null
                // message shows "unknown error.".
                val gasPrice = service.fetchGasTracker().data!!.recommendedGasPrice
                this@DepositViewModel.gasPrice.postValue(gasPrice)
                val currentAccount =
                    accountRepo.getCurrentAccount() ?: throw WalletNotSetupException()
                val balance = assetRepo.getTokenBalance(token).dataOrThrow() as TokenBalance
                // For ETH itself the same balance fills both fields; other tokens need a second
                // lookup.
                val ethBalance = run {
                    if (balance.token.isEth()) {
                        balance
                    } else {
                        assetRepo.getTokenBalance(Token.eth()).dataOrThrow() as TokenBalance
                    }
                }
                // Throws on cancellation; the catch then launches a child of the cancelled job,
                // which never runs, so a superseded load shows no toast and leaves loading to the
                // newer call.
                ensureActive()
                this@DepositViewModel.balances.postValue(
                    L1Balance(currentAccount, balance, ethBalance)
                )
                loading.postValue(false)
            } catch (t: Exception) {
                // Toast and setValue need the main thread, so the IO coroutine hands off here.
                launch(Dispatchers.Main) {
                    loading.value = false
                    Toast.makeText(context, t.message ?: "unknown error.", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }
}
