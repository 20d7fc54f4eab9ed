/*
 * Drives the home screen to the receive page of each asset layer and checks it end to end. The
 * test creates an account through Walk and dismisses the popup that follows. It then clicks the
 * deposit area of the container's first child fragment to reach the first receive page. There,
 * shows checks the address text, the layer label, the QR code and the copy action. Next it toggles
 * the container, opens the second fragment's deposit area and picks popup row 1 to reach the
 * second receive page.
 */
package app.account.ui

import android.app.Activity
import android.content.ClipboardManager
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.asset.AssetContainerFragment
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.walletv2.R
import org.robolectric.RobolectricTestRunner
import start.ScreenTest
import start.Screens
import start.Walk
import start.Walk.account
import start.Walk.tap
import start.Walk.v

/** Receive from the assets of layer 1 and layer 2: the address, its QR code and a copy. */
@RunWith(RobolectricTestRunner::class)
class ReceiveTest : ScreenTest() {
    /**
     * screen is the receive activity, and layer is a string resource id compared with the text of
     * tv_layer.
     */
    private fun shows(screen: Activity, address: String, layer: Int) {
        assertEquals(address, screen.v<TextView>(R.id.tv_address).text.toString())
        assertEquals(screen.getString(layer), screen.v<TextView>(R.id.tv_layer).text.toString())
        val qr = (screen.v<ImageView>(R.id.iv_qr).drawable as BitmapDrawable).bitmap
        // getPixels fills the packed ARGB array row by row with a stride equal to the width, the
        // layout RGBLuminanceSource reads. Decoding the image with ZXing proves the QR code
        // encodes the address, not just that an image is shown.
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        val source = RGBLuminanceSource(qr.width, qr.height, pixels)
        assertEquals(address, QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text)
        screen.tap(R.id.tv_copy)
        val clipboard = screen.getSystemService(ClipboardManager::class.java)
        assertEquals(address, clipboard.primaryClip!!.getItemAt(0).text.toString())
        // Clearing the clip means the second call can only pass on a clip set by its own copy tap.
        clipboard.clearPrimaryClip()
    }

    @Test
    fun bothLayersShowTheAddressItsQrCodeAndCopyIt() {
        val home = Walk.home()
        val account = home.account("main", ImportWalletTest.WORDS)
        Screens.popup().dismiss()
        Screens.settle()
        val assets = home.currentFragment as AssetContainerFragment
        // The destructuring takes the container's first two child fragments as the layer 1 and
        // layer 2 pages, in that order.
        val (l1, l2) = assets.childFragmentManager.fragments
        l1.requireView().findViewById<View>(R.id.area_deposit).performClick()
        shows(Walk.next(home), account.address, R.string.receive_in_ether_account)

        assets.toggle()
        Screens.settle()
        l2.requireView().findViewById<View>(R.id.area_deposit).performClick()
        Screens.settle()
        Walk.tapRow(Screens.popup().contentView.findViewById(R.id.rv_items), 1)
        shows(Walk.next(home), account.address, R.string.receive_in_fast_account)
    }
}
