/*
 * Collects a wallet name and a password entered twice, checks them, and starts the create or the
 * import flow according to the "type" argument. Both flows are activity-result contracts
 * registered in onCreate. A true result marks the host activity RESULT_OK and finishes it, while
 * false leaves the user on this screen. The confirm handler runs its checks inside a run block:
 * most failures store a message and fall through to a single toast, while a password mismatch
 * shows its own toast, clears both fields and exits.
 */
package app.account.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import app.account.create.ChainNetwork
import app.ui.loading.BaseFragment
import org.meltanor.walletv2.R

class PasswordSetupFragment: BaseFragment() {

    private lateinit var toolbar: Toolbar
    private lateinit var etName: EditText
    private lateinit var etPwd: EditText
    private lateinit var etPwdAgain: EditText

    private lateinit var btnConfirm: Button

    /**
     * This is built lazily on first access in onCreate. Launchers have to be registered there,
     * before the fragment starts, which is why they are lateinit.
     */
    private val createViewModel by lazy {
        WalletFinishContract(this)
    }

    private lateinit var createLauncher: ActivityResultLauncher<AccountSetupInput>

    private val importViewModel by lazy {
        ApprovalContract(this)
    }

    private lateinit var importLauncher: ActivityResultLauncher<AccountSetupInput>

    /**
     * This defaults to TYPE_CREATE when the argument is missing. Any value other than 1 or 2 makes
     * confirm simply finish the activity.
     */
    private var type = TYPE_CREATE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            type = getInt("type", TYPE_CREATE)
        }

        // The contract yields a Boolean. Only true closes the activity, and false leaves the form
        // as it is.
        createLauncher = registerForActivityResult(createViewModel) {
            if (it) {
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
        }

        importLauncher = registerForActivityResult(importViewModel) {
            if (it) {
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pwd_setup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        toolbar = view.findViewById(R.id.toolbar)
        etName = view.findViewById(R.id.et_name)
        etPwd = view.findViewById(R.id.et_pwd)
        etPwdAgain = view.findViewById(R.id.et_pwd_again)
        btnConfirm = view.findViewById(R.id.btn_confirm)

        toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        btnConfirm.setOnClickListener {
            var errorMessage: String? = null

            // The chain is fixed to mainnet for both create and import.
            val chainId = ChainNetwork.MAINNET.chainId

            val name = etName.text.toString()

            val pwd = etPwd.text.toString()

            val pwdAgain = etPwdAgain.text.toString()

            // return@run skips to the toast at the end. return@setOnClickListener leaves the
            // handler without showing that toast.
            run {
                if (name.isBlank()) {
                    errorMessage = activity?.resources?.getString(R.string.wallet_name_cannot_be_blank)
                    return@run
                }

                if (pwd.isBlank()) {
                    errorMessage = activity?.resources?.getString(R.string.password_cannot_be_empty)
                    return@run
                }

                // The order of checks decides which message appears. For example, "abc" against
                // "abd" gets the mismatch toast and cleared fields, not "too short", because
                // length is checked afterwards.
                if (pwd != pwdAgain) {
                    Toast.makeText(activity, activity?.resources?.getString(R.string.password_two_times_not_equal), Toast.LENGTH_SHORT).show()
                    etPwd.text.clear()
                    etPwdAgain.text.clear()
                    return@setOnClickListener
                }

                // length counts UTF-16 characters: "1234567" (7) is rejected and "12345678"
                // passes. A password of only spaces was already rejected by isBlank.
                if (pwd.length < 8) {
                    errorMessage = activity?.resources?.getString(R.string.password_too_short)
                    return@run
                }

                // The mnemonic and the private key are left empty. The launched flow receives only
                // the chain, name and password from this screen.
                val input = AccountSetupInput(
                    chainId = chainId,
                    name = name,
                    password = pwd,
                    mnemonics = "",
                    privateKey = ""
                )
                when(type) {
                    TYPE_CREATE -> {
                        createLauncher.launch(input)
                    }
                    TYPE_IMPORT -> {
                        importLauncher.launch(input)
                    }
                    else -> {
                        requireActivity().finish()
                    }
                }

                return@setOnClickListener
            }

            Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        const val TYPE_CREATE = 1
        const val TYPE_IMPORT = 2
    }
}
