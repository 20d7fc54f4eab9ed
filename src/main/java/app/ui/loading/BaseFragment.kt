/*
 * Serves as the base for screens that build their view from a layout id and show loading dialogs
 * and toasts. onCreateView inflates the layout named by getLayoutId, stores it in rootView, and
 * onViewCreated then passes that view to initView. Every loading dialog shown is kept in a list so
 * it can be dismissed later. showBlockingLoading sets a flag that makes the dismiss calls do
 * nothing until resetDialogs clears it. The companion's static forms let Java callers rely on the
 * default arguments.
 */
package app.ui.loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.dialog.LoadingDialogFragment
import app.dialog.TipsDialogFragment

abstract class BaseFragment : Fragment() {

    companion object {
        const val NO_FLAG = 0

        // The static forms Java callers write for the members below with default arguments:
        // bit 1 of mask takes the first default, bit 2 the second; marker is unused.

        @JvmStatic
        @JvmName("showLoading\$default")
        fun showLoadingMasked(fragment: BaseFragment, cancelable: Boolean, message: String?, mask: Int, marker: String?) =
            fragment.showLoading(if (mask and 1 != 0) true else cancelable, if (mask and 2 != 0) null else message)

        /**
         * showLoadingDefault and showProgressDefault forward unchanged: bit 1 forces cancelable to
         * true and bit 2 drops the message, so mask 3 ends up as showLoading(true, null).
         */
        @JvmStatic
        fun showLoadingDefault(fragment: BaseFragment, cancelable: Boolean, message: String?, mask: Int, marker: String?) =
            showLoadingMasked(fragment, cancelable, message, mask, marker)

        @JvmStatic
        fun showProgressDefault(fragment: BaseFragment, cancelable: Boolean, message: String?, mask: Int, marker: String?) =
            showLoadingMasked(fragment, cancelable, message, mask, marker)

        /**
         * Only bit 2 is read: mask 2 replaces last with Toast.LENGTH_SHORT, while mask 0 passes
         * last through as given.
         */
        @JvmStatic
        @JvmName("showToast\$default")
        fun showToastMasked(fragment: BaseFragment, text: String, last: Int, mask: Int, marker: String?) =
            fragment.showToast(text, if (mask and 2 != 0) Toast.LENGTH_SHORT else last)

        @JvmStatic
        @JvmName("showToast\$default")
        fun showToastResMasked(fragment: BaseFragment, textRes: Int, last: Int, mask: Int, marker: String?) =
            fragment.showToastRes(textRes, if (mask and 2 != 0) Toast.LENGTH_SHORT else last)

        @JvmStatic
        fun showMessage(fragment: BaseFragment, text: String, last: Int, mask: Int, marker: String?) =
            showToastMasked(fragment, text, last, mask, marker)
    }

    /**
     * Dialogs are appended as they are shown and never removed, so each dismiss pass walks every
     * dialog shown so far.
     */
    private val dialogs = mutableListOf<LoadingDialogFragment>()
    /**
     * While true, dismissDialogs returns at once; only resetDialogs sets it back to false.
     */
    private var suppressDialogs = false
    @JvmField var rootView: View? = null

    /**
     * A subclass overriding neither method returns 0, which is not a layout resource that can be
     * inflated.
     */
    open fun getLayoutId(): Int = getLayoutResId()

    open fun initView(view: View, savedInstanceState: Bundle?) = setupViews(view, savedInstanceState)

    // Screens name the layout and the view setup either way; each overrides one of the two.
    open fun getLayoutResId(): Int = 0

    open fun setupViews(view: View, savedInstanceState: Bundle?) {}

    fun showConfirmDialog(title: String, content: String, confirmDesc: String = "", cancelable: Boolean = false): TipsDialogFragment {
        val tipsDialog = TipsDialogFragment()
        if (!tipsDialog.isAdded) {
            tipsDialog.show(childFragmentManager, title, content, confirmDesc, cancelable)
        }
        return tipsDialog
    }

    fun showLoadingDialog(cancelable: Boolean = true, message: String? = null) {
        // Closing earlier dialogs first keeps a single spinner on screen. Under suppression they
        // stay open and the new one is added beside them.
        dismissDialogs()
        val loadingDialogFragment = LoadingDialogFragment()
        loadingDialogFragment.cancelable = cancelable
        loadingDialogFragment.dialog?.setCancelable(cancelable)
        if (!loadingDialogFragment.isAdded) {
            dialogs.add(loadingDialogFragment)
            loadingDialogFragment.show(childFragmentManager, null)
        }
    }

    fun showBlockingLoading() {
        // The flag is set before showing, so the dismissDialogs inside showLoadingDialog leaves
        // open dialogs alone. Later hideLoading or dismissLoading calls are also ignored until
        // resetDialogs runs.
        suppressDialogs = true
        showLoadingDialog()
    }

    fun showBlockingLoadingDefault(cancelable: Boolean = false, message: String? = null) {
        showBlockingLoading()
    }

    fun showToastRes(textRes: Int, last: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(requireActivity(), resources.getString(textRes), last).show()
    }

    fun showToast(text: String, last: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(requireActivity(), text, last).show()
    }

    fun dismissDialogs() {
        if (suppressDialogs) {
            return
        }
        dialogs.forEach {
            it.dismissDialog(false, false)
        }
    }

    // The names the screens call these by.
    fun showInfoDialog(title: String, content: String, confirmDesc: String = "") = showConfirmDialog(title, content, confirmDesc)

    fun showLoading(cancelable: Boolean = true, message: String? = null) = showLoadingDialog(cancelable, message)

    fun hideLoading() = dismissDialogs()

    fun dismissLoading() = dismissDialogs()

    fun showToastText(text: String) = showToast(text)

    fun showError(e: String) = showToast(e)

    fun showError(textRes: Int) = showToastRes(textRes)

    /**
     * Clears suppression first, then dismisses every tracked dialog, including the blocking ones.
     */
    fun resetDialogs() {
        suppressDialogs = false
        dialogs.forEach {
            it.dismissDialog(false, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating with attachToRoot false leaves attaching to the fragment machinery; the view
        // is kept in rootView for subclasses.
        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    /**
     * Runs only after onCreateView has returned the inflated view, so setup code can find its
     * children.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView(view, savedInstanceState)
    }
}
