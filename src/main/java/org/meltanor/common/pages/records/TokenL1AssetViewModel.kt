/*
 * Loads one token's balance and transaction records for the records screen and exposes them as
 * LiveData. A call to reload stores the token id, then on an IO coroutine fetches the token, its
 * asset item and the current account's records, posting each result as it arrives. Every display
 * value is derived from the single _tokenBalance source through ValueMapper instances. The
 * initialLoading and reloading flags bracket each fetch, and any failure is logged and shown as a
 * network-error toast.
 */
package org.meltanor.common.pages.records

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.utils.AppUtils
import app.utils.AppUtils.dataOrThrow
import app.asset.records.TokenL1ToastCoroutine
import app.asset.records.TransRecordItem
import app.repository.AccountRepository
import app.repository.AssetRepository
import org.meltanor.common.repository.TokenBalance
import app.repository.TokenRepository2
import app.repository.TransRecordRepository
import wallet.error.WalletNotSetupException
import org.meltanor.common.app.data.Token
import org.meltanor.common.database.Account
import org.meltanor.walletv2.R
import app.logging.Logger

class TokenL1AssetViewModel(
        @JvmField
        val context: Context,
        val accountRepo: AccountRepository,
        val tokenRepo: TokenRepository2,
        val assetRepo: AssetRepository,
        val transRecordRepo: TransRecordRepository
) : ViewModel() {
    /**
     * Single source for title, symbol, icon, balance and dollar value, so each mapped value is
     * recomputed whenever a new TokenBalance is posted.
     */
    private val _tokenBalance = MutableLiveData<TokenBalance>()
    val title: LiveData<String> = Transformations.map(_tokenBalance) { it.token.symbol + context.getString(R.string.assets) }
    val symbol: LiveData<String> = Transformations.map(_tokenBalance, ValueMapper.SYMBOL)
    val icon: LiveData<String> = Transformations.map(_tokenBalance, ValueMapper.ICON)
    val balance: LiveData<String> = Transformations.map(_tokenBalance, ValueMapper.BALANCE)
    val dollarValue: LiveData<String> = Transformations.map(_tokenBalance, ValueMapper.DOLLAR_VALUE)

    // The same values under the names the records screen reads; L1 lists no LP balances, so
    // lpBalance never emits.
    val tokenBalance: LiveData<String> get() = balance
    val lpBalance: LiveData<String> = MutableLiveData()
    val tokenSymbol: LiveData<String> get() = symbol
    /**
     * The icon is paired with null as the second element, so only one icon is ever supplied.
     */
    val tokenIcons: LiveData<Pair<String, String?>> = Transformations.map(icon) { Pair(it, null) }
    val usdValue: LiveData<String> get() = dollarValue

    private val _transItems = MutableLiveData<List<TransRecordItem>>()
    val transItems: LiveData<List<TransRecordItem>> = _transItems
    val records: LiveData<List<TransRecordItem>> get() = transItems

    /**
     * Set after the first reload finishes, whether it succeeded or failed, so only that first call
     * raises initialLoading.
     */
    private var loaded = false
    private val _initialLoading = MutableLiveData<Boolean>().apply { value = false }
    val initialLoading: LiveData<Boolean> = _initialLoading

    private val _reloading = MutableLiveData<Boolean>()
    val reloading: LiveData<Boolean> = _reloading

    /**
     * Remembered so refresh repeats the last reload; it stays 0 until reload is first called.
     */
    private var tokenId = 0L

    /** Reloads the token of the last reload. */
    fun refresh() = reload(tokenId)

    fun reload(tokenId: Long) {
        this.tokenId = tokenId
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // postValue is used throughout because this block runs on Dispatchers.IO, off the
                // main thread.
                if (!loaded) _initialLoading.postValue(true)
                _reloading.postValue(true)
                val token = tokenRepo.getToken(tokenId).dataOrThrow()
                val assetItem = assetRepo.getAssetItem(token).dataOrThrow()
                // If the asset item is not a TokenBalance, this cast throws and lands in the catch
                // below like any fetch failure.
                _tokenBalance.postValue(assetItem as TokenBalance)

                // The balance has already been posted here, so a missing account leaves the
                // balance shown while the records are not updated.
                val account = accountRepo.getCurrentAccount() ?: throw WalletNotSetupException()
                val records = getTransViewItems(account,token)
                _transItems.postValue(records)

                _reloading.postValue(false)
                loaded = true
                _initialLoading.postValue(false)
            } catch (t: Throwable) {
                Logger.broadcast.logFatal(t)
                // The toast coroutine is launched on Main because the catch block is still running
                // on the IO dispatcher.
                viewModelScope.launch(context = Dispatchers.Main,
                        block = TokenL1ToastCoroutine(this@TokenL1AssetViewModel, R.string.network_error)
                )
                _reloading.postValue(false)
                loaded = true
                _initialLoading.postValue(false)
            }
        }
    }

    /**
     * Maps each repository record to a display item. For example, a type 0 record gets the
     * transfer label, its createTime is formatted as MM/dd HH:mm:ss, and its amount is converted
     * with token.intoDecimal, rounded and suffixed with the token symbol.
     */
    private suspend fun getTransViewItems(account: Account,token:Token):List<TransRecordItem>{
        return transRecordRepo.getTransRecords(account, token).map {
            // Record type 0 is labelled as a transfer, any other type as a deposit
            TransRecordItem(account,
                    if (it.type == 0) context.getString(R.string.transfer) else context.getString(R.string.deposit),
                    AppUtils.formatTimestamp(it.createTime, "MM/dd HH:mm:ss"),
                    AppUtils.formatRoundedDefault(token.intoDecimal(it.amount), 6, null, 2) + " " + token.symbol,
                    it.txHash,
                    it.createTime)
        }
    }
}
