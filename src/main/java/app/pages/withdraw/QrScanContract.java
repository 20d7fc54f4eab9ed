/*
 * Activity-result contract that opens the zxing CaptureActivity and turns its scan into an address
 * string. parseResult removes spaces and tabs and makes the text start at "0x". It cuts off
 * anything before the first "0x", or prepends "0x" when none is present.
 */
package app.pages.withdraw;

import android.content.Context;
import android.content.Intent;

import com.king.zxing.CaptureActivity;
import text.format.StringHelper;
import androidx.activity.result.contract.ActivityResultContract;
import com.king.zxing.CameraScan;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Shows the QR code scanning activity, and return the scanned address.
 */
public final class QrScanContract extends ActivityResultContract<Void, String> {
    public final QrScanOwner owner;

    public QrScanContract(QrScanOwner owner) {
        super();
        this.owner = owner;
    }

    public QrScanContract(WithdrawFragment fragment) {
        this(new QrScanOwner(fragment));
    }

    @Override
    public Intent createIntent(Context context, Void input) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The intent is built from the owner fragment's activity, not the context passed in.
        // requireActivity throws if the fragment is not attached.
        return new Intent(owner.fragment.requireActivity(), CaptureActivity.class);
    }

    @Override
    public String parseResult(int resultCode, Intent intent) {
        String scanned = CameraScan.parseScanResult(intent);
        // When there is no scan result, the method returns this empty string rather than null.
        String address = "";
        if (scanned != null) {
            String withoutSpaces = StringsKt.replace(scanned, " ", "", false);
            address = StringsKt.replace(withoutSpaces, "\t", "", false);
            // The match is case-sensitive, so "0X" is not recognised. Examples: "addr:0xab12"
            // becomes "0xab12", "ab 12" becomes "0xab12", and "0xab12" is kept as is.
            if (!StringsKt.startsWith(address, "0x", false)) {
                if (StringsKt.contains(address, "0x", false)) {
                    int prefixIndex = StringsKt.indexOf(address, "0x", 0, false);
                    address = address.substring(prefixIndex);
                    Intrinsics.checkNotNullExpressionValue(address, "(this as java.lang.String).substring(startIndex)");
                } else {
                    address = StringHelper.concatStrings("0x", address);
                }
            }
        }
        return address;
    }
}
