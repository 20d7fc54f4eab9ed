/*
 * Shows one account's name, address and chain icon, and puts viewing its mnemonic, viewing its
 * private key, changing its password and deleting it behind a password prompt. The account comes
 * from the fragment arguments under "account". setupViews reads that account, so it relies on
 * onCreate having set it first. Each protected action shows a mask view, opens the prompt with the
 * stored password and hides the mask again on dismiss. After success it opens a backup screen,
 * starts the password-change contract or deletes the account and closes the activity.
 */
package app.account.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import app.auth.AuthPromptLauncher
import app.repository.AccountRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.common.activity.FragmentContainerActivity
import org.meltanor.common.database.Account
import org.meltanor.walletv2.R

class AccountDetailFragment : SetupBaseFragment() {

    private lateinit var account: Account

    @Inject
    lateinit var accountRepo: AccountRepository

    @Inject
    lateinit var authPopupHelper: AuthPromptLauncher

    private lateinit var changePwdLauncher: ActivityResultLauncher<Account>

    /**
     * The contract is built on first use and holds this fragment, which it can read through the
     * companion getAccount.
     */
    private val changePwdContract by lazy { ChangePasswordContract(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a parcelable account the activity is finished and the early return skips
        // registering the launcher, so changePwdLauncher stays uninitialized in that case.
        arguments?.getParcelable<Account>("account")?.run {
            account = this
        } ?: run {
            requireActivity().finish()
            return
        }

        // Registration happens in onCreate because Activity Result APIs require it before the
        // fragment is started, not later in a click handler.
        changePwdLauncher = registerForActivityResult(
            changePwdContract,
            ActivityResultCallback {
                // A null result leaves the current account and its text views untouched; a
                // non-null one replaces the account, so later prompts check the new password.
                if (it != null) {
                    account = it
                    tvName.text = it.name
                    tvAddress.text = it.address
                }
            }
        )
    }

    private lateinit var toolbar: Toolbar

    private lateinit var ivChain: ImageView

    private lateinit var tvName: TextView

    private lateinit var tvAddress: TextView

    private lateinit var areaCheckMnemonic: View

    private lateinit var areaCheckPrivateKey: View

    private lateinit var areaChangePassword: View

    private lateinit var areaDeleteAccount: View

    private lateinit var vMask: View

    override fun getLayoutId(): Int {
        return R.layout.fragment_account_detail
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        toolbar = view.findViewById(R.id.toolbar)
        ivChain = view.findViewById(R.id.iv_chain)
        tvName = view.findViewById(R.id.tv_name)
        tvAddress = view.findViewById(R.id.tv_address)
        areaCheckMnemonic = view.findViewById(R.id.area_check_mnemonic)
        areaCheckPrivateKey = view.findViewById(R.id.area_check_private_key)
        areaChangePassword = view.findViewById(R.id.area_change_password)
        areaDeleteAccount = view.findViewById(R.id.area_delete_account)
        vMask = view.findViewById(R.id.v_mask)

        toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }
        // Only the else branch exists, so every chain gets the same icon.
        when (account.chain) {
            else -> {
                ivChain.setImageResource(R.drawable.ic_ethereum)
            }
        }
        tvName.text = account.name
        tvAddress.text = account.address
        // The mnemonic entry is hidden entirely (GONE, no space kept) when the mnemonics are
        // blank, and only gets a click handler when they are not.
        if (account.mnemonics.isNotBlank()) {
            areaCheckMnemonic.visibility = View.VISIBLE
            areaCheckMnemonic.setOnClickListener {
                // The mask stays visible while the prompt is open; the dismiss callback sets it
                // back to INVISIBLE.
                vMask.visibility = View.VISIBLE
                authPopupHelper.show(requireActivity(), account.password, success = {
                    val bundle = Bundle().apply {
                        putParcelable("account", account)
                    }
                    FragmentContainerActivity.start(requireActivity(), MnemonicBackupFragment::class, bundle)
                }, dismiss = {
                    vMask.visibility = View.INVISIBLE
                })
            }
        } else {
            areaCheckMnemonic.visibility = View.GONE
        }
        // The private key entry has no visibility check, so it is offered for every account.
        areaCheckPrivateKey.setOnClickListener {
            vMask.visibility = View.VISIBLE
            authPopupHelper.show(requireActivity(), account.password, success = {
                val bundle = Bundle().apply {
                    putParcelable("account", account)
                }
                FragmentContainerActivity.start(requireActivity(), PrivateKeyBackupFragment::class, bundle)
            }, dismiss = {
                vMask.visibility = View.INVISIBLE
            })
        }
        areaChangePassword.setOnClickListener {
            vMask.visibility = View.VISIBLE
            // The password is verified before the change screen opens; the current account is
            // passed as the contract input.
            authPopupHelper.show(requireActivity(), account.password, success = {
                changePwdLauncher.launch(account)
            }, dismiss = {
                vMask.visibility = View.INVISIBLE
            })
        }
        areaDeleteAccount.setOnClickListener {
            vMask.visibility = View.VISIBLE
            authPopupHelper.show(requireActivity(), account.password, success = {
                viewLifecycleOwner.lifecycleScope.launch {
                    showLoading()
                    accountRepo.deleteAccount(account)
                    hideLoading()
                    requireActivity().finish()
                }
            }, dismiss = {
                vMask.visibility = View.INVISIBLE
            })
        }
    }

    /**
     * Reading account before onCreate has assigned it throws, since the property is lateinit.
     */
    companion object {
        /** The shown account, for the password-change contract. */
        @JvmStatic
        fun getAccount(fragment: AccountDetailFragment): Account = fragment.account
    }
}
