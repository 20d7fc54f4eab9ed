/*
 * Lets Java row listeners start a toggle's run on the IO dispatcher inside the given scope and get
 * the Job back; cancelling the scope cancels the toggle.
 */
package app.market.quotes.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Starts for the Java row listeners: each toggle runs on IO in the view model's scope.

fun MarketQuotesToggle.launchIn(scope: CoroutineScope): Job = scope.launch(Dispatchers.IO) { run() }

fun FavoriteQuotesToggle.launchIn(scope: CoroutineScope): Job = scope.launch(Dispatchers.IO) { run() }
