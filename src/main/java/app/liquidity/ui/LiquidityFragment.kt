/*
 * Shows two lists, the user's pool positions and the liquidity records, and swaps each one for a
 * state group with an icon and text while it loads, when it is empty or on a network error.
 * onViewCreated binds the views, then observes three LiveData streams from LiquidityViewModel:
 * positionsDone closes the pull-to-refresh spinner, positionsResult drives the pool list and
 * recordsMerged drives the records list. Pull-to-refresh asks the view model to reload, and the
 * record icon and the add button open other fragments through FragmentContainerActivity.
 */
package app.liquidity.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.transactions.records.LiquidityRecordFragment
import app.upgrade.state.Result
import com.bumptech.glide.Glide
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.meltanor.common.activity.FragmentContainerActivity
import org.meltanor.common.pages.transactions.liquidity.LiquidityViewModel
import org.meltanor.walletv2.R

class LiquidityFragment : HiltQFragmentBase() {

  companion object {
    const val DEFAULT_INDEX = 0
  }

  /** The records list as its row adapter holds it: the fragment whose activity opens a record. */
  class RecordsAdapterProvider(@JvmField val fragment: LiquidityFragment)

  private lateinit var vRefresh: SmartRefreshLayout
  private lateinit var toRecordImage: ImageView
  private lateinit var rvMyPool: RecyclerView
  private lateinit var ivMyLiquidityState: ImageView
  private lateinit var tvMyLiquidityState: TextView
  private lateinit var gMyLiquidityState: Group
  private lateinit var rvRecords: RecyclerView
  private lateinit var ivRecordsState: ImageView
  private lateinit var tvRecordsState: TextView
  private lateinit var gRecordsState: Group
  private lateinit var btnAdd: Button

  private val viewModel by viewModels<LiquidityViewModel>()

  /**
   * These are lazy so each adapter is built on first use in onViewCreated, when requireActivity()
   * has an attached activity. As fragment fields they outlive a destroyed view and are set on the
   * new RecyclerViews when the view is created again.
   */
  private val myPoolAdapter by lazy { LpOperationAdapter(MyPoolAdapterProvider(this), requireActivity()) }
  private val recordsAdapter by lazy { LiquidityItemAdapter(RecordsAdapterProvider(this), requireActivity()) }

  override fun getLayoutId() = R.layout.fragment_liquidity

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // The pool state views are looked up inside this area, because findViewById returns the first
    // match below the view it is called on. The records state views have their own ids and come
    // from the root.
    val areaMyLiquidity = view.findViewById<View>(R.id.area_my_liquidity)
    vRefresh = view.findViewById(R.id.v_refresh)
    gMyLiquidityState = areaMyLiquidity.findViewById(R.id.g_no_content)
    ivMyLiquidityState = areaMyLiquidity.findViewById(R.id.iv_load_state)
    tvMyLiquidityState = areaMyLiquidity.findViewById(R.id.tv_load_state)
    rvMyPool = areaMyLiquidity.findViewById(R.id.rv_my_liquidity)
    btnAdd = view.findViewById(R.id.btn_add)
    rvRecords = view.findViewById(R.id.rv_records)
    gRecordsState = view.findViewById(R.id.g_record_no_content)
    ivRecordsState = view.findViewById(R.id.iv_record_load_state)
    tvRecordsState = view.findViewById(R.id.tv_record_load_state)
    toRecordImage = view.findViewById(R.id.iv_to_record)

    // The spinner is not closed here; the positionsDone observer below calls finishRefresh once
    // the view model signals.
    vRefresh.setOnRefreshListener { viewModel.refresh() }

    toRecordImage.setOnClickListener {
      FragmentContainerActivity.start(requireActivity(), LiquidityRecordFragment::class)
    }

    rvMyPool.run {
      layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
      adapter = myPoolAdapter
    }

    rvRecords.run {
      layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
      adapter = recordsAdapter
    }

    btnAdd.setOnClickListener {
      FragmentContainerActivity.start(requireActivity(), AddLiquidityFragment::class)
    }

    viewModel.positionsDone.observe(viewLifecycleOwner) { vRefresh.finishRefresh() }

    // Each Result case decides whether the list or its state group is visible. Loading shows the
    // group with an animated GIF, Success with rows shows the list, Success with no rows shows the
    // no-record icon, and Error shows the network-error icon. For example, Success(emptyList())
    // leaves rvMyPool gone and the group visible.
    viewModel.positionsResult.observe(viewLifecycleOwner) {
      when (it) {
        is Result.Loading -> {
          gMyLiquidityState.visibility = View.VISIBLE
          rvMyPool.visibility = View.GONE
          // Glide.with(this) ties the GIF load to the fragment's lifecycle, and the
          // setImageResource calls in the other branches replace the image it shows.
          Glide.with(this).asGif().load(R.drawable.loading).into(ivMyLiquidityState)
          tvMyLiquidityState.setText(getString(R.string.meltanor))
        }
        is Result.Success -> {
          val data = it.data
          if (data.isNotEmpty()) {
            gMyLiquidityState.visibility = View.GONE
            rvMyPool.run {
              visibility = View.VISIBLE
              myPoolAdapter.setData(data)
            }
          } else {
            gMyLiquidityState.visibility = View.VISIBLE
            rvMyPool.visibility = View.GONE
            ivMyLiquidityState.setImageResource(R.drawable.ic_no_record_liquidity)
            tvMyLiquidityState.setText(getString(R.string.no_liquidity_record))
          }
        }
        is Result.Error -> {
          gMyLiquidityState.visibility = View.VISIBLE
          rvMyPool.visibility = View.GONE
          ivMyLiquidityState.setImageResource(R.drawable.ic_network_error)
          tvMyLiquidityState.setText(getString(R.string.network_error))
        }
      }
    }

    // The records stream gets the same state handling as the pool list, using its own group, icon
    // and text views.
    viewModel.recordsMerged.observe(viewLifecycleOwner) {
      when (it) {
        is Result.Loading -> {
          gRecordsState.visibility = View.VISIBLE
          rvRecords.visibility = View.GONE
          Glide.with(this).asGif().load(R.drawable.loading).into(ivRecordsState)
          tvRecordsState.setText(getString(R.string.meltanor))
        }
        is Result.Success -> {
          val data = it.data
          if (data.isNotEmpty()) {
            gRecordsState.visibility = View.GONE
            rvRecords.run {
              visibility = View.VISIBLE
              recordsAdapter.setData(data)
            }
          } else {
            gRecordsState.visibility = View.VISIBLE
            rvRecords.visibility = View.GONE
            ivRecordsState.setImageResource(R.drawable.ic_no_record_liquidity)
            tvRecordsState.setText(getString(R.string.no_liquidity_record))
          }
        }
        is Result.Error -> {
          gRecordsState.visibility = View.VISIBLE
          rvRecords.visibility = View.GONE
          ivRecordsState.setImageResource(R.drawable.ic_network_error)
          tvRecordsState.setText(getString(R.string.network_error))
        }
      }
    }
  }
}
