/*
 * Declares a constructor that takes token, farm, init-hash, router and chain arguments.
 */
package app.config;

public class ChainConfig {

    public ChainConfig(String nativeToken, String ETHFarmAddress, String ERC20FarmInitHash,
                       String router2Address, int chain) {
    }
}
