/*
 * A single-message dialog. show puts the text into the fragment arguments and shows the dialog.
 * onCreateView inflates the account-success layout and writes that text into its one TextView.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import org.meltanor.walletv2.R

internal class MessageDialog : DialogFragment() {
    // Kept in the arguments, so a dialog the fragment manager restores shows the same text.
    private val desc: String get() = arguments?.getString("desc") ?: ""
    private lateinit var tvDesc: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ZKSDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.dialog_account_success, container, false)
        tvDesc = rootView.findViewById(R.id.tv_success)
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // A missing desc argument shows as an empty string.
            tvDesc.text = desc
        }
        return rootView
    }

    /**
     * cancelable defaults to true, so back press and outside taps close the dialog unless false is
     * passed.
     */
    fun show(fragmentManager: FragmentManager, desc: String, cancelable: Boolean = true) {
        // This replaces any earlier arguments. It has to happen before the fragment is added,
        // because Fragment rejects new arguments once its state is saved.
        arguments = Bundle().apply { putString("desc", desc) }
        isCancelable = cancelable
        show(fragmentManager, null)
    }
}
