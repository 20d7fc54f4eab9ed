/*
 * Shows a freshly generated mnemonic word list in a four-column grid, lets the user regenerate it
 * and, once the agreement is ticked, passes the words on to the next setup step. onCreate reads
 * the setup input and registers the activity-result launcher, whose success callback marks the
 * host activity RESULT_OK and finishes it. setupViews creates the adapter before the first
 * refreshMnemonics call, because refreshing writes into that adapter. The mnemonics field and the
 * adapter's list are always replaced together, so the Next action sends exactly the words on
 * screen.
 */
package app.account.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.create.AccountService
import app.network.ApiCaller
import app.network.api.MeltaNorApi
import app.upgrade.DensityConverter
import kotlinx.coroutines.launch
import org.meltanor.common.webview.MeltaNorWebActivity
import org.meltanor.walletv2.R

class MnemonicGenerateFragmentV2 : BackupBaseFragment() {

    /**
     * The contract is built on first use, which is the registerForActivityResult call in onCreate.
     */
    val lazyViewModel : WalletSetupContract by lazy {
        WalletSetupContract(this)
    }
    private lateinit var rvMnemonics: RecyclerView
    private lateinit var adapter: MnemonicAdapter
    private lateinit var cbAgreement: CheckBox
    private lateinit var btnRegenerate: Button
    private lateinit var btnNext: Button
    private lateinit var tvAgreement: TextView
    private lateinit var component : AccountSetupInput

    lateinit var graphicHelper: DensityConverter
    lateinit var accountGenerator: AccountService
    lateinit var service: MeltaNorApi
    /**
     * Starts empty; Next does nothing until a refresh has filled it.
     */
    private var mnemonics : List<String> = listOf()

    /**
     * Pulls a new word list from accountGenerator and stores it both here and in the adapter, then
     * redraws the whole grid. It needs the adapter to exist, so it only works after setupViews.
     */
    private fun refreshMnemonics() {
        val list = accountGenerator.getMnemonicWords()
        mnemonics = list
        adapter.mnemonics = list
        adapter.notifyDataSetChanged()
    }

    lateinit var launcher: ActivityResultLauncher<AccountSetupInput>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val param: AccountSetupInput? = arguments?.getParcelable("param")
        if (param == null) {
            requireActivity().finish()
        }
        component = param!!
        // AndroidX requires registration before the fragment is started, hence onCreate. A false
        // result leaves this screen open.
        launcher = registerForActivityResult(lazyViewModel) { success ->
            if (success) {
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mnemonic_generate_v2
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        tvAgreement = view.findViewById(R.id.tv_agreement)
        val toolbar: Toolbar = view.findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener(MnemonicGenerateClickListener(0 , this))
        rvMnemonics = view.findViewById(R.id.rv_mnemonic)
        // Four columns, so a 12-word list fills three rows.
        rvMnemonics.layoutManager = GridLayoutManager(activity, 4)
        adapter = MnemonicAdapter(requireActivity())
        rvMnemonics.adapter = adapter
        // graphicHelper is lateinit and never assigned here, so it must be set before setupViews
        // runs.
        rvMnemonics.addItemDecoration(GridSpacingDecoration(graphicHelper))

        cbAgreement = view.findViewById(R.id.cb_read_agreement)
        btnRegenerate = view.findViewById(R.id.btn_regenerate)
        btnNext = view.findViewById(R.id.btn_next)

        // Each call to setupViews generates a new list instead of restoring an earlier one.
        refreshMnemonics()
        btnRegenerate.setOnClickListener(MnemonicGenerateClickListener(1 , this))
        btnNext.setOnClickListener(MnemonicGenerateClickListener(2 , this))
        // Same flow as the import screen: the loading indicator covers the config fetch, and a
        // null result only shows a network-error toast.
        tvAgreement.setOnClickListener {
            showLoading()
            viewLifecycleOwner.lifecycleScope.launch {
                val conf = ApiCaller.call({
                    service.fetchSyncConfig()
                }, 1)
                hideLoading()
                if (conf == null) {
                    Toast.makeText(requireActivity() , getString(R.string.network_error) , Toast.LENGTH_SHORT).show()
                } else {
                    MeltaNorWebActivity.start(requireActivity() , conf.agreement)
                }
            }
        }
    }

    /**
     * Type 0 finishes the activity, 1 regenerates the words, and any other value runs the Next
     * step.
     */
    private class MnemonicGenerateClickListener(private val type : Int, private val fragment: MnemonicGenerateFragmentV2) : View.OnClickListener {
        override fun onClick(view: View?) {
            if (type == 0) {
                fragment.requireActivity().finish()
            } else if (type == 1) {
                fragment.refreshMnemonics()
            } else {
                // step 2 next
                if (!fragment.cbAgreement.isChecked) {
                    Toast.makeText(fragment.activity, fragment.requireActivity().resources.getString(R.string.please_read_agreement_first), Toast.LENGTH_SHORT).show()
                } else {
                    // deal next
                    val words = fragment.mnemonics
                    // Guards against sending an empty phrase if no words were generated.
                    if (words.isNotEmpty()) {
                        // For example, ["apple", "bird", "cat"] becomes "apple bird cat".
                        val mnemonics = words.joinToString(" ")
                        // Copies chain id, name, password and private key from the incoming input
                        // and puts the phrase in the fourth position; the trailing null means no
                        // launch options.
                        fragment.launcher.launch(
                                AccountSetupInput(fragment.component.chainId, fragment.component.name, fragment.component.password, mnemonics, fragment.component.privateKey),
                                null
                        )
                    }
                }
            }

        }
    }
}
