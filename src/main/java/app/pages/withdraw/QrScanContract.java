package app.pages.withdraw;

import android.content.Context;
import android.content.Intent;

import com.king.zxing.CaptureActivity;
import text.format.StringHelper;

/**
 * Shows the QR code scanning activity, and return the scanned address.
 */
public final class QrScanContract extends w0.a.e.f.a {
    public final QrScanOwner owner;

    public QrScanContract(QrScanOwner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public Intent a(Context context, Object input) {
        p0.b0.c.l.e(context, "context");
        return new Intent(owner.fragment.v0(), CaptureActivity.class);
    }

    /**
     * An empty string is returned when scanning is cancelled or yields nothing.
     */
    @Override
    public String c(int resultCode, Intent intent) {
        String scanned = x0.f.a.j_2.a(intent);
        String address = "";
        if (scanned != null) {
            // Strips spaces and tabs, so "0x ab\tcd" becomes "0xabcd".
            String withoutSpaces = p0.g0.g.z(scanned, " ", "", false, 4);
            address = p0.g0.g.z(withoutSpaces, "\t", "", false, 4);
            if (!p0.g0.g.H(address, "0x", false, 2)) {
                // Text before an embedded "0x" is dropped, so "eth:0xab" becomes "0xab".
                if (p0.g0.g.d(address, "0x", false, 2)) {
                    int prefixIndex = p0.g0.g.n(address, "0x", 0, false, 6);
                    address = address.substring(prefixIndex);
                    p0.b0.c.l.d(address, "(this as java.lang.String).substring(startIndex)");
                } else {
                    // Bare hex gets the prefix, so "abcd" becomes "0xabcd".
                    address = StringHelper.concatStrings("0x", address);
                }
            }
        }
        return address;
    }
}
