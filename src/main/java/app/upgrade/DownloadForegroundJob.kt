/*
 * Collects a flow of (String, Int?) pairs and hands each pair's string to onResult on the main
 * dispatcher, ignoring the Int. The class is itself a suspend function of a CoroutineScope, so
 * invoking it just runs the collection.
 */
package app.upgrade

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class DownloadForegroundJob(
    private val flow: Flow<Pair<String, Int?>>,
    private val onResult: (String) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    /** As AppUpgradeHelper.downloadAndInstall starts it on the main dispatcher. */
    constructor(flow: Flow<Pair<String, Int?>>, onResult: (String) -> Unit, completion: Continuation<Unit>?) : this(flow, onResult)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        flow.collect { result ->
            MainScope().launch(Dispatchers.Main) { onResult(result.first) }
        }
    }
}
