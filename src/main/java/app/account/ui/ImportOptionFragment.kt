/*
 * Lets the user choose between mnemonic and private-key import and passes a successful import back
 * to the calling activity. onCreate reads the AccountComponent argument and registers one result
 * launcher for each import contract. onViewCreated wires the toolbar and the two buttons to
 * ImportOptionClickListener, whose type code either finishes the activity or launches one of those
 * launchers with the component. When a launched import reports true, ImportResultCallback sets
 * RESULT_OK and finishes the activity; false leaves this screen open.
 */
package app.account.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import app.ui.loading.BaseFragment
import org.meltanor.walletv2.R

class ImportOptionFragment : BaseFragment() {
    private lateinit var component: AccountComponent
    private lateinit var toolbar: Toolbar
    private lateinit var btnMnemonicImport: Button
    private lateinit var btnPrivateKeyImport: Button

    private lateinit var mnemonicLauncher: ActivityResultLauncher<AccountComponent>
    private lateinit var privateKeyLauncher: ActivityResultLauncher<AccountComponent>

    /**
     * Type codes: 0 closes the activity, 1 launches the mnemonic import and 2 the private-key
     * import; any other code throws. The launchers are assigned in onCreate, which runs before the
     * views holding these listeners exist.
     */
    class ImportOptionClickListener(private val type: Int, private val fragment: Any) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (type) {
                0 -> (fragment as ImportOptionFragment).requireActivity().finish()
                1 -> (fragment as ImportOptionFragment).mnemonicLauncher.launch(fragment.component)
                2 -> (fragment as ImportOptionFragment).privateKeyLauncher.launch(fragment.component)
                else -> throw IllegalStateException()
            }
        }
    }

    /**
     * Codes 0 (private key) and 1 (mnemonic) behave the same: only a true result sets RESULT_OK
     * and finishes.
     */
    class ImportResultCallback(private val type: Int, private val fragment: Any) : ActivityResultCallback<Boolean> {
        override fun onActivityResult(result: Boolean) {
            when (type) {
                0 -> {
                    if (result) {
                        (fragment as ImportOptionFragment).requireActivity().setResult(Activity.RESULT_OK)
                        fragment.requireActivity().finish()
                    }
                }
                1 -> {
                    if (result) {
                        (fragment as ImportOptionFragment).requireActivity().setResult(Activity.RESULT_OK)
                        fragment.requireActivity().finish()
                    }
                }
                else -> throw IllegalStateException()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val param = arguments?.getParcelable<AccountComponent>("param")
        if (param == null) {
            requireActivity().finish()
        }
        component = param!!

        // Registration happens in onCreate because launchers must be registered before the
        // fragment is started; reading the lazy contracts here is what builds them.
        privateKeyLauncher = registerForActivityResult(privateKeyContract, ImportResultCallback(0, this))
        mnemonicLauncher = registerForActivityResult(mnemonicContract, ImportResultCallback(1, this))
    }

    override fun getLayoutId(): Int = R.layout.fragment_import_wallet_option

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        toolbar = view.findViewById(R.id.toolbar)
        with(toolbar) {
            setNavigationOnClickListener(ImportOptionClickListener(0, this@ImportOptionFragment))
        }

        btnMnemonicImport = view.findViewById(R.id.btn_import_from_mnemonic)
        btnPrivateKeyImport = view.findViewById(R.id.btn_import_from_private_key)

        btnMnemonicImport.setOnClickListener(ImportOptionClickListener(1, this@ImportOptionFragment))
        btnPrivateKeyImport.setOnClickListener(ImportOptionClickListener(2, this@ImportOptionFragment))
    }

    /**
     * Built on first access, which happens during the registration in onCreate.
     */
    private val mnemonicContract by lazy { MnemonicLauncherContract(this) }
    private val privateKeyContract by lazy { PrivateKeyLauncherContract(this) }
}
