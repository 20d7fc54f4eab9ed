/*
 * Builds the launch Intent for CaptureActivity and turns the scanner's result into an address-like
 * string. createIntent ignores its input and starts the scanner from the activity reached through
 * owner's this$0, so owner must be usable whenever a scan is launched. parseResult reads the text
 * with CameraScan.parseScanResult and normalises it before handing it back.
 */
package app.swap.ui;

import android.content.Context;
import android.content.Intent;

import com.king.zxing.CaptureActivity;
import androidx.activity.result.contract.ActivityResultContract;
import com.king.zxing.CameraScan;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AddressQrContract extends ActivityResultContract {
    public final AddressScanHost owner;

    public AddressQrContract(AddressScanHost addressScanHost) {
        this.owner = addressScanHost;
    }

    @Override
    public Intent createIntent(Context context, Object obj) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new Intent(this.owner.this$0.requireActivity(), CaptureActivity.class);
    }

    // Removes spaces and tabs from the scanned text and makes it start with "0x"
    @Override
    public Object parseResult(int i, Intent intent) {
        // A null result returns the empty string, so callers never receive null from this
        // contract.
        String scanned = CameraScan.parseScanResult(intent);
        String str = "";
        if (scanned == null) {
            return str;
        }
        // The replacements are case-sensitive and remove every space and tab, not only those at
        // the ends: " 0xab cd\t" becomes "0xabcd".
        String cleaned = StringsKt.replace(StringsKt.replace(scanned, " ", str, false), "\t", str, false);
        if (StringsKt.startsWith(cleaned, "0x", false)) {
            return cleaned;
        }
        // With no "0x" anywhere, the prefix is added: "ab12" becomes "0xab12", and an empty
        // non-null scan becomes just "0x".
        if (!StringsKt.contains(cleaned, "0x", false)) {
            StringBuilder builder = new StringBuilder("0x");
            builder.append(cleaned);
            return builder.toString();
        }
        // A "0x" that appears later cuts off everything before its first occurrence:
        // "ethereum:0xab12" yields "0xab12".
        String substring = cleaned.substring(StringsKt.indexOf(cleaned, "0x", 0, false));
        Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.String).substring(startIndex)");
        return substring;
    }
}
