/*
 * Immutable pair of a row label (type) and its text (detail) that ConfirmPopup shows as one row;
 * both must be non-null, and equality and hashing use both fields.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmViewItem {
    public final String detail;
    public final String type;

    public ConfirmViewItem(String type, String detail) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(detail, "detail");
        this.type = type;
        this.detail = detail;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ConfirmViewItem) {
                ConfirmViewItem confirmViewItem = (ConfirmViewItem) obj;
                if (Intrinsics.areEqual(this.type, confirmViewItem.type) && Intrinsics.areEqual(this.detail, confirmViewItem.detail)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String type = this.type;
        int i = 0;
        // The hash is 31 × type hash + detail hash: type "a" (97) and detail "b" (98) give 97 × 31
        // + 98 = 3105.
        int hashCode = (type != null ? type.hashCode() : 0) * 31;
        String detail = this.detail;
        if (detail != null) {
            i = detail.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        return new StringBuilder("ConfirmViewItem(type=").append(this.type).append(", detail=").append(this.detail).append(")").toString();
    }
}
