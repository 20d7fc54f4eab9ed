/*
 * Holds one chain's display name, currency symbol, node URL, explorer URL, contract addresses and
 * L2 chain id as an immutable value. equals, hashCode and toString work field by field.
 * withMainnetSettings builds a copy in which the node URL and the main contract can come from
 * system properties, and ChainNetwork uses it for chain id 1 only. contractAddress is always a
 * second name for meltanorContractMain, so it is left out of equality, hashing and text.
 */
package app.account.create;

import kotlin.jvm.internal.Intrinsics;

public final class ChainNetworkInfo {
    public final String name;
    public final String symbol;
    public final String rpcUrl;
    public final String etherScanUrl;
    public final String meltanorContractMain;
    public final String meltanorContractGov;
    public final long meltanorL2ChainId;
    /** meltanorContractMain, under the name TimeHelperImpl reads. */
    public final String contractAddress;

    /** -Dmeltanor.mainnet.rpcUrl: the node MAINNET uses instead of its given rpcUrl (a local one in tests). */
    public static final String MAINNET_RPC_URL_PROPERTY = "meltanor.mainnet.rpcUrl";
    /** -Dmeltanor.mainnet.contract: the main contract MAINNET uses instead of its given one. */
    public static final String MAINNET_CONTRACT_PROPERTY = "meltanor.mainnet.contract";

    public ChainNetworkInfo(String name, String symbol, String rpcUrl, String etherScanUrl,
                            String meltanorContractMain, String meltanorContractGov, long meltanorL2ChainId) {
        // Each string argument is checked before any field is set, so a null argument throws.
        // meltanorL2ChainId is a primitive and needs no check.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(symbol, "symbol");
        Intrinsics.checkNotNullParameter(rpcUrl, "rpcUrl");
        Intrinsics.checkNotNullParameter(etherScanUrl, "etherScanUrl");
        Intrinsics.checkNotNullParameter(meltanorContractMain, "meltanorContractMain");
        Intrinsics.checkNotNullParameter(meltanorContractGov, "meltanorContractGov");

        this.name = name;
        this.symbol = symbol;
        this.rpcUrl = rpcUrl;
        this.etherScanUrl = etherScanUrl;
        this.meltanorContractMain = meltanorContractMain;
        this.meltanorContractGov = meltanorContractGov;
        this.meltanorL2ChainId = meltanorL2ChainId;
        // Both fields come from the same argument, so they can never differ, including in copies
        // made by withMainnetSettings.
        this.contractAddress = meltanorContractMain;
    }

    /**
     * These settings with rpcUrl and meltanorContractMain taken from the MAINNET_*_PROPERTY system
     * properties where set (read once, when ChainNetwork is first used).
     */
    ChainNetworkInfo withMainnetSettings() {
        // System.getProperty falls back to the given default when a property is unset. With
        // neither property set, the copy equals this instance. A property set to an empty string
        // is used as it is.
        return new ChainNetworkInfo(name, symbol, System.getProperty(MAINNET_RPC_URL_PROPERTY, rpcUrl), etherScanUrl,
                System.getProperty(MAINNET_CONTRACT_PROPERTY, meltanorContractMain), meltanorContractGov, meltanorL2ChainId);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof ChainNetworkInfo)) {
                return false;
            } else {
                ChainNetworkInfo otherInfo = (ChainNetworkInfo) other;
                // Each "areEqual ^ true" is a negated comparison, so the first differing string
                // field returns false. The strings are compared in declaration order, the long
                // last, and contractAddress is skipped.
                return Intrinsics.areEqual(this.name, otherInfo.name) ^ true
                        ? false
                        : (Intrinsics.areEqual(this.symbol, otherInfo.symbol) ^ true
                        ? false
                        : (Intrinsics.areEqual(this.rpcUrl, otherInfo.rpcUrl) ^ true
                        ? false
                        : (Intrinsics.areEqual(this.etherScanUrl, otherInfo.etherScanUrl) ^ true
                        ? false
                        : (Intrinsics.areEqual(this.meltanorContractMain, otherInfo.meltanorContractMain) ^ true
                        ? false
                        : (Intrinsics.areEqual(this.meltanorContractGov, otherInfo.meltanorContractGov) ^ true
                        ? false
                        : (this.meltanorL2ChainId != otherInfo.meltanorL2ChainId ? false : true))))));
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String nameValue = this.name;
        int govHash = 0;
        // Folds the fields in the same order as equals, multiplying by 31 after each one, so equal
        // instances hash alike. For example, if name hashes to 1 and every other field contributes
        // 0, the result is 31 to the sixth power, 887503681.
        int result = (nameValue != null ? nameValue.hashCode() : 0) * 31;
        String value = this.symbol;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.rpcUrl;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.etherScanUrl;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.meltanorContractMain;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.meltanorContractGov;
        if (value != null) {
            govHash = value.hashCode();
        }

        // Long.hashCode XORs the high and low 32 bits of the id. Small ids such as 11 or 128
        // therefore hash to themselves.
        return ((result + govHash) * 31) + Long.hashCode(this.meltanorL2ChainId);
    }

    @Override
    public String toString() {
        // Prints every field except contractAddress, in declaration order, for example
        // "ChainNetworkInfo(name=…, …, meltanorL2ChainId=0)".
        StringBuilder builder = new StringBuilder("ChainNetworkInfo(name=");
        builder.append(this.name);
        builder.append(", symbol=");
        builder.append(this.symbol);
        builder.append(", rpcUrl=");
        builder.append(this.rpcUrl);
        builder.append(", etherScanUrl=");
        builder.append(this.etherScanUrl);
        builder.append(", meltanorContractMain=");
        builder.append(this.meltanorContractMain);
        builder.append(", meltanorContractGov=");
        builder.append(this.meltanorContractGov);
        builder.append(", meltanorL2ChainId=");
        builder.append(this.meltanorL2ChainId);
        builder.append(")");
        return builder.toString();
    }
}
