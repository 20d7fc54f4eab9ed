/*
 * Shows one token's balance header and transaction records in a pull-to-refresh list, driven
 * entirely by LiveData from a fragment-scoped TokenL1AssetViewModel. onViewCreated binds the
 * views, registers every observer and only then calls reload with the token id from the arguments,
 * so the first emissions already reach the views. Records emissions do two jobs: one observer
 * stops the refresh animation, and TokenL1RecordsObserver takes the data.
 */
package app.asset.records

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.meltanor.common.pages.records.TokenL1AssetViewModel
import org.meltanor.walletv2.R
import app.ui.BaseAdapter

class TokenL1RecordsFragment : InjectableFragment() {
    /**
     * Scoped to this fragment by viewModels(), so it survives configuration changes but not the
     * fragment's removal.
     */
    val viewModel: TokenL1AssetViewModel by viewModels()

    /**
     * Lazy because requireActivity() throws until the fragment is attached; first touched in
     * onViewCreated.
     */
    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(requireActivity())
    }

    /**
     * Built on first access in onViewCreated, after the fragment is attached.
     */
    val adapter: BaseAdapter<TransRecordItem> by lazy {
        TransRecordAdapter(this, requireActivity())
    }

    lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var toolbar: Toolbar
    private lateinit var tvTitle: TextView
    private lateinit var ivToken: ImageView
    private lateinit var tvToken: TextView
    private lateinit var tvBalance: TextView
    private lateinit var tvCurrency: TextView
    lateinit var rvRecords: RecyclerView
    lateinit var areaLoadState: View

    override fun getLayoutId(): Int = R.layout.fragment_token_trans_record

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        refreshLayout = view.findViewById(R.id.v_refresh)
        toolbar = view.findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        tvTitle = view.findViewById(R.id.tv_title)
        ivToken = view.findViewById(R.id.iv_token)
        tvToken = view.findViewById(R.id.tv_token)
        tvBalance = view.findViewById(R.id.tv_balance)
        tvCurrency = view.findViewById(R.id.tv_currency)
        rvRecords = view.findViewById(R.id.rv_records)
        areaLoadState = view.findViewById(R.id.area_load_state)
        val ivLoadState: ImageView = view.findViewById(R.id.iv_load_state)
        val tvLoadState: TextView = view.findViewById(R.id.tv_load_state)

        rvRecords.layoutManager = layoutManager
        rvRecords.adapter = adapter
        refreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }
        // replaces the refresh listener set just above
        refreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }

        // tokenBalance and lpBalance both write tvBalance, so whichever emitted last is shown.
        viewModel.tokenBalance.observe(viewLifecycleOwner, Observer {
            tvBalance.text = it
        })
        viewModel.lpBalance.observe(viewLifecycleOwner, Observer {
            tvBalance.text = it
        })
        viewModel.title.observe(viewLifecycleOwner, Observer {
            tvTitle.text = it
        })
        viewModel.tokenSymbol.observe(viewLifecycleOwner, Observer {
            tvToken.text = it
        })
        viewModel.tokenIcons.observe(viewLifecycleOwner, Observer {
            ivToken.setImageResource(it.first)
        })
        viewModel.usdValue.observe(viewLifecycleOwner, Observer {
            tvCurrency.text = it
        })
        // Any records emission ends the pull-to-refresh animation; TokenL1RecordsObserver below
        // feeds the adapter.
        viewModel.records.observe(viewLifecycleOwner, Observer {
            refreshLayout.finishRefresh()
        })
        viewModel.records.observe(viewLifecycleOwner, TokenL1RecordsObserver<Any>(this))
        // The load-state area is hidden once loaded is true and shown again whenever it turns
        // false.
        viewModel.loaded.observe(viewLifecycleOwner, Observer {
            areaLoadState.visibility = if (it) View.GONE else View.VISIBLE
        })

        // Falls back to id 0 when there are no arguments or the key is absent.
        viewModel.reload(arguments?.getLong(KEY_TOKEN_ID, 0L) ?: 0L)
    }

    companion object {
        private const val KEY_TOKEN_ID = "token_id"
    }
}
