/*
 * Emits Unit after initialDelaySecond seconds, then every periodSecond seconds, until the
 * collector cancels.
 */
package app.upgrade

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow

internal fun tickerFlow(
    initialDelaySecond: Int,
    periodSecond: Int,
) = flow {
    delay(initialDelaySecond * 1000L)
    emit(Unit)
    while (true) {
        delay(periodSecond * 1000L)
        emit(Unit)
    }
}
