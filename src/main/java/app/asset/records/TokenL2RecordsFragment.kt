/*
 * Shows one token or liquidity-pair's header and a paginated list of its records inside a dialog
 * fragment, fed by TokenL2AssetViewModel LiveData. launch packs the token id and LP flag into
 * arguments and opens the fragment through FragmentContainerActivity; onViewCreated reads them
 * back and calls reload last, after all observers exist. Scrolling to the end asks the view model
 * for more, and each records emission replaces RecordAdapter's whole list. RecordAdapter chooses
 * one of two holder layouts by the record's class and fills four text fields from it.
 */
package app.asset.records

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.ui.BaseItemDecoration
import java.lang.ref.WeakReference
import org.meltanor.common.activity.FragmentContainerActivity
import org.meltanor.common.database.Account
import org.meltanor.common.pages.records.TokenL2AssetViewModel
import org.meltanor.walletv2.R
import app.transfer.view.AddRemoveLiquidityViewItem
import app.transfer.view.DefaultTransViewItem
import app.transfer.view.DepositWithdrawViewItem
import app.transfer.view.RecordViewItem
import app.transfer.view.SwapRecordViewItem
import app.transfer.view.TransferRecordViewItem

class TokenL2RecordsFragment : InjectableDialogFragment() {
    val viewModel: TokenL2AssetViewModel by viewModels()

