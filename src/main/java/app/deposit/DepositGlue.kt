/*
 * Adapts DepositFragment's holder-based callbacks to Kotlin function and listener types, first
 * wrapping the fragment in a PopupHolder or FilterPopupHolder. showTokenPicker shows a mask, opens
 * the layer-one token picker through PopupFactory, and hides the mask again when the picker
 * closes.
 */
package app.deposit

import android.widget.PopupWindow
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.ui.loading.BaseFragment
import kotlinx.coroutines.CoroutineScope
import org.meltanor.common.app.data.Token
import org.meltanor.common.pages.transactions.deposit.DepositViewModel
import org.web3j.tx.gas.StaticGasProvider
import java.math.BigInteger

// The deposit screen's callbacks as the Kotlin APIs take them.

/** Hides the mask when the gas popup closes. */
@Suppress("UNCHECKED_CAST")
fun PopupHideAction(fragment: DepositFragment): () -> Unit = PopupHideAction(PopupHolder(fragment)) as () -> Unit

/** Takes the gas price and limit picked in the gas popup. */
@Suppress("UNCHECKED_CAST")
fun GasProviderAction(fragment: DepositFragment): (StaticGasProvider) -> Unit =
    GasProviderAction(PopupHolder(fragment)) as (StaticGasProvider) -> Unit

/** Hides the mask when the confirm popup closes. */
fun ConfirmPopupDismissListener(fragment: DepositFragment): PopupWindow.OnDismissListener =
    PopupDismissListener(FilterPopupHolder(fragment))

/** Estimates the deposit gas limit of [token] into [gasLimit]. */
fun DepositGasLimitRoutine(
    gasLimit: MutableLiveData<BigInteger>,
    viewModel: DepositViewModel,
    token: Token
): suspend CoroutineScope.() -> Unit {
    // The routine is built once per call, and the returned block runs it with the coroutine scope
    // it is launched in.
    val routine = DepositGasLimitRoutine(DepositViewModel.TokenChangeObserver(gasLimit, viewModel), token)
    return { routine(this) }
}

fun BaseFragment.showErrorToast(message: String) = showToast(message)

/** The token area of the deposit screen: a picker over the tokens; the pick is loaded with its L1 balance and gas. */
internal fun DepositFragment.showTokenPicker() {
    vMask.visibility = android.view.View.VISIBLE
    // PopupFactory passes no excluded token and asks for layer-one balances, so every token is
    // listed with its L1 balance.
    app.auth.PopupFactory.create(viewLifecycleOwner.lifecycleScope, this, viewModel.tokens, { TokenSelectAction(this).invoke(it) }) {
        // This runs on every dismissal, so the mask never stays up after the popup closes.
        vMask.visibility = android.view.View.GONE
    }.showAtLocation(view, android.view.Gravity.BOTTOM, 0, 0)
}
