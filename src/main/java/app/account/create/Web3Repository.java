/*
 * Declares the chain access the wallet needs: a Web3j client for each chain, token balance
 * queries, and ether or token sends signed with the given credentials. A StaticGasProvider fixes
 * the gas price and limit of each send.
 */
package app.account.create;

import java.math.BigInteger;

import app.upgrade.state.Result;

import org.web3j.crypto.Credentials;
import org.web3j.protocol.Web3j;
import org.web3j.tx.gas.StaticGasProvider;

public interface Web3Repository {
    Result<BigInteger> callBalanceOf(ChainNetwork chain, String address, String tokenAddress);

    Web3j getWeb3j(ChainNetwork chain);

    Result<String> sendEtherTransaction(ChainNetwork chain, Credentials credentials, String address, BigInteger amount, StaticGasProvider gasProvider);

    Result<String> sendTokenTransaction(ChainNetwork chain, Credentials credentials, String address, String tokenAddress, BigInteger amount, StaticGasProvider gasProvider);
}
