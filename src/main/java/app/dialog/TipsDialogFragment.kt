/*
 * A tips dialog with a title, a content text and a confirm button that only dismisses it. Callers
 * use the custom show, which stores the texts in plain fields before showing. onCreateView then
 * copies them into the views inside a coroutine on the view lifecycle.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import org.meltanor.walletv2.R

class TipsDialogFragment : DialogFragment() {

    private var title: String = ""
    private var content: String = ""
    private var confirmDesc: String = ""

    private lateinit var rootView: View
    private lateinit var tvTitle: TextView
    private lateinit var tvContent: TextView
    private lateinit var tvOk: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ZKSDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.dialog_tips, container, false)
        tvTitle = rootView.findViewById(R.id.tv_title)
        tvContent = rootView.findViewById(R.id.tv_content)
        tvOk = rootView.findViewById(R.id.tv_ok)
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            tvTitle.text = title
            tvContent.text = content

            // A blank confirmDesc, whether empty or only spaces, falls back to the i_know string.
            val desc = if (confirmDesc.isNotBlank()) confirmDesc else requireActivity().resources.getString(R.string.i_know)
            tvOk.text = desc
            tvOk.setOnClickListener {
                dismiss()
            }
        }
        return rootView
    }

    fun show(
        fragmentManager: FragmentManager,
        title: String,
        content: String,
        confirmDesc: String,
        cancelable: Boolean
    ) {
        this.title = title
        this.content = content
        this.confirmDesc = confirmDesc
        // Set before show, so it applies to the dialog when it is created.
        isCancelable = cancelable
        show(fragmentManager, null)
    }

}
