/*
 * Builds a bottom popup for setting swap slippage as a fraction, either from four preset radio
 * buttons or typed as a percentage, and saves it on confirm. The stored value is read once to
 * preselect a button or fill the field. The radio listener, the text watcher and the confirm
 * button share a local slippage variable and an isCheckChange flag. Together they keep the two
 * inputs exclusive: choosing a preset clears the text, and typing clears the preset.
 */
package app.ui.popup

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.Toast
import app.repository.AppStateRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.meltanor.walletv2.R

object SlippagePopupHelper {
    @JvmStatic
    fun createSlippagePopup(
        appStateRepo: AppStateRepository,
        activity: Activity,
        onDismiss: () -> Unit
    ): PopupWindow {
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.popup_setup_exchange_float, null)
        val popup = PopupWindow(
            view,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            isClippingEnabled = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = true
            isTouchable = true
            animationStyle = R.style.ZKSPopup_Bottom
            setOnDismissListener { onDismiss() }
        }

        val close = view.findViewById<ImageView>(R.id.iv_close)
        val rgFloat = view.findViewById<RadioGroup>(R.id.rg_float)
        val etFloat = view.findViewById<EditText>(R.id.et_float)
        // 初始化显示
        var userSettings = runBlocking { appStateRepo.txSettingsStore().data.first() }
        var slippage = userSettings?.slippage ?: 0.005
        // Presets match only on exact double equality, so another value such as 0.02 leaves no
        // button checked.
        val checkedId = if (slippage == 0.001) R.id.rb_1
        else if (slippage == 0.005) R.id.rb_2
        else if (slippage == 0.01) R.id.rb_3
        else if (slippage == 0.05) R.id.rb_4 else -1
        var isCheckChange = false
        // This runs before the listeners are attached, so neither this check nor the setText below
        // triggers them.
        rgFloat.check(checkedId)
        if (checkedId == -1) {
            // The value is shown as a percentage, so 0.02 becomes "2.0".
            etFloat.setText((slippage * 100).toString())
        }

        close.setOnClickListener { popup.dismiss() }
        // The inner checkedId shadows the outer one: it is the button just chosen, or -1 when the
        // group is cleared.
        rgFloat.setOnCheckedChangeListener { _, checkedId ->
            if (isCheckChange && checkedId != -1) {
                return@setOnCheckedChangeListener
            }
            when (checkedId) {
                R.id.rb_1 -> {
                    slippage = 0.001 // 0.1%
                }

                R.id.rb_2 -> {
                    slippage = 0.005 // 0.5%
                }

                R.id.rb_3 -> {
                    slippage = 0.01 // 1%
                }

                R.id.rb_4 -> {
                    slippage = 0.05 // 5%
                }

                -1 -> {
                    // This -1 callback follows the text watcher's clearCheck, which set the flag.
                    // Resetting the flag and returning here keeps the typed text.
                    isCheckChange = false
                    return@setOnCheckedChangeListener
                }

                else -> return@setOnCheckedChangeListener
            }
            // Clearing the text fires the watcher with a blank string, which neither unchecks the
            // preset nor changes slippage.
            etFloat.text.clear()
        }
        etFloat.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    val slippageValueStr = s.toString()
                    if (slippageValueStr.isNotBlank()) {
                        isCheckChange = true
                        rgFloat.clearCheck()
                    }
                    // Unparsable text still unchecks the preset but keeps the previous slippage.
                    val fl = it.toString().toFloatOrNull() ?: return
                    // Input is a percentage: "2.5" gives 0.025, and anything above 100 is
                    // rewritten to "100" and stored as 1.0.
                    if (fl > 100) {
                        etFloat.setText("100")
                        slippage = 1.0
                    } else {
                        slippage = fl / 100.0
                    }
                }
            }
        })
        view.findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            val slippageValueStr = etFloat.text.toString()
            // The save is refused only when the field is blank and the value is exactly 0.0. A
            // blank field after choosing a preset saves that preset.
            if (slippageValueStr.isBlank() && slippage == 0.0) {
                Toast.makeText(
                    activity,
                    activity.getString(R.string.hint_please_input_max_float),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            appStateRepo.txSettingsWriter().saveSlippage(slippage)
            popup.dismiss()
        }
        return popup
    }
}
