/*
 * Holds the state of an offset-paged list and loads it on the IO dispatcher. reload fetches from
 * offset 0 and replaces the list. loadMore fetches the page after the last Pagination window and
 * appends it to a copy. Subclasses supply fetchPage, which returns the request to run, and
 * convertItems, which maps fetched items to view items. A null from RequestHelper.fetchData counts
 * as failure and ends the load with a toast. Each public LiveData is the same object as its
 * mutable field, cast to the read-only type.
 */
package app.ui.loading

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.RequestHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.meltanor.common.network.MeltaNorResponse
import org.meltanor.common.network.data.Pagination
import org.meltanor.walletv2.R

abstract class ListViewModel<ITEM, VIEW_ITEM> : ViewModel() {

    /**
     * Null until a load succeeds; afterwards it holds the last page window and total, and loadMore
     * reads its start and limit for the next offset.
     */
    var pagination: Pagination? = null

    /**
     * Set only after a successful reload; until then each reload also raises initialLoading.
     */
    var hasLoaded = false
    /**
     * Guards against overlapping reload and loadMore calls. It is set on the calling thread and
     * cleared inside the IO coroutine.
     */
    var isLoading = false
    /**
     * The default limit fetchPage receives.
     */
    val pageSize = 20

    /**
     * Starts as an empty list rather than null, so the fragment's observer first sees it empty and
     * shows the load-state area.
     */
    val itemsData = MutableLiveData<List<VIEW_ITEM>>(listOf())
    val items = itemsData as LiveData<List<VIEW_ITEM>>

    /**
     * Has no initial value, so observers receive nothing until the first reload sets true.
     */
    val initialLoading = MutableLiveData<Boolean>()
    val initialLoadingLive = initialLoading as LiveData<Boolean>

    val noMoreData = MutableLiveData<Boolean>()
    val noMoreDataLive = noMoreData as LiveData<Boolean>

    val refreshing = MutableLiveData<Boolean>()
    val refreshingLive = refreshing as LiveData<Boolean>

    val loadingMore = MutableLiveData<Boolean>()
    val loadingMoreLive = loadingMore as LiveData<Boolean>

    abstract fun getContext(): Context

    /**
     * Returns the request as a suspend function instead of its response, so that
     * RequestHelper.fetchData is what runs it; limit defaults to pageSize.
     */
    abstract suspend fun fetchPage(start: Int, limit: Int = pageSize): suspend () -> MeltaNorResponse<PageResult<ITEM>>

    abstract suspend fun convertItems(items: List<ITEM>): List<VIEW_ITEM>

    fun reload() {
        if (isLoading) {
            // A reload asked for during another load only stops the refresh animation; the running
            // load's result stands.
            refreshing.value = false
            return
        }
        // Only the first load drives the initial loading state. Later reloads end through the
        // refreshing state.
        if (!hasLoaded) {
            initialLoading.value = true
        }
        // Set on the calling thread before launching, so a second call right after is refused.
        isLoading = true
        viewModelScope.launch(Dispatchers.IO) {
            // Always fetches from offset 0, and the result replaces the whole list.
            val response = RequestHelper.fetchData(fetchPage(0))
            // A failed load leaves hasLoaded false, so the next reload raises initialLoading
            // again.
            if (response == null) {
                app.logging.Logger.e(null as Throwable?, "fetch list error")
                showToastRes(R.string.network_error)
                isLoading = false
                initialLoading.postValue(false)
                refreshing.postValue(false)
                return@launch
            }
            val items = convertItems(response.data)
            // Set on Main with value, and withContext waits for it, so the list is in place before
            // the flags below are posted.
            withContext(Dispatchers.Main) { itemsData.value = items }
            // The new window starts at 0, and the next loadMore continues from there.
            pagination = response.pagination
            // True when the first page already holds every item, e.g. total 15 with 15 items
            // returned.
            noMoreData.postValue(response.pagination.total <= response.data.size)
            initialLoading.postValue(false)
            hasLoaded = true
            refreshing.postValue(false)
            isLoading = false
        }
    }

    fun loadMore() {
        if (isLoading) {
            return
        }
        // Works on a copy, so appending does not change the list LiveData currently holds.
        val items = itemsData.value?.toMutableList()
        val pagination = pagination
        // With no page loaded yet, this falls back to a full reload from the start.
        if (pagination == null || items == null) {
            // try load from very first
            noMoreData.value = false
            reload()
            return
        }
        // Already complete, for example total 40 with 40 held: this flags no more data and makes
        // no request.
        if (pagination.total <= items.size) {
            noMoreData.value = true
            return
        }
        isLoading = true
        viewModelScope.launch(Dispatchers.IO) {
            // Posted from the IO thread, so observers see it on Main a little later.
            loadingMore.postValue(true)
            // The next offset follows the previous page window, e.g. start 0 with limit 20 gives
            // offset 20.
            val response = RequestHelper.fetchData(fetchPage(pagination.start + pagination.limit))
            if (response == null) {
                app.logging.Logger.e(null as Throwable?, "load more error")
                showToastRes(R.string.network_error)
                isLoading = false
                // On failure the list and pagination stay unchanged, so the next loadMore tries
                // the same offset.
                loadingMore.postValue(false)
                return@launch
            }
            // The new view items go after the held ones, in the order convertItems returns them.
            items.addAll(convertItems(response.data))
            withContext(Dispatchers.Main) { itemsData.value = items }
            this@ListViewModel.pagination = response.pagination
            // Compared against the combined list, not just the new page: total 45 with 40 held
            // still allows another page.
            noMoreData.postValue(response.pagination.total <= items.size)
            loadingMore.postValue(false)
            isLoading = false
        }
    }

    /**
     * token is a string resource id, resolved through getContext when the toast is built.
     */
    fun showToastRes(token: Int) {
        // Toasts must be shown on the main thread, while the loads run on IO.
        viewModelScope.launch(Dispatchers.Main) {
            Toast.makeText(getContext(), getContext().getString(token), Toast.LENGTH_SHORT).show()
        }
    }
}