    val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(requireActivity())
    }

    private val itemDecoration: BaseItemDecoration by lazy {
        // Lazy for the same reason as layoutManager: requireActivity() needs the fragment
        // attached.
        TokenL2Divider(this, requireActivity())
    }

    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var toolbar: Toolbar
    private lateinit var tvTitle: TextView
    lateinit var ivToken: ImageView
    private lateinit var ivTokenB: ImageView
    private lateinit var tvToken: TextView
    private lateinit var tvBalance: TextView
    private lateinit var tvCurrency: TextView
    lateinit var rvRecords: RecyclerView
    lateinit var areaLoadState: View
    private lateinit var adapter: RecordAdapter

    override fun getLayoutId(): Int = R.layout.fragment_token_trans_record

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new adapter per view creation, so a recreated view never shows the previous view's
        // items.
        adapter = RecordAdapter(requireActivity())
        refreshLayout = view.findViewById(R.id.v_refresh)
        toolbar = view.findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        tvTitle = view.findViewById(R.id.tv_title)
        ivToken = view.findViewById(R.id.iv_token)
        ivTokenB = view.findViewById(R.id.iv_token_b)
        tvToken = view.findViewById(R.id.tv_token)
        tvBalance = view.findViewById(R.id.tv_balance)
        tvCurrency = view.findViewById(R.id.tv_currency)
        rvRecords = view.findViewById(R.id.rv_records)
        areaLoadState = view.findViewById(R.id.area_load_state)
        val ivLoadState: ImageView = view.findViewById(R.id.iv_load_state)
        val tvLoadState: TextView = view.findViewById(R.id.tv_load_state)

        rvRecords.layoutManager = layoutManager
        rvRecords.adapter = adapter
        rvRecords.addItemDecoration(itemDecoration)

        rvRecords.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = adapter.itemCount
                // Index one past the last visible row. Example: first visible 15, 5 children, 20
                // items gives 20 >= 20 and loadMore runs; it runs again on every scroll callback
                // while this holds. An empty list gives -1 + 0 against 0, so no load.
                val pastVisibleItems = layoutManager.findFirstVisibleItemPosition() + visibleItemCount
                if (pastVisibleItems >= totalItemCount) viewModel.loadMore()
            }
        })

        refreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }

        // Nullable on the adapter until the first account emission arrives.
        viewModel.account.observe(viewLifecycleOwner, Observer {
            adapter.account = it
        })

        viewModel.title.observe(viewLifecycleOwner, Observer {
            tvTitle.text = it
        })
        viewModel.tokenSymbol.observe(viewLifecycleOwner, Observer {
            tvToken.text = it
        })
        // The pair carries two drawable ids, first for the main icon and second for the paired
        // token's icon.
        viewModel.tokenIcons.observe(viewLifecycleOwner, Observer {
            ivToken.setImageResource(it.first)
            ivTokenB.setImageResource(it.second)
        })
        viewModel.balanceText.observe(viewLifecycleOwner, Observer {
            tvBalance.text = it
        })
        viewModel.usdValue.observe(viewLifecycleOwner, Observer {
            tvCurrency.text = it
        })
        // Full replacement, not an append: the view model's list must already hold every loaded
        // page.
        viewModel.records.observe(viewLifecycleOwner, Observer {
            adapter.items.clear()
            if (it.isEmpty().not()) {
                adapter.items.addAll(it)
            }
            adapter.notifyDataSetChanged()
        })
        viewModel.initialLoading.observe(viewLifecycleOwner, Observer {
            // Checked only when initialLoading emits; items arriving later do not re-run this, so
            // the area stays as set until the next emission.
            areaLoadState.visibility = if (it && adapter.itemCount == 0) View.VISIBLE else View.GONE
        })
        // Any emission, true or false, ends the pull-to-refresh animation.
        viewModel.refreshing.observe(viewLifecycleOwner, Observer {
            refreshLayout.finishRefresh()
        })
        viewModel.loadingMore.observe(viewLifecycleOwner, Observer { })
        viewModel.endReached.observe(viewLifecycleOwner, Observer { })

        viewModel.reload(
            arguments?.getLong(KEY_TOKEN_ID, 0L) ?: 0L,
            arguments?.getBoolean(KEY_IS_LP, false) ?: false
        )
    }

    companion object {
        private const val KEY_TOKEN_ID = "token_id"

        /**
         * Static accessors hand private members to Java callers, which cannot reach them
         * otherwise.
         */
        @JvmStatic
        fun getAdapter(fragment: TokenL2RecordsFragment): RecordAdapter = fragment.adapter

        @JvmStatic
        fun getIvTokenB(fragment: TokenL2RecordsFragment): ImageView = fragment.ivTokenB
        private const val KEY_IS_LP = "is_lp"

        /**
         * Argument keys match those read in onViewCreated; isLp reaches reload as its second
         * argument.
         */
        fun launch(activity: Activity, isLp: Boolean, tokenId: Long) {
            Bundle().apply {
                putLong(KEY_TOKEN_ID, tokenId)
                putBoolean(KEY_IS_LP, isLp)
            }.also {
                FragmentContainerActivity.start(activity, TokenL2RecordsFragment::class, it)
            }
        }
    }

    /**
     * Holds the activity only through a WeakReference, so the adapter does not keep it reachable.
     */
    class RecordAdapter(activity: Activity) : RecyclerView.Adapter<RecordAdapter.BaseRecordHolder>() {
        val activityRef = WeakReference(activity)
        /**
         * Mutated from outside: the fragment's records observer clears and refills it, then
         * notifies.
         */
        val items: MutableList<RecordViewItem> = ArrayList()
        // The same list, under the name the Java records observer fills.
        @JvmField
        val records: MutableList<RecordViewItem> = items

        @JvmField
        var account: Account? = null

        override fun onBindViewHolder(holder: BaseRecordHolder, position: Int) {
            // The view type picks both the holder cast and the record cast; a record whose class
            // does not match its type throws ClassCastException.
            when (getItemViewType(position)) {
                1 -> {
                    (holder as StandardRecordHolder).let {
                        val item = items[position] as TransferRecordViewItem
                        it.tvOperation.text = item.operationDesc
                        it.tvTime.text = item.time
                        it.tvStatus.text = item.status
                        it.tvAmount.text = item.amountDesc
                    }
                }
                0 -> {
                    (holder as StandardRecordHolder).let {
                        val item = items[position] as DepositWithdrawViewItem
                        it.tvOperation.text = item.operationDesc
                        it.tvTime.text = item.time
                        it.tvStatus.text = item.status
                        it.tvAmount.text = item.amountDesc
                    }
                }
                2 -> {
                    (holder as StandardRecordHolder).let {
                        val item = items[position] as SwapRecordViewItem
                        it.tvOperation.text = item.operationDesc
                        it.tvTime.text = item.time
                        it.tvStatus.text = item.status
                        it.tvAmount.text = item.amountDesc
                    }
                }
                3 -> {
                    (holder as LiquidityRecordHolder).let {
                        val item = items[position] as AddRemoveLiquidityViewItem
                        it.tvOperation.text = item.operationDesc
                        it.tvTime.text = item.time
                        it.tvStatus.text = item.status
                        // Liquidity rows show valueDesc in the amount field rather than
                        // amountDesc.
                        it.tvAmount.text = item.valueDesc
                    }
                }
                else -> {
                    (holder as StandardRecordHolder).let {
                        val item = items[position] as DefaultTransViewItem
                        it.tvOperation.text = item.operationDesc
                        it.tvTime.text = item.time
                        it.tvStatus.text = item.status
                        // Cleared explicitly because a recycled holder would otherwise keep the
                        // previous row's amount.
                        it.tvAmount.text = ""
                    }
                }
            }
            // The position is captured at bind time and is not refreshed if items move without a
            // rebind.
            holder.itemView.setOnClickListener(ItemClickListener(this, position, holder))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecordHolder {
            // Only type 3 gets the liquidity layout; types 0, 1, 2 and -1 all share the
            // deposit/withdraw layout with StandardRecordHolder.
            return when (viewType) {
                3 -> {
                    LayoutInflater.from(parent.context).inflate(R.layout.item_add_remove_liquidity, parent, false)
                        .run { LiquidityRecordHolder(this) }
                }
                else -> {
                    LayoutInflater.from(parent.context).inflate(R.layout.item_deposit_withdraw, parent, false)
                        .run { StandardRecordHolder(this) }
                }
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Checks run in this order, and anything matching none returns -1, which onBindViewHolder
         * binds as DefaultTransViewItem.
         */
        override fun getItemViewType(position: Int): Int {
            val item = items[position]
            return when {
                item is DepositWithdrawViewItem -> 0
                item is SwapRecordViewItem -> 2
                item is TransferRecordViewItem -> 1
                item is AddRemoveLiquidityViewItem -> 3
                else -> -1
            }
        }

        /**
         * Common parent so one adapter can return either holder type from onCreateViewHolder.
         */
        abstract class BaseRecordHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        class StandardRecordHolder(view: View) : BaseRecordHolder(view) {
            val tvOperation: TextView = view.findViewById(R.id.tv_operation)
            val tvTime: TextView = view.findViewById(R.id.tv_time)
            val tvAmount: TextView = view.findViewById(R.id.tv_amount)
            val tvStatus: TextView = view.findViewById(R.id.tv_status)
        }

        /**
         * Same view ids as StandardRecordHolder but looked up in the liquidity layout.
         */
        class LiquidityRecordHolder(view: View) : BaseRecordHolder(view) {
            val tvOperation: TextView = view.findViewById(R.id.tv_operation)
            val tvTime: TextView = view.findViewById(R.id.tv_time)
            val tvAmount: TextView = view.findViewById(R.id.tv_amount)
            val tvStatus: TextView = view.findViewById(R.id.tv_status)
        }

        companion object {}
    }
}
