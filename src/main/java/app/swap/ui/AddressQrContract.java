package app.swap.ui;

import android.content.Context;
import android.content.Intent;

import com.king.zxing.CaptureActivity;

/**
 * Builds the scanner launch intent and turns the scan result into an address string; the text
 * handling is the same as in AmountQrContract.
 */
public final class AddressQrContract extends w0.a.e.f.a {
    public final AddressScanHost owner;

    public AddressQrContract(AddressScanHost addressScanHost) {
        this.owner = addressScanHost;
    }

    @Override
    public Intent a(Context context, Object obj) {
        p0.b0.c.l.e(context, "context");
        // The intent is built from the host fragment's activity, not from the context passed in.
        return new Intent(this.owner.this$0.v0(), CaptureActivity.class);
    }

    // Removes spaces and tabs from the scanned text and makes it start with "0x"
    @Override
    public Object c(int i, Intent intent) {
        String scanned = x0.f.a.j_2.a(intent);
        String str = "";
        // A missing scan result gives an empty string rather than null, so callers never get null
        // here.
        if (scanned == null) {
            return str;
        }
        String cleaned = p0.g0.g.z(p0.g0.g.z(scanned, " ", str, false, 4), "\t", str, false, 4);
        // When this check passes, the text is returned unchanged and the later branches are
        // skipped.
        if (p0.g0.g.H(cleaned, "0x", false, 2)) {
            return cleaned;
        }
        // When the text fails both checks, "0x" is put in front, so "ab12" becomes "0xab12".
        if (!p0.g0.g.d(cleaned, "0x", false, 2)) {
            StringBuilder builder = new StringBuilder("0x");
            builder.append(cleaned);
            return builder.toString();
        }
        // The only remaining case keeps the text from the index that n returns for "0x" onward,
        // dropping anything before it.
        String substring = cleaned.substring(p0.g0.g.n(cleaned, "0x", 0, false, 6));
        p0.b0.c.l.d(substring, "(this as java.lang.String).substring(startIndex)");
        return substring;
    }
}
