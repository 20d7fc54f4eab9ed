/*
 * Builds the transfer screens' callbacks and contracts from a fragment. Each factory wraps the
 * fragment in its holder class, AmountScanHost, AddressScanHost, DialogOwner or L1PopupOwner,
 * passes that to the matching implementation and casts the result to a Kotlin function or contract
 * type. The file also forwards GasSelectPopup and the close listener, exposes confirmView, and
 * clears forms after the success popups. The password-approved transfer runs through
 * authorizePopup. showTokenPicker shows the mask, opens TokenSelectPopup at the bottom of the
 * fragment's view, sets the picked token, and hides the mask when the popup closes.
 */
package app.swap.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.PopupWindow
import androidx.activity.result.contract.ActivityResultContract
import app.auth.GasSelectPopup
import app.repository.CommonRepository
import app.repository.TokenBalance
import app.repository.TokenRepository2
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.lifecycleScope
import kotlin.coroutines.Continuation
import unnamed.PopupCloseClickListener as ClosePopupClickListener
import org.web3j.tx.gas.StaticGasProvider

// The transfer screens' pieces as their Kotlin code builds them.

/** The address scan of the layer-one transfer; the result is the scanned address. */
@Suppress("UNCHECKED_CAST")
fun AmountQrContract(fragment: TransferL1Fragment): ActivityResultContract<Void, String> =
    AmountQrContract(AmountScanHost(fragment)) as ActivityResultContract<Void, String>

/** The address scan of the layer-two transfer; the result is the scanned address. */
@Suppress("UNCHECKED_CAST")
fun QrScanContract(fragment: TransferL2Fragment): ActivityResultContract<Void, String> =
    AddressQrContract(AddressScanHost(fragment)) as ActivityResultContract<Void, String>

/** Hides the mask when the gas popup closes. */
@Suppress("UNCHECKED_CAST")
fun HideDialogAction(fragment: TransferL1Fragment): () -> Unit = HideDialogAction(DialogOwner(fragment)) as () -> Unit

/** Takes the gas price and limit picked in the gas popup. */
@Suppress("UNCHECKED_CAST")
fun SetGasFunction(fragment: TransferL1Fragment): (StaticGasProvider) -> Unit =
    SetGasFunction(DialogOwner(fragment)) as (StaticGasProvider) -> Unit

/** Hides the mask when the confirm popup closes. */
fun DialogDismissListener(fragment: TransferL1Fragment) = DialogDismissListener(L1PopupOwner(fragment))

/** GasSelectPopup under the parameter names the transfer screen passes. */
fun GasSelectPopup(
    activity: Activity,
    scope: CoroutineScope,
    application: Context,
    commonRepository: CommonRepository,
    tokenRepository: TokenRepository2,
    hideDialogAction: () -> Unit,
    setGasFunction: (StaticGasProvider) -> Unit
) = GasSelectPopup(activity, scope, application, commonRepository, tokenRepository, hideDialogAction, setGasFunction)

/**
 * The same amountDecimal that the public balance in app.repository returns, redeclared as internal
 * for this package.
 */
internal val TokenBalance.balance get() = amountDecimal

/** The confirm popup's view, as TransferL2ClickListener asks for it. */
internal fun TransferL2Fragment.getPopupView(): View = confirmView

/** After the layer-one success popup closes: the mask is hidden and the form cleared. */
fun TransferL1Fragment.onPopupDismissed() {
    // ClearFormAction hides the mask and clears the form; invoke runs it at once instead of
    // handing it to a listener.
    ClearFormAction(this).invoke()
}

/** After the layer-two success popup closes: the mask is hidden and the form cleared. */
fun TransferL2ShowDismiss(fragment: TransferL2Fragment) = ClearAmountAction(fragment)

/** Closes the success popup from its confirm button (0) or close icon (1). */
fun PopupCloseAction(kind: Int, popup: PopupWindow) = ClosePopupClickListener(kind, popup)

/** Sends the password-approved layer-two transfer and shows its outcome. */
class AuthSuccessCoroutine(private val holder: AuthSuccessAction) : suspend (CoroutineScope) -> Unit {

    /** The form Java launches: the completion is not kept. */
    constructor(holder: AuthSuccessAction, completion: Continuation<*>?) : this(holder)

    // Sending and showing the outcome both happen in authorizePopup with the held
    // AuthSuccessAction. The secondary constructor drops its completion, so the work runs under
    // the caller's continuation.
    override suspend fun invoke(scope: CoroutineScope) = authorizePopup(holder)
}

/** The token area of the layer-two transfer: a picker over the layer-two tokens; the pick becomes the token sent. */
internal fun TransferL2Fragment.showTokenPicker() {
    // The mask goes up before the popup opens; the trailing lambda below takes it down again.
    vMask.visibility = View.VISIBLE
    // The popup lives in the view lifecycle scope, gets tokens.first and tokens.second as separate
    // arguments and null as the fourth, and sends each pick to SetTokenFunction.
    app.auth.TokenSelectPopup.create(viewLifecycleOwner.lifecycleScope, this, viewModel.tokens.first, viewModel.tokens.second, null, { SetTokenFunction(this).invoke(it) }) {
        // Hides the mask again; TokenSelectPopup decides when this lambda runs.
        vMask.visibility = View.GONE
    }.showAtLocation(view, android.view.Gravity.BOTTOM, 0, 0)
}
