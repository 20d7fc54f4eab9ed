/*
 * Adapts a subclass's raw records request to ListViewModel's paging contract. fetchPage defers
 * fetch inside a lambda, casts its answer to a PagingData response and rewraps the page as a
 * PageResult. getContext and convertItems pass straight through to getAppContext and
 * convertToViewItem, so a subclass supplies only the request, the row mapping and a Context.
 */
package app.ui.loading

import android.content.Context
import app.transfer.view.SwapRecordViewItem
import org.meltanor.common.app.data.TransRecord
import org.meltanor.common.network.MeltaNorResponse
import org.meltanor.common.network.data.PagingData

/**
 * The record lists' view model: a [ListViewModel] whose pages come from one records request
 * ([fetch], answering a MeltaNorResponse of PagingData) and whose rows [convertToViewItem] builds.
 */
abstract class RecordsLoadingViewModel<ITEM, VIEW_ITEM> : ListViewModel<ITEM, VIEW_ITEM>() {

    abstract fun getAppContext(): Context

    override fun getContext(): Context = getAppContext()

    /** The page of [limit] records from [offset]: the records API's MeltaNorResponse of PagingData. */
    abstract suspend fun fetch(offset: Int, limit: Int): Any?

    abstract suspend fun convertToViewItem(items: List<ITEM>): List<VIEW_ITEM>

    /**
     * Nothing is fetched until ListViewModel runs the returned lambda. The cast checks only that
     * fetch answered a MeltaNorResponse; the element type is not checked, and a null answer fails
     * at the cast. A response without data keeps its success flag and error but carries a null
     * page.
     */
    override suspend fun fetchPage(start: Int, limit: Int): suspend () -> MeltaNorResponse<PageResult<ITEM>> = {
        @Suppress("UNCHECKED_CAST")
        val response = fetch(start, limit) as MeltaNorResponse<PagingData<ITEM>>
        val page = response.data
        MeltaNorResponse(response.success, page?.let { PagingPage(it) }, response.error)
    }

    override suspend fun convertItems(items: List<ITEM>): List<VIEW_ITEM> = convertToViewItem(items)

    /**
     * Reads pagination and data from the wrapped PagingData on each call rather than copying them.
     */
    private class PagingPage<ITEM>(private val page: PagingData<ITEM>) : PageResult<ITEM> {
        override fun getPagination() = page.pagination
        override fun getData() = page.data
    }
}

/** A record list of TransRecords shown as [VIEW_ITEM] rows. */
typealias LoadingViewModel<VIEW_ITEM> = RecordsLoadingViewModel<TransRecord, VIEW_ITEM>

/** The swap records list, which takes the records untyped and keeps only the swaps. */
typealias SwapRecordsLoadingViewModel = RecordsLoadingViewModel<Any?, SwapRecordViewItem>

/** Any record list's view model, as the list fragments hand it to their base. */
typealias BaseViewModel = ListViewModel<*, *>
