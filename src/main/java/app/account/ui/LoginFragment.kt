/*
 * Shows the words of an account's mnemonic in a four-column grid, with the toolbar back arrow and
 * the OK button both closing the activity. onCreate takes the Account from the "account" argument.
 * onViewCreated then splits its mnemonics on single spaces and hands the words to a
 * MnemonicAdapter, spacing the cells through GridSpacingDecoration.
 */
package app.account.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.meltanor.common.database.Account
import org.meltanor.walletv2.R
import app.upgrade.DensityConverter

class LoginFragment : ImportBaseFragment() {
    /**
     * Not assigned anywhere in this class; it must be set before onViewCreated, which passes it to
     * the grid decoration.
     */
    lateinit var graphicHelper: DensityConverter
    private lateinit var toolbar: Toolbar
    private lateinit var rvMnemonics: RecyclerView
    private lateinit var btnOk: Button
    private lateinit var account: Account

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        toolbar = view.findViewById(R.id.toolbar)
        btnOk = view.findViewById(R.id.btn_ok)
        with(toolbar) {
            setNavigationOnClickListener(FinishOnClickListener(0, this@LoginFragment))
        }

        with(btnOk) {
            setOnClickListener(FinishOnClickListener(1, this@LoginFragment))
        }

        rvMnemonics = view.findViewById(R.id.rv_mnemonic)
        with(rvMnemonics) {
            layoutManager = GridLayoutManager(activity, 4)
            val mAdapter = MnemonicAdapter(requireActivity())
            adapter = mAdapter
            addItemDecoration(GridSpacingDecoration(graphicHelper))
            // Example: "a b c d e" becomes five items, filling one row of four and one cell of the
            // next; consecutive spaces would yield empty items.
            mAdapter.items = account.mnemonics.split(" ")
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an account argument there is nothing to show, so close the screen.
        val bundle = arguments?.getParcelable<Account>("account")
        if (bundle != null) {
            bundle.also {
                account = it
            }
        } else {
            requireActivity().finish()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_mnemonic_backup

    /**
     * Codes 0 and 1 both only finish the activity; any other code throws.
     */
    class FinishOnClickListener(private val type: Int, private val fragment: Any): View.OnClickListener {
        override fun onClick(v: View?) {
            when (type) {
                0 -> (fragment as LoginFragment).requireActivity().finish()
                1 -> (fragment as LoginFragment).requireActivity().finish()
                else -> throw IllegalStateException()
            }
        }
    }

    companion object
}
