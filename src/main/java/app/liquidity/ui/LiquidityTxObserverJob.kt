package app.liquidity.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.meltanor.common.pages.transactions.liquidity.QueryChangeObserver

// Waits two seconds, then refreshes the view model on the main thread.
fun LiquidityTxObserverJob(observer: QueryChangeObserver): suspend CoroutineScope.() -> Unit = {
    delay(2000)
    launch(Dispatchers.Main) { observer.viewModel.refresh() }
}
