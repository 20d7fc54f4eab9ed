package app.swap.ui;

import android.content.Context;
import android.content.Intent;

import com.king.zxing.CaptureActivity;

/**
 * Same scan contract as AddressQrContract. Amount scans also get the "0x" treatment.
 */
public final class AmountQrContract extends w0.a.e.f.a {
    public final AmountScanHost owner;

    public AmountQrContract(AmountScanHost amountScanHost) {
        this.owner = amountScanHost;
    }

    @Override
    public Intent a(Context context, Object obj) {
        p0.b0.c.l.e(context, "context");
        return new Intent(this.owner.this$0.v0(), CaptureActivity.class);
    }

    // Removes spaces and tabs from the scanned text and makes it start with "0x"
    @Override
    public Object c(int i, Intent intent) {
        String scanned = x0.f.a.j_2.a(intent);
        String str = "";
        if (scanned == null) {
            return str;
        }
        String cleaned = p0.g0.g.z(p0.g0.g.z(scanned, " ", str, false, 4), "\t", str, false, 4);
        // When this check passes, the text is returned unchanged.
        if (p0.g0.g.H(cleaned, "0x", false, 2)) {
            return cleaned;
        }
        // Otherwise "0x" is put in front, so "12" becomes "0x12".
        if (!p0.g0.g.d(cleaned, "0x", false, 2)) {
            StringBuilder builder = new StringBuilder("0x");
            builder.append(cleaned);
            return builder.toString();
        }
        // The text is kept from the index that n returns for "0x" onward.
        String substring = cleaned.substring(p0.g0.g.n(cleaned, "0x", 0, false, 6));
        p0.b0.c.l.d(substring, "(this as java.lang.String).substring(startIndex)");
        return substring;
    }
}
