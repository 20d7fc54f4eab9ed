/*
 * Shows the account management screen: a vertical list of accounts fed by the view model, plus
 * toolbar, add and Ethereum buttons. onViewCreated must bind the lateinit views before any
 * listener fires. The popup and the adapter are built lazily on first use, so the fragment must be
 * attached to an activity by then.
 */
package app.addtoken.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.create.ChainNetwork
import app.auth.CreateOrImportPopup
import app.ui.SpaceItemDecoration
import org.meltanor.common.pages.settings.AccountManagementViewModel
import org.meltanor.walletv2.R

class AccountManagementFragment : AccountBaseFragment() {

    companion object {}
    

    override fun getLayoutId(): Int {
        return R.layout.fragment_account_management
    }

    override fun onViewCreated(root: View, bundle: Bundle?) {
        vMask = root.findViewById(R.id.v_mask)
        toolbar = root.findViewById(R.id.toolbar)
        ivAdd = root.findViewById(R.id.iv_add)
        ivEthereum = root.findViewById(R.id.iv_ethereum)
        rvAccounts = root.findViewById(R.id.rv_accounts)
        toolbar.setNavigationOnClickListener { requireActivity().finish() }
        ivAdd.setOnClickListener {
            // rootView comes from the base class; when it is null, the tap does nothing, so the
            // mask is never shown without the popup.
            rootView?.let {
                vMask.visibility = View.VISIBLE
                sheetHelper.show(requireActivity(), it)
            }
        }
        ivEthereum.setOnClickListener {
            // Selects the mainnet chain id on the view model; any observers of selectedChainId
            // react to this.
            accountViewModel.selectedChainId.setValue(ChainNetwork.MAINNET.chainId)
        }
        rvAccounts.setLayoutManager(LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false))
        rvAccounts.addItemDecoration(SpaceItemDecoration(requireActivity().resources.getDimension(R.dimen.dp_22).toInt()))
        rvAccounts.setAdapter(accountAdapter)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // adapter is not fed after the list is gone.
        accountViewModel.accounts.observe(viewLifecycleOwner, {
            accountAdapter.setItems(it)
        })
    }


    private lateinit var toolbar: Toolbar
    private lateinit var ivAdd: ImageView
    private lateinit var ivEthereum: ImageView
    private lateinit var rvAccounts: RecyclerView
    lateinit var vMask: View

    /**
     * The view model is scoped to this fragment's own viewModelStore, so it is not shared with the
     * host activity or sibling fragments.
     */
    private val accountViewModel: AccountManagementViewModel by createViewModelLazy(AccountManagementViewModel::class, { viewModelStore })

    private val sheetHelper by lazy {
        CreateOrImportPopup(requireActivity(), HideMaskAction(this))
    }

    // 账户列表适配器
    private val accountAdapter by lazy {
        AccountAdapter(this, requireActivity())
    }
}
