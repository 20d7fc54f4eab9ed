/*
 * Handles a DApp's request to sign a transaction: SendTransactionFunction runs on an IO thread and
 * the outcome is delivered on the Android main thread. The request is wrapped in a Single,
 * subscribed on Schedulers.io(), mapped, observed on the main thread, and consumed by an observer
 * that calls SendSuccessCallback on success or SendErrorCallback with the original request on
 * failure.
 */
package org.meltanor.common.webview

import app.utils.web3.callback.SignTransactionCallback
import app.utils.web3.callback.model.SwapFragment
import org.web3j.protocol.Web3j
import org.meltanor.common.database.Account
import util.log.Logger
import io.reactivex.rxjava3.exceptions.Exceptions
import java.util.Objects
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.internal.operators.single.SingleJust
import io.reactivex.rxjava3.internal.operators.single.SingleObserveOn
import io.reactivex.rxjava3.internal.operators.single.SingleSubscribeOn
import io.reactivex.rxjava3.schedulers.Schedulers

class SignTransactionListener(
    val activity: DAppActivity,
    val web3j: Web3j,
    val account: Account
) : SignTransactionCallback {

    override fun onSignTransaction(t: SwapFragment, url: String?) {
        Logger.debug("on sign transaction: ${t.value}, url: $url")

        // Signs on the subscribe scheduler and delivers the result on the observe scheduler
        val source = SingleJust(t)
        val subscribeScheduler = Schedulers.io()
        Objects.requireNonNull(subscribeScheduler, "scheduler is null")
        val single = SingleSubscribeOn(source, subscribeScheduler).map(SendTransactionFunction(this, t))
        val observeScheduler = AndroidSchedulers.mainThread()
        Objects.requireNonNull(observeScheduler, "scheduler == null")
        val observer = ConsumerSingleObserver(SendSuccessCallback(this), SendErrorCallback(this, t))
        // A non-fatal throwable raised while subscribing is rethrown as a NullPointerException
        // with the original as its cause, an NPE passes through unchanged, and fatal errors are
        // rethrown by throwIfFatal.
        try {
            SingleObserveOn(single, observeScheduler).subscribe(observer)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            Exceptions.throwIfFatal(e)
            val npe = NullPointerException("subscribeActual failed")
            npe.initCause(e)
            throw npe
        }
    }
}
