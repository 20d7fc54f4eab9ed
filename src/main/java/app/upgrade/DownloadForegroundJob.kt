package app.upgrade

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class DownloadForegroundJob(
    private val flow: Flow<Pair<String, Int?>>,
    private val onResult: (String) -> Unit,
) {
    suspend fun run() {
        // Each emission is handed to onResult on the main thread, using only the first element of
        // the pair.
        flow.collect { result ->
            MainScope().launch(Dispatchers.Main) { onResult(result.first) }
        }
    }
}
