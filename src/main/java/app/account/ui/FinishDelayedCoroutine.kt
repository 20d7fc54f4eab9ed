/*
 * Waits one second, then finishes the activity hosting this fragment.
 */
package app.account.ui

import kotlinx.coroutines.delay

internal suspend fun ImportFromPrivateKeyFragment.FinishDelayedCoroutine() {
    delay(1000L)
    requireActivity().finish()
}
