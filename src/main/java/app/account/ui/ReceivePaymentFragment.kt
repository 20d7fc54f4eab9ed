/*
 * Shows an account's receiving address as text, as a copy-to-clipboard action and as a QR code.
 * onCreate reads the Account from the arguments and finishes the activity if it is missing.
 * setupViews reads the layer argument, defaulting to 2, to choose the label and description: 1
 * selects the ether-account texts and any other value the fast-account texts. The QR bitmap is
 * built in a coroutine on the view lifecycle scope and then placed in the image view.
 */
package app.account.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import app.util.LogUtils
import app.upgrade.DensityConverter
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.meltanor.common.database.Account
import org.meltanor.walletv2.R

@Suppress("UNUSED_PARAMETER")
class ReceivePaymentFragment : SettingsBaseFragment() {

    companion object {
        private const val ARG_ACCOUNT = "account"
        private const val ARG_LAYER = "layer"
    }

    @Inject
    lateinit var densityConverter: DensityConverter

    /**
     * Defaults to 2 and is overwritten in setupViews from the arguments.
     */
    var layer = 2
    lateinit var account: Account
    lateinit var toolbar: androidx.appcompat.widget.Toolbar
    lateinit var ivQR: ImageView
    lateinit var tvAddress: TextView
    lateinit var tvCopy: TextView
    lateinit var tvLayer: TextView
    lateinit var tvDesc: TextView

    override fun getLayoutId(): Int {
        return R.layout.fragment_receive_payment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The return inside run exits onCreate, so account is assigned only when the parcelable is
        // present.
        val data = arguments?.getParcelable<Account>(ARG_ACCOUNT) ?: kotlin.run {
            requireActivity().finish()
            return
        }

        account = data
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        // getInt falls back to 2 when the key is absent, and the elvis operator gives 2 when there
        // are no arguments at all.
        layer = arguments?.getInt(ARG_LAYER, 2) ?: 2
        toolbar = view.findViewById(R.id.toolbar)
        ivQR = view.findViewById(R.id.iv_qr)
        tvAddress = view.findViewById(R.id.tv_address)
        tvCopy = view.findViewById(R.id.tv_copy)
        tvLayer = view.findViewById(R.id.tv_layer)
        tvDesc = view.findViewById(R.id.tv_desc)

        if (layer == 1) {
            tvLayer.text = getString(R.string.receive_in_ether_account)
            tvDesc.text = getString(R.string.receive_desc_l1)
        } else {
            tvLayer.text = getString(R.string.receive_in_fast_account)
            tvDesc.text = getString(R.string.receive_desc_l2)
        }

        toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        tvAddress.text = account.address

        tvCopy.setOnClickListener {
            val clipboard =
                requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // "address" is only the clip's label; the copied text is the full account address.
            val clip = ClipData.newPlainText("address", account.address)
            clipboard.setPrimaryClip(clip)

            Toast.makeText(requireActivity(), getString(R.string.copy_success), Toast.LENGTH_SHORT)
                .show()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            val address = account.address
            // Width and height both come from the same dimension, truncated to whole pixels, so
            // the code is square.
            val width: Int = resources.getDimension(R.dimen.dp_252).toInt()
            val height: Int = resources.getDimension(R.dimen.dp_252).toInt()
            var bitmap: Bitmap? = null
            // Level H lets a QR code survive roughly 30% damage, and a margin of 1 keeps a thin
            // quiet zone around the code.
            val hashMap = mapOf(
                EncodeHintType.CHARACTER_SET to "utf-8",
                EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H,
                EncodeHintType.MARGIN to 1
            )

            try {
                val bitMatrix = QRCodeWriter().encode(
                    address,
                    BarcodeFormat.QR_CODE,
                    width,
                    height,
                    hashMap
                )
                // Pixels are stored row by row: row i and column j map to index i * width + j. For
                // example, with width 700, row 2 and column 5 map to index 1405.
                val pixels = IntArray(width * height)
                for (i in 0 until height) {
                    for (j in 0 until width) {
                        // BitMatrix is indexed (x, y), so j is the column and i the row.
                        if (bitMatrix[j, i]) {
                            // In ARGB_8888, -0x1000000 is opaque black and -0x1 is opaque white.
                            pixels[i * width + j] = -0x1000000
                        } else pixels[i * width + j] = -0x1
                    }
                }

                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            } catch (e: WriterException) {
                // Only WriterException is caught; bitmap then stays null.
                LogUtils.d(e.message)
            }
            // A null bitmap leaves the image view empty.
            ivQR.setImageBitmap(bitmap)
        }
    }
}
