/*
 * Immutable value for one account row: an icon id plus a title and subtitle that must not be null.
 * Equality, hashing and the text form all come from these three fields, so two items with equal
 * values act the same as keys or list entries.
 */
package app.dialog;

import text.format.StringHelper;
import kotlin.jvm.internal.Intrinsics;

public final class AccountDisplayItem {
    public final int icon;
    public final String title;
    public final String subTitle;

    public AccountDisplayItem(int icon, String title, String subTitle) {
        // A null title or subtitle throws a NullPointerException here, before any field is set.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(subTitle, "subTitle");

        this.icon = icon;
        this.title = title;
        this.subTitle = subTitle;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AccountDisplayItem) {
                AccountDisplayItem item = (AccountDisplayItem) other;
                // The icon compares by value and both strings by content through areEqual.
                if (this.icon == item.icon && Intrinsics.areEqual(this.title, item.title) && Intrinsics.areEqual(this.subTitle, item.subTitle)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int iconHash = this.icon;
        String title = this.title;
        int i = 0;
        int titleHash = title != null ? title.hashCode() : 0;
        String subTitle = this.subTitle;
        if (subTitle != null) {
            i = subTitle.hashCode();
        }
        // Computes (icon*31 + titleHash)*31 + subTitleHash; e.g. icon 2, title hash 5 and subtitle
        // hash 7 give (62+5)*31+7 = 2084.
        return ((titleHash + (iconHash * 31)) * 31) + i;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = StringHelper.newBuilderWithString("IconTitleSubTitle(icon=");
        stringBuilder.append(this.icon);
        stringBuilder.append(", title=");
        stringBuilder.append(this.title);
        stringBuilder.append(", subTitle=");
        return StringHelper.appendTwoStrings(stringBuilder, this.subTitle, ")");
    }
}
