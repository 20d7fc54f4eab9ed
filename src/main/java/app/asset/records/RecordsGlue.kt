/*
 * Adapters between the records screens and their view models: typed views of existing members, a
 * Glide image loader, and loadMore. loadMore snapshots the shown rows, raises the loading-more
 * flag, and continues paging on the IO dispatcher. If that load fails, the error is logged and the
 * flag is cleared; the background call receives the snapshot, not the live list.
 */
package app.asset.records

import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.logging.Logger
import app.upgrade.state.Result
import app.utils.dataOrThrow as dataOrThrowTop
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.common.pages.records.TokenL1AssetViewModel
import org.meltanor.common.pages.records.TokenL2AssetViewModel

/** The toast coroutine as the block viewModelScope.launch takes. */
@Suppress("UNCHECKED_CAST")
fun TokenL1ToastCoroutine(model: TokenL1AssetViewModel, messageRes: Int): suspend CoroutineScope.() -> Unit =
    TokenL1ToastCoroutine(model, messageRes, null) as suspend CoroutineScope.() -> Unit

/** True once a load has finished, false while the first one runs. */
internal val TokenL1AssetViewModel.loaded: LiveData<Boolean> get() = initialLoading.map { !it }

/** The data of a page result: its records and their pagination. */
@Suppress("UNCHECKED_CAST")
internal fun <A, B> Result<*>.dataOrThrow(): Pair<A, B> = (this as Result<Pair<A, B>>).dataOrThrowTop()

/** Shows the icon at [url] (token icons are URLs, not resources). */
internal fun ImageView.setImageResource(url: String?) {
    // Glide ties the request to this view, so a later load into the same ImageView replaces an
    // earlier one.
    Glide.with(this).load(url).into(this)
}

/** Reloads the token and records of the last reload. */
internal fun TokenL2AssetViewModel.refresh() = reload(requestedAt, cacheOnly)

/** Loads the next page of records, unless a load runs or all are shown. */
internal fun TokenL2AssetViewModel.loadMore() {
    // Without a pagination there is no page to continue from, so the call does nothing.
    val current = pagination ?: return
    if (!canLoadMore()) return
    // The rows are copied before launching, so the background load works on its own list rather
    // than on the LiveData's current value.
    val items = records.value.orEmpty().toMutableList()
    // Set with value on the calling thread, which LiveData requires to be the main thread. The
    // failure path below uses postValue because it runs on the IO dispatcher.
    mutableLoadingMore.value = true
    viewModelScope.launch(Dispatchers.IO) {
        try {
            loadMore(current, cacheOnly, items)
        } catch (e: Throwable) {
            Logger.broadcast.logFatal(e)
            mutableLoadingMore.postValue(false)
        }
    }
}
