/*
 * A no-title loading dialog whose image shows an animated loading drawable through Glide while it
 * is started, and a still icon once it stops. The views are inflated in onCreateView, which runs
 * before onStart, so ivLoading is set by then.
 */
package app.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import org.meltanor.walletv2.R

internal class LoadingDialogFragment(desc: String = "") : DialogFragment() {

    private lateinit var rootView: View
    private lateinit var ivLoading: ImageView

    // DialogFragment's own flag, under the name the base fragment sets it by
    var cancelable: Boolean
        /**
         * The JvmName renames both accessors so they don't clash with DialogFragment's inherited
         * setCancelable and isCancelable on the JVM.
         */
        @JvmName("cancelableFlag") get() = isCancelable
        @JvmName("cancelableFlag") set(value) {
            isCancelable = value
        }

    fun dismissDialog(allowStateLoss: Boolean, fromOnDismiss: Boolean) {
        // dismissAllowingStateLoss may be called after the host has saved its state, where dismiss
        // would throw.
        if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
    }

    override fun onStart() {
        super.onStart()
        Glide.with(this).load(R.drawable.loading).into(ivLoading)
    }

    override fun onStop() {
        // The still icon is loaded before super.onStop, replacing the animated request on the same
        // view.
        Glide.with(this).load(R.drawable.ic_loading).into(ivLoading)
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.ZKSDialog)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.dialog_loading, container, false)
        val tvLoadingHint = rootView.findViewById<TextView>(R.id.tv_loading_hint)
        ivLoading = rootView.findViewById(R.id.iv_loading)
        return rootView
    }
}
