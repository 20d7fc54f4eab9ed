/*
 * Lists the chains the wallet knows. Each constant pairs a numeric chain id with a
 * ChainNetworkInfo holding its settings. The constructor applies the system-property overrides
 * only for chain id 1, so they are read once, when the enum class is first initialised; a property
 * set later has no effect. Lookup by id scans the constants in declaration order. No two constants
 * share a chainId, so the order decides nothing.
 */
package app.account.create;

import java.util.NoSuchElementException;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ChainNetwork {
    MAINNET(1L, new ChainNetworkInfo("Ethereum", 
            "ETH", 
            "https://mainnet.eth.l2-gateway.example", 
            "https://cn.etherscan.com/", 
            "0x6dE5bDC580f55Bc9dAcaFCB67b91674040A247e3", 
            "0x86E527BC3C43E6Ba3eFf3A8CAd54A7Ed09cD8E8B", 
            11L)),
    /**
     * An empty contract string means the chain has no such contract configured; code using
     * meltanorContractMain sends to it as-is.
     */
    ROPSTEN(3L, new ChainNetworkInfo("Ropsten (Test)", 
            "ETH", 
            "https://ropsten.eth.l2-gateway.example", 
            "https://ropsten.etherscan.io/", 
            "0x79Ef4e31B0e0533d46aeCD5391b185A4eAbC703D", 
            "", 
            128L)),
    /**
     * From here on each chain has both contract strings empty and an L2 chain id of 0.
     */
    HECO(128L, new ChainNetworkInfo("Heco", 
            "HT", 
            "https://http-mainnet-node.huobichain.com", 
            "https://hecoinfo.com/tx/", 
            "",
            "", 
            0L)),
    HECO_TEST(256L, new ChainNetworkInfo("Heco (Test)", 
            "HT", 
            "https://http-testnet.hecochain.com", 
            "https://testnet.hecoinfo.com/tx/", 
            "",
            "", 
            0L)),
    BINANCE_MAIN(56L, new ChainNetworkInfo("Binance", 
            "BNB", 
            "https://bsc-dataseed1.binance.org:443", 
            "https://explorer.binance.org/smart/tx/", 
            "", 
            "", 
            0L)),
    BINANCE_TEST(97L, new ChainNetworkInfo("BSC TestNet (Test)", 
            "BNB", 
            "https://data-seed-prebsc-1-s3.binance.org:8545", 
            "https://explorer.binance.org/smart-testnet/tx/", 
            "", 
            "", 
            0L));

    /**
     * For chain id 1 this is the overridden copy, not the instance passed to the constant.
     */
    public final ChainNetworkInfo info;
    /**
     * This is the key that fromChainId and of match on. Each constant's value is distinct.
     */
    public final long chainId;
    public static final Companion Companion = new Companion(null);

    private ChainNetwork(long chainId, ChainNetworkInfo info) {
        // MAINNET's node and main contract can be set (ChainNetworkInfo.MAINNET_*_PROPERTY)
        info = chainId == 1L ? info.withMainnetSettings() : info;
        this.chainId = chainId;
        this.info = info;
    }

    /**
     * The same lookup as Companion.fromChainId, as Kotlin callers name it.
     */
    public static ChainNetwork fromChainId(long chainId) {
        return Companion.fromChainId(chainId);
    }

    /** Companion.fromChainId, under the name Account.chain calls. */
    public static ChainNetwork of(long chainId) {
        return Companion.fromChainId(chainId);
    }

    public static final class Companion {

        /**
         * The marker argument is ignored. The instance is only reached through the static
         * Companion field.
         */
        public Companion(DefaultConstructorMarker marker) {
        }

        public final ChainNetwork fromChainId(long chainId) {
            ChainNetwork[] networks;
            // values() returns a fresh array on each call, so every lookup allocates one copy of
            // the six constants.
            int count = (networks = ChainNetwork.values()).length;

            for(int i = 0; i < count; ++i) {
                ChainNetwork network = networks[i];
                if (network.chainId == chainId) {
                    return network;
                }
            }

            // An id with no constant, such as 42, throws NoSuchElementException instead of
            // returning null. Callers of fromChainId and of must pass a known id or handle the
            // exception.
            throw new NoSuchElementException("Array contains no element matching the predicate.");
        }
    }
}
