/*
 * Immutable pair of a balance and its network name with value equality, so items with equal
 * balance and network compare equal and hash alike.
 */
package app.asset;

import app.repository.AssetItem;
import kotlin.jvm.internal.Intrinsics;

public final class AssetViewItem {
    public final AssetItem balance;
    public final String network;

    public AssetViewItem(AssetItem balance, String network) {
        this.balance = balance;
        this.network = network;
    }

    /**
     * Equal when it is the same object, or another AssetViewItem whose balance and network are
     * equal by a null-safe comparison.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AssetViewItem) {
                AssetViewItem item = (AssetViewItem)other;
                if (Intrinsics.areEqual(this.balance, item.balance) && Intrinsics.areEqual(this.network, item.network)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        AssetItem balance = this.balance;
        // The hash is 31 times the balance hash plus the network hash, with null counting as 0;
        // for example, both null gives 0.
        int result = (balance != null ? balance.hashCode() : 0) * 31;
        String network = this.network;
        return result + (network != null ? network.hashCode() : 0);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AssetViewItem(balance=");
        builder.append(this.balance);
        builder.append(", network=");
        builder.append(this.network);
        builder.append(")");
        return builder.toString();
    }
}
