/*
 * Collects a 12-word recovery phrase for the account described by this fragment's arguments and
 * hands it to the import routine. onCreate has to run first, because it reads the AccountComponent
 * that the import call later receives. setupViews binds the views and installs two click handlers.
 * The agreement link fetches a sync configuration over the network and opens its agreement page in
 * a web activity. The import button runs checks in a fixed order: agreement checkbox, word count,
 * then each word against web3j's mnemonic word list. The first check that fails shows a toast and
 * stops, and the import is launched only when all of them pass.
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
import app.network.RequestExecutor
import app.network.api.MeltaNorApi
import app.repository.AccountRepository
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.web3j.crypto.MnemonicUtils
import org.meltanor.common.app.data.AppSyncConf
import org.meltanor.common.webview.MeltaNorWebActivity
import org.meltanor.walletv2.R

@Suppress("UNUSED_PARAMETER")
class ImportFromMnemonicFragment : TransferBaseFragment() {


    /**
     * Assigned in onCreate from the fragment arguments and passed unchanged to importFromMnemonic.
     */
    lateinit var component: AccountComponent
    @Inject
    lateinit var repository: AccountRepository

    @Inject
    lateinit var service: MeltaNorApi

    @Inject
    lateinit var presenter: AccountService

    lateinit var tvTitle: TextView
    lateinit var tvDesc: TextView
    lateinit var etMnemonic: EditText
    lateinit var toolbar: androidx.appcompat.widget.Toolbar
    lateinit var cbReadAgreement: CheckBox
    lateinit var tvAgreement: TextView
    lateinit var btnImportNow: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key is ARG_PARAM from the companion object, so whoever builds this fragment must
        // store the AccountComponent under that key.
        val param = arguments?.getParcelable<AccountComponent>(ARG_PARAM)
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
        tvDesc.text = getString(R.string.please_input_your_backup_mnemonic)

        toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }
        tvTitle.text = getString(R.string.import_from_mnemonic)
        tvAgreement.setOnClickListener {
            showLoading()
            viewLifecycleOwner.lifecycleScope.launch {
                val config: AppSyncConf? = RequestExecutor.execute({
                    service.fetchSyncConfig()
                }, 1)
                // The loading indicator is hidden before the null check, so it is cleared whether
                // the fetch succeeds or fails.
                hideLoading()
                // A null configuration from RequestExecutor is the only failure signal handled
                // here, and it is reported as a network error.
                if (config == null) {
                    Toast.makeText(
                        requireActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT
                    ).show()
                } else {
                    MeltaNorWebActivity.start(requireActivity(), config.agreement)
                }
            }
        }

        btnImportNow.setOnClickListener {
            // The agreement checkbox is tested before any parsing, so nothing typed is examined
            // until the box is ticked.
            if (!cbReadAgreement.isChecked) {
                Toast.makeText(
                    requireActivity(),
                    requireActivity().resources.getString(R.string.please_read_agreement_first),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            // Newlines are turned into spaces before splitting on spaces, so words separated only
            // by a line break stay separate; repeated spaces leave
            // blank tokens that are filtered out.
            val mnemonics = etMnemonic.text?.toString()?.replace(
                '\n', ' '
            )?.split(" ")?.filter {
                it.isNotBlank()
            }?.map {
                // Trimming each token also strips tabs or carriage returns left at its edges,
                // which splitting on spaces alone would keep.
                it.trim()
            } ?: emptyList()

            // The count is taken after cleanup; for example "apple  banana\ncat" becomes ["apple",
            // "", "banana", "cat"], then three words after filtering, and is rejected.
            if (mnemonics.size != 12) {
                Toast.makeText(
                    requireActivity(),
                    requireActivity().resources.getString(R.string.the_number_of_mnemonic_words_must_be_12),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            // The set is rebuilt on each click, and membership is an exact, case-sensitive string
            // match.
            val list = MnemonicUtils.getWords().toSet()
            // Only the first unknown word, in input order, is reported, even if several are
            // invalid.
            val invalidWord = mnemonics.firstOrNull {
                !list.contains(it)
            }

            if (invalidWord != null) {
                Toast.makeText(
                    requireActivity(),
                    String.format(getString(R.string.is_not_valid_mnemonic), invalidWord),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            // Runs in the view's lifecycle scope, so the import coroutine is cancelled if the view
            // is destroyed first.
            viewLifecycleOwner.lifecycleScope.launch {
                presenter.importFromMnemonic(component, mnemonics)
            }
        }
    }

    /**
     * Imports the checked words into this screen's wallet, then stores and selects it
     * (OnImportAccountCoroutine); the input already holds the chain, name and password.
     */
    private suspend fun AccountService.importFromMnemonic(input: AccountComponent, words: List<String>) =
        OnImportAccountCoroutine(this@ImportFromMnemonicFragment, words).invokeSuspend()

    companion object {
        const val FLAG_UNSET: Int = 0
        // Key under which onCreate expects the AccountComponent parcelable.
        private const val ARG_PARAM = "param"
    }

}
