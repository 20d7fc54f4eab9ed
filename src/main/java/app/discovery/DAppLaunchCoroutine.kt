/*
 * Opens the web screen for an entry once the current account is known. The account is fetched in
 * the calling coroutine, then a main-thread coroutine acts on it. Without an account it shows the
 * login prompt anchored to the fragment's root view. Otherwise it starts the DApp screen with the
 * account and the entry's URL.
 */
package app.discovery

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.common.webview.DAppActivity

suspend fun CoroutineScope.launchDApp(owner: ImageEntryClickAction) {
    val account = owner.observer.fragment.accountRepo.getCurrentAccount()
    launch(Dispatchers.Main) {
        if (account == null) {
            // The prompt needs an anchor, so with no fragment view nothing is shown.
            owner.observer.fragment.view?.also {
                owner.observer.fragment.loginPrompt.show(owner.observer.fragment.requireActivity(), it)
            }
        } else {
            DAppActivity.start(
                owner.observer.fragment.requireActivity(),
                account, owner.entry.url
            )
        }
    }
}

/** launchDApp as ImageEntryClickAction starts it in the view's lifecycle scope. */
class DAppLaunchCoroutine(private val owner: ImageEntryClickAction) : suspend (CoroutineScope) -> Unit {
    constructor(owner: ImageEntryClickAction, completion: Continuation<Unit>?) : this(owner)

    /**
     * Runs launchDApp in the scope supplied by the caller.
     */
    override suspend fun invoke(scope: CoroutineScope) = scope.launchDApp(owner)
}
