/*
 * Provides a paged list screen. It inflates the shared list layout, binds the toolbar, title,
 * pull-to-refresh and RecyclerView, and wires them to a ListViewModel. Scrolling near the end
 * calls loadMore, and pulling down calls reload. The view model's LiveData drive the loading
 * dialog, the refresh animation, and whether the list or the empty-state area shows. Subclasses
 * supply the adapter, title and view model. getAdapter and getViewModel are called many times, so
 * each must return the same instance on every call, or items and state would go to objects the
 * screen does not show.
 */
package app.ui.loading

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseAdapter
import app.ui.BaseItemDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.meltanor.walletv2.R

/**
 * The view model's VIEW_ITEM must match the adapter's item type, because its list is handed
 * straight to the adapter.
 */
abstract class BaseListFragment<VIEW_ITEM, ViewModel : ListViewModel<*, VIEW_ITEM>> : BaseFragment() {

    /**
     * Bound in initView; reading any of these before then throws, because they are lateinit.
     */
    lateinit var toolbar: Toolbar
    lateinit var tvTitle: TextView
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var rvList: RecyclerView
    lateinit var areaLoadState: View

    /**
     * The next page loads once this many items or fewer remain after the last visible one.
     */
    private val preloadThreshold = 8
    /**
     * Lazy because requireActivity fails before the fragment is attached; the first use comes in
     * initView.
     */
    private val layoutManager by lazy { LinearLayoutManager(requireActivity()) }

    /**
     * The layout must contain every id that initView looks up.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_load_list
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        toolbar = view.findViewById(R.id.toolbar)
        // Back navigation finishes the whole activity, not only this fragment.
        toolbar.setNavigationOnClickListener { requireActivity().finish() }
        tvTitle = view.findViewById(R.id.tv_title)
        refreshLayout = view.findViewById(R.id.x_refresh)
        rvList = view.findViewById(R.id.rv_list)
        areaLoadState = view.findViewById(R.id.area_load_state)
        tvTitle.text = getTitle()
        // The scroll listener reads this same layoutManager, so it must be the one set on the list
        // here.
        rvList.layoutManager = layoutManager
        rvList.adapter = getAdapter()
        rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // This runs only when the scroll state changes, not for every scrolled pixel. For
                // example, with 30 items and last visible position 22, remain is 8, so more load
                // if total exceeds 30.
                val last = layoutManager.findLastVisibleItemPosition()
                val remain = getAdapter().itemCount - last
                // Skipped while a load is running, before any page has arrived, or once all total
                // items are held.
                if (remain <= preloadThreshold && !getViewModel().isLoading
                    && getViewModel().itemsData.value?.toList() != null && getViewModel().pagination != null
                    && getViewModel().pagination!!.total > getViewModel().items.value?.size!!
                ) {
                    // loadMore checks isLoading and the totals again, so a repeated trigger starts
                    // no second load.
                    getViewModel().loadMore()
                }
            }
        })
        // Subclasses may override getItemDecorations; an empty list adds no decorations.
        for (itemDecoration in getItemDecorations()) {
            rvList.addItemDecoration(itemDecoration)
        }
        refreshLayout.setOnRefreshListener {
            // A pull during a running load ends at once: reload sees isLoading, sets refreshing to
            // false and returns.
            getViewModel().reload()
        }
        // Type 0 ties the initial load to the loading dialog. Type 1 below only ends the
        // pull-to-refresh animation.
        getViewModel().initialLoadingLive.observe(viewLifecycleOwner, LoadStateObserver(0, this))
        // An empty list shows the load-state area and leaves the adapter untouched, so the adapter
        // keeps its previous items while hidden.
        getViewModel().items.observe(viewLifecycleOwner, { items ->
            if (items.isEmpty()) {
                areaLoadState.visibility = View.VISIBLE
                rvList.visibility = View.INVISIBLE
            } else {
                areaLoadState.visibility = View.GONE
                rvList.visibility = View.VISIBLE
                // The whole list is handed over each time, so after loadMore the adapter gets the
                // combined list, not only the new page.
                getAdapter().items = items
            }
        })
        getViewModel().loadingMoreLive.observe(viewLifecycleOwner, FlagObserver.loadingObserver)
        getViewModel().noMoreDataLive.observe(viewLifecycleOwner, FlagObserver.noMoreDataObserver)
        // Only a false value acts here, ending the refresh animation once reload finishes.
        getViewModel().refreshingLive.observe(viewLifecycleOwner, LoadStateObserver(1, this))
        // The first load starts only after every observer is attached, so its state changes reach
        // the view.
        getViewModel().reload()
    }

    /**
     * By default, one divider drawn with divider_gray separates the rows.
     */
    open fun getItemDecorations(): List<RecyclerView.ItemDecoration> {
        return listOf(object : BaseItemDecoration(requireActivity()) {
            override fun getDividerDrawableResId(): Int {
                return R.drawable.divider_gray
            }
        })
    }

    /**
     * Must return one adapter instance, the one set on rvList in initView.
     */
    abstract fun getAdapter(): BaseAdapter<VIEW_ITEM>

    abstract fun getTitle(): String

    /**
     * Must return one view model instance; every observer and load call goes through it.
     */
    abstract fun getViewModel(): ViewModel

    /**
     * Observed values are ignored. Any type other than 0 or 1 throws.
     */
    class FlagObserver(private val observedType: Int) : Observer<Boolean> {

        /**
         * Shared instances: each holds only its fixed type, so one object can serve every
         * fragment.
         */
        companion object {
            val loadingObserver = FlagObserver(0)
            val noMoreDataObserver = FlagObserver(1)
        }

        override fun onChanged(t: Boolean?) {
            when(observedType) {
                0 -> {}
                1 -> {}
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Holds the fragment so type 0 can show or dismiss its dialogs and type 1 can reach its
     * refreshLayout.
     */
    class LoadStateObserver(private val observedType: Int, private val fragment: BaseListFragment<*, *>) : Observer<Boolean> {
        override fun onChanged(t: Boolean?) {
            when (observedType) {
                0 -> {
                    // A null value throws here. The view model only ever sets true or false.
                    if (t!!) {
                        // true shows the loading dialog; false calls dismissDialogs on the
                        // fragment.
                        fragment.showLoadingDialog(true)
                    } else {
                        fragment.dismissDialogs()
                    }
                }
                1 -> {
                    // Only false acts; a true refreshing value leaves the layout as it is.
                    if (!t!!) {
                        fragment.refreshLayout.finishRefresh()
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }
}
