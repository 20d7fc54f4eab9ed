package org.meltanor.common.webview

import app.utils.web3.callback.SignTransactionCallback
import app.utils.web3.callback.model.SwapFragment
import org.web3j.protocol.Web3j
import org.meltanor.common.database.Account
import util.log.Logger
import x0.f.a.n
import java.util.Objects

class SignTransactionListener(
    val activity: DAppActivity,
    val web3j: Web3j,
    val account: Account
) : SignTransactionCallback {

    override fun onSignTransaction(t: SwapFragment, url: String?) {
        Logger.debug("on sign transaction: ${t.value}, url: $url")

        // Signs on the subscribe scheduler and delivers the result on the observe scheduler
        val source = z0.a.k.f.d.a.a(t)
        val subscribeScheduler = z0.a.k.g.a.a_4
        Objects.requireNonNull(subscribeScheduler, "scheduler is null")
        // SendTransactionFunction runs on the subscribe scheduler and receives the listener and
        // the fragment t.
        val single = z0.a.k.f.d.a.d(source, subscribeScheduler).a(SendTransactionFunction(this, t))
        val observeScheduler = z0.a.k.a.a.b.a_4
        Objects.requireNonNull(observeScheduler, "scheduler == null")
        // The error callback also gets t, so a failure can be tied to the transaction that caused
        // it.
        val observer = z0.a.k.f.c.a(SendSuccessCallback(this), SendErrorCallback(this, t))
        try {
            single.b(z0.a.k.f.d.a.c(observer, observeScheduler))
        } catch (e: NullPointerException) {
            // A NullPointerException from subscribing passes through unchanged, so it is never
            // wrapped a second time.
            throw e
        } catch (e: Throwable) {
            // Any other failure is first reported through n.k3, then rethrown as a
            // NullPointerException with the original as its cause.
            n.k3(e)
            val npe = NullPointerException("subscribeActual failed")
            npe.initCause(e)
            throw npe
        }
    }
}
