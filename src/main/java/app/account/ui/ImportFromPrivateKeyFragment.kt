/*
 * Runs the screen that imports a wallet account from a typed private key. onCreate takes the setup
 * input from the fragment arguments, and setupViews binds the views and wires three actions: the
 * toolbar back button, the agreement link and the import button. The agreement link fetches a sync
 * config and opens its agreement page. The import path goes through ImportPrivateKeyClickListener:
 * it requires the agreement box to be ticked, checks the key format and then runs
 * CoroutineImportAccount. The lateinit service fields are never assigned here, so they must be set
 * from outside before the actions that read them run.
 */
package app.account.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import app.account.create.AccountService
import app.network.ApiCaller
import app.network.api.MeltaNorApi
import app.repository.AccountRepository
import kotlinx.coroutines.launch
import org.meltanor.common.webview.MeltaNorWebActivity
import org.meltanor.walletv2.R

class ImportFromPrivateKeyFragment : ReceiveBaseFragment() {

    private lateinit var toolbar: Toolbar
    private lateinit var tvTitle: TextView
    private lateinit var tvDesc: TextView
    private lateinit var etMnemonic: EditText
    private lateinit var cbReadAgreement: CheckBox
    private lateinit var tvAgreement: TextView
    private lateinit var btnImportNow: Button

    /**
     * Set in onCreate from the "param" argument; reading it earlier throws because it is lateinit.
     */
    lateinit var component: AccountSetupInput

    /**
     * accountRepository, accountGenerator and service are never assigned in this class; service is
     * read when the agreement link is tapped, so it must be set by then or that tap throws.
     */
    lateinit var accountRepository: AccountRepository
    lateinit var accountGenerator: AccountService
    lateinit var service: MeltaNorApi

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key "param" must match the one the caller used when building the arguments bundle.
        val param: AccountSetupInput? = arguments?.getParcelable("param")
        if (param == null) {
            requireActivity().finish()
        }
        component = param!!
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_import_account
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        toolbar = view.findViewById(R.id.toolbar)
        tvTitle = view.findViewById(R.id.tv_title)
        etMnemonic = view.findViewById(R.id.et_mnemonics)
        cbReadAgreement = view.findViewById(R.id.cb_read_agreement)
        tvAgreement = view.findViewById(R.id.tv_agreement)
        btnImportNow = view.findViewById(R.id.btn_import_now)
        tvDesc = view.findViewById(R.id.tv_desc)

        tvDesc.text = getString(R.string.please_input_your_backup_private_key)

        // click
        toolbar.setNavigationOnClickListener(ImportPrivateKeyClickListener(DEFAULT_FLAG , this))
        tvTitle.text = getString(R.string.import_from_private_key)
        // The loading indicator covers the network call, and the coroutine runs in the view
        // lifecycle scope, so it is cancelled if the view is destroyed before the config returns.
        tvAgreement.setOnClickListener {
            showLoading()
            viewLifecycleOwner.lifecycleScope.launch {
                val conf = ApiCaller.call({
                    service.fetchSyncConfig()
                }, 1)
                // Hiding the indicator before the branch clears it on both the failure path and
                // the success path.
                hideLoading()
                // A null result from ApiCaller.call is treated as a network failure and only a
                // toast is shown.
                if (conf == null) {
                    Toast.makeText(requireActivity() , getString(R.string.network_error) , Toast.LENGTH_SHORT).show()
                } else {
                    MeltaNorWebActivity.start(requireActivity() , conf.agreement)
                }
            }
        }
        // Type 1 selects the import branch; the listener only tests for 0, so any non-zero type
        // would behave the same.
        btnImportNow.setOnClickListener(ImportPrivateKeyClickListener(1 , this))
    }

    /**
     * Type 0 closes the host activity, and any other type runs the agreement and key checks. The
     * fragment reference gives access to its private views.
     */
    private class ImportPrivateKeyClickListener(private val type : Int, private val fragment: ImportFromPrivateKeyFragment) : View.OnClickListener {
        override fun onClick(view: View?) {
            if (type == 0) {
                fragment.requireActivity().finish()
            } else {
                // check agreement
                if (!fragment.cbReadAgreement.isChecked) {
                    Toast.makeText(fragment.requireActivity(), fragment.requireActivity().resources.getString(R.string.please_read_agreement_first), Toast.LENGTH_SHORT).show()
                } else {
                    // Null text becomes an empty string, which fails the pattern and shows the
                    // error toast. Trimming lets a pasted key with a trailing space or newline
                    // still pass.
                    val keyStr = fragment.etMnemonic.text?.toString()?.trim() ?: ""
                    // The key must be exactly 64 hex digits (32 bytes) and nothing else.
                    // matches() needs the whole string to fit, so 63 or 65 characters are
                    // rejected.
                    val r = "[a-fA-F0-9]{64}"
                    // For example, a key written with a "0x" prefix fails because 'x' is not a hex
                    // digit and the string is 66 characters long.
                    if (keyStr.matches(r.toRegex())) {
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            CoroutineImportAccount(fragment , keyStr)
                        }
                    } else {
                        Toast.makeText(fragment.requireActivity(), fragment.requireActivity().resources.getString(R.string.please_import_correct_private_key), Toast.LENGTH_SHORT).show()
                    }
                }

            }
        }
    }

    private companion object {
        /**
         * The back-button type, which makes the listener finish the activity.
         */
        private const val DEFAULT_FLAG = 0
    }
}
