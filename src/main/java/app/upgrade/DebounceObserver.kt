/*
 * Delays pushing a source LiveData into a MediatorLiveData target until changes stop. A job holder
 * passed in from outside lets each change cancel the pending forward and schedule a new one in the
 * given scope.
 */
package app.upgrade

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DebounceObserver<T>(
    private val pendingJob: Ref.ObjectRef<Job?>,
    private val target: MediatorLiveData<T>,
    private val source: LiveData<T>,
    observed: LiveData<T>,
    private val scope: CoroutineScope,
    private val delayMillis: Long
) : Observer<T> {
    override fun onChanged(t: T?) {
        // Restart the wait on every change; only the last value within the delay is forwarded
        pendingJob.element?.cancel()
        pendingJob.element = scope.launch {
            delay(delayMillis)
            // This reads the source when the delay ends and ignores t, so the target gets whatever
            // the source holds at that moment.
            target.value = source.value
        }
    }
}
