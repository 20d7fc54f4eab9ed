/*
 * Has the same scan-and-normalise logic as AddressQrContract, but its owner is an AmountScanHost.
 * createIntent opens CaptureActivity from the activity reached through owner's this$0. parseResult
 * cleans the scanned text into a string that starts with "0x".
 */
package app.swap.ui;

import android.content.Context;
import android.content.Intent;

import com.king.zxing.CaptureActivity;
import androidx.activity.result.contract.ActivityResultContract;
import com.king.zxing.CameraScan;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AmountQrContract extends ActivityResultContract {
    public final AmountScanHost owner;

    public AmountQrContract(AmountScanHost amountScanHost) {
        this.owner = amountScanHost;
    }

    @Override
    public Intent createIntent(Context context, Object obj) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new Intent(this.owner.this$0.requireActivity(), CaptureActivity.class);
    }

    // Removes spaces and tabs from the scanned text and makes it start with "0x"
    @Override
    public Object parseResult(int i, Intent intent) {
        // When the scan produces no text (null), the result is "", not null.
        String scanned = CameraScan.parseScanResult(intent);
        String str = "";
        if (scanned == null) {
            return str;
        }
        // Every space and tab is stripped, including inner ones, before any prefix test is made.
        String cleaned = StringsKt.replace(StringsKt.replace(scanned, " ", str, false), "\t", str, false);
        if (StringsKt.startsWith(cleaned, "0x", false)) {
            return cleaned;
        }
        // Text without "0x" gets the prefix added in front, for example "12ab" becomes "0x12ab".
        if (!StringsKt.contains(cleaned, "0x", false)) {
            StringBuilder builder = new StringBuilder("0x");
            builder.append(cleaned);
            return builder.toString();
        }
        // Otherwise the string is cut at the first "0x": "x:0x12" becomes "0x12".
        String substring = cleaned.substring(StringsKt.indexOf(cleaned, "0x", 0, false));
        Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.String).substring(startIndex)");
        return substring;
    }
}
