/*
 * Shows the private key of the Account passed in the "account" argument. The back arrow and the OK
 * button both finish the host activity. If the argument is missing, onCreate finishes the activity
 * right away.
 */
package app.account.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.ui.loading.BaseFragment
import org.meltanor.common.database.Account
import org.meltanor.walletv2.R

class PrivateKeyBackupFragment: BaseFragment() {

    private lateinit var account: Account

    private lateinit var toolbar: Toolbar

    private lateinit var tvPk: TextView

    private lateinit var btnOk: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val accountArg: Account? = arguments?.getParcelable("account")
        if (accountArg == null) {
            requireActivity().finish()
        } else {
            account = accountArg
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_private_key_backup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        toolbar = view.findViewById(R.id.toolbar)
        tvPk = view.findViewById(R.id.tv_pk)
        btnOk = view.findViewById(R.id.btn_ok)

        toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        // The key is shown as stored on the Account, relying on account having been set in
        // onCreate.
        tvPk.text = account.privateKey

        btnOk.setOnClickListener {
            requireActivity().finish()
        }
    }

    companion object
}
