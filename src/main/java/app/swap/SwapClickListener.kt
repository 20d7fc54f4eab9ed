/*
 * Handles a swap tap by showing a loading overlay and running ConfirmSwapCoroutine on IO in the
 * fragment's lifecycleScope.
 */
package app.swap

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SwapClickListener(val fragment: SwapFragment) : View.OnClickListener  {

    override fun onClick(view: View?) {
        // 判断数据是否已经存好
        fragment.callback?.let {
            fragment.showLoadingOverlay()
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                ConfirmSwapCoroutine(it,this@SwapClickListener).invoke(this)
            }
        }
    }

}
