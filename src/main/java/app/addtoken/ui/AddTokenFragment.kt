/*
 * Drives the add-token screen: a searchable token list backed by AddTokenViewModel. Each edit in
 * the search box is posted to searchLiveData as a Success. The view model's resultLiveData then
 * decides what is shown: either the list, or a shared state area with a loading, network-error or
 * no-records message. All views are bound in onViewCreated, so the lateinit fields must not be
 * touched before it runs.
 */
package app.addtoken.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.upgrade.state.Result
import com.bumptech.glide.Glide
import org.meltanor.common.pages.settings.AddTokenViewModel
import org.meltanor.walletv2.R

class AddTokenFragment : AddTokenBaseFragment() {

    /**
     * Scoped to this fragment, so it outlives configuration changes but not the fragment itself.
     */
    private val addTokenViewModel by viewModels<AddTokenViewModel>()

    private lateinit var toolbar: Toolbar
    private lateinit var etSearch: EditText
    private lateinit var rvTokens: RecyclerView
    private lateinit var areaLoadState: View
    private lateinit var ivState: ImageView
    private lateinit var tvState: TextView

    override fun getLayoutId(): Int = R.layout.fragment_add_tokens

    /**
     * Lazy because requireActivity() throws before the fragment is attached. It is first read in
     * onViewCreated, after attachment.
     */
    private val tokenAdapter by lazy { TokenAdapter(this, requireActivity()) }

    private val tokenDecoration by lazy { DividerDecoration(this, requireActivity()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        toolbar = view.findViewById(R.id.toolbar)
        etSearch = view.findViewById(R.id.et_search)
        rvTokens = view.findViewById(R.id.rv_tokens)
        areaLoadState = view.findViewById(R.id.area_load_state)
        ivState = areaLoadState.findViewById(R.id.iv_load_state)
        tvState = areaLoadState.findViewById(R.id.tv_load_state)

        toolbar.setNavigationOnClickListener {
            // Back navigation closes the whole hosting activity rather than popping this fragment.
            requireActivity().finish()
        }

        rvTokens.layoutManager = LinearLayoutManager(requireActivity())
        rvTokens.adapter = tokenAdapter
        rvTokens.addItemDecoration(tokenDecoration)

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Null text is skipped. Every other change, including clearing the box, is posted
                // as a new search.
                s?.let {
                    addTokenViewModel.searchLiveData.setValue(Result.Success(it.toString()))
                }
            }
        })

        // Observing with viewLifecycleOwner ties the observer to the view's lifetime, so a
        // recreated view does not stack duplicate observers on old views.
        addTokenViewModel.resultLiveData.observe(viewLifecycleOwner, Observer {
            when (it) {
                is Result.Loading -> {
                    rvTokens.visibility = View.INVISIBLE
                    areaLoadState.visibility = View.VISIBLE
                    Glide.with(this).asGif().load(R.drawable.ic_loading).into(ivState)
                    tvState.text = getString(R.string.loading_dots)
                    // Clearing the listener makes taps do nothing while loading. Only the error
                    // state makes the area clickable.
                    areaLoadState.setOnClickListener(null)
                }
                is Result.Error -> {
                    rvTokens.visibility = View.INVISIBLE
                    areaLoadState.visibility = View.VISIBLE
                    ivState.setImageResource(R.drawable.ic_network_error)
                    tvState.text = getString(R.string.network_error)
                    // Error is the only state where tapping the area starts a retry.
                    areaLoadState.setOnClickListener(RefreshClickListener(RefreshHolder(this)))
                }
                is Result.Success -> {
                    val tokens = it.data
                    // With two tokens, the list is shown and return@Observer skips the clearing
                    // after the when. With zero tokens, execution falls through to the no-records
                    // state.
                    if (tokens.isNotEmpty()) {
                        rvTokens.visibility = View.VISIBLE
                        areaLoadState.visibility = View.INVISIBLE
                        tokenAdapter.update(tokens)
                        return@Observer
                    }
                    rvTokens.visibility = View.INVISIBLE
                    areaLoadState.visibility = View.VISIBLE
                    ivState.setImageResource(R.drawable.ic_no_content)
                    tvState.text = getString(R.string.no_records)
                    areaLoadState.setOnClickListener(null)
                }
                else -> return@Observer
            }
            // Whenever the state view is shown, the list is cleared
            tokenAdapter.update(emptyList())
        })
    }

    companion object {
        /** The screen's view model, for its Java row and retry listeners. */
        @JvmStatic
        fun getAddTokenViewModel(fragment: AddTokenFragment): AddTokenViewModel = fragment.addTokenViewModel
    }
}
