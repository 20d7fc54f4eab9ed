/*
 * Suspends for one second, then finishes the activity that hosts the given fragment.
 */
package app.account.ui

import kotlinx.coroutines.delay

// Leaves the success dialog visible for a moment before closing the screen.
suspend fun finishDelayCoroutine(fragment: MnemonicVerificationV2Fragment) {
    delay(1000L)
    fragment.requireActivity().finish()
}
