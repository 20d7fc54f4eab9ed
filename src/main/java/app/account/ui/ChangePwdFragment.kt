/*
 * Lets the user rename an account and change its password, starting from an Account passed in the
 * fragment arguments. onCreate reads that Account, setupViews binds the views and shows its chain
 * name and current name, and the confirm button hands off to ConfirmClickListener. The listener
 * checks the inputs, updates the account in the repository on an IO coroutine, then returns the
 * updated account as the activity result and finishes.
 */
package app.account.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import app.repository.AccountRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.common.database.Account
import org.meltanor.walletv2.R

class ChangePwdFragment : WalletBaseFragment() {

    @Inject
    lateinit var accountRepo: AccountRepository

    private lateinit var account: Account
    private lateinit var toolbar: Toolbar
    private lateinit var tvChain: TextView
    private lateinit var etName: EditText
    private lateinit var etOriginalPassword: EditText
    private lateinit var etPassword: EditText
    private lateinit var etPasswordAgain: EditText
    private lateinit var btnConfirm: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no "account" argument the activity is finished and account stays uninitialized, so
        // nothing may read it afterwards.
        val account = arguments?.getParcelable<Account>("account")
        if (account == null) {
            requireActivity().finish()
            return
        }
        this.account = account
    }

    override fun getLayoutId() = R.layout.fragment_change_pwd

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        toolbar = view.findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }
        tvChain = view.findViewById(R.id.tv_chain)
        tvChain.text = account.chain.info.name

        etName = view.findViewById(R.id.et_name)
        etName.setText(account.name)

        etOriginalPassword = view.findViewById(R.id.et_origin_pwd)

        etPassword = view.findViewById(R.id.et_pwd)

        etPasswordAgain = view.findViewById(R.id.et_pwd_again)

        btnConfirm = view.findViewById(R.id.btn_confirm)
        btnConfirm.setOnClickListener(ConfirmClickListener(this))
    }

    /**
     * Reads the fragment's input fields and Account through the reference given at construction.
     */
    class ConfirmClickListener(private val fragment: ChangePwdFragment): View.OnClickListener {
        override fun onClick(v: View?) {
            // Null text becomes an empty string, which the checks below then reject.
            val name = fragment.etName.text?.toString() ?: ""
            val originalPassword = fragment.etOriginalPassword.text?.toString() ?: ""
            val password = fragment.etPassword.text?.toString() ?: ""
            val passwordAgain = fragment.etPasswordAgain.text?.toString() ?: ""

            // The checks run in this order and stop at the first failure, so each click shows at
            // most one error toast.
            if (name.isBlank()) {
                fragment.showToastText("name cannot be empty")
                return
            }

            if (originalPassword != fragment.account.password) {
                fragment.showToast(R.string.password_incorrect)
                return
            }

            // Counts characters, so a seven-character password is rejected and an eight-character
            // one passes.
            if (password.length < 8) {
                fragment.showToast(R.string.password_too_short)
                return
            }

            if (password != passwordAgain) {
                fragment.showToast(R.string.password_two_times_not_equal)
                return
            }

            fragment.showLoading()
            // Runs the repository update on the IO dispatcher in the view's lifecycle scope, so
            // destroying the view cancels it.
            fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                val newAccount = fragment.accountRepo.updateNameAndPassword(
                    fragment.account,
                    name,
                    password,
                )
                // The loading, toast and activity calls must run on the main thread, hence this
                // child launch.
                launch(Dispatchers.Main) {
                    fragment.hideLoading()
                    fragment.showToast(R.string.change_password_success)
                    val result = Intent().apply {
                        putExtra("result_account", newAccount)
                    }
                    // -1 is Activity.RESULT_OK, and the caller reads the updated account from the
                    // "result_account" extra.
                    fragment.requireActivity().setResult(-1, result)
                    fragment.requireActivity().finish()
                }
            }
        }

    }

    companion object

}
