/*
 * Reads balances, sends transfers and makes deposits into a chain's deposit contract through
 * web3j, keeping one Web3j client per chain and one read-only ERC20 wrapper per chain and token in
 * the two maps. Each public call first asks isNativeToken whether the token address is the
 * native-currency marker. If so, it uses the chain's own currency (ethGetBalance, Transfer,
 * depositETH); otherwise it uses an ERC20 contract wrapper. Reads go through the cached wrapper
 * from getErc20, while sends go through loadErc20, which builds a fresh wrapper signed with the
 * caller's credentials. Failures of the network calls inside the try blocks come back as
 * Result.Error instead of being thrown.
 */
package app.account.create;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.LinkedHashMap;
import java.util.Map;

import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Function;
import org.web3j.contracts.eip20.generated.ERC20;
import org.web3j.crypto.Credentials;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.JsonRpc2_0Web3j;
import org.web3j.protocol.core.RemoteCall;
import org.web3j.protocol.core.Response;
import org.web3j.protocol.core.methods.response.EthGetBalance;
import org.web3j.protocol.core.methods.response.TransactionReceipt;
import org.web3j.protocol.http.HttpService;
import org.web3j.tx.ClientTransactionManager;
import org.web3j.tx.Contract;
import org.web3j.tx.FastRawTransactionManager;
import org.web3j.tx.Transfer;
import org.web3j.tx.gas.DefaultGasProvider;
import org.web3j.tx.gas.StaticGasProvider;
import org.web3j.utils.Convert;

import app.upgrade.state.Result;
import app.wallet.contract.ContractApi;
import app.wallet.contract.DepositContract;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class TimeHelperImpl implements Web3Repository {
    /**
     * Read-only ERC20 wrappers keyed by chain id, an underscore and the token address; for
     * example, chain id 5 and token address T give the key "5_T". Keys are plain strings, so the
     * same address in a different letter case gets its own entry. Only getErc20 fills this map.
     */
    public final Map<String, ERC20> erc20Instances = new LinkedHashMap();
    /**
     * One JSON-RPC client per chain, created on first use by getWeb3j and reused by every later
     * call for that chain.
     */
    public final Map<ChainNetwork, Web3j> web3jInstances = new LinkedHashMap();

    /**
     * Returns the cached client, or builds one over HTTP against the chain's rpcUrl and stores it
     * before returning it.
     */
    @Override
    public Web3j getWeb3j(ChainNetwork chainNetwork) {
        Intrinsics.checkNotNullParameter(chainNetwork, "chain");
        Map<ChainNetwork, Web3j> map = this.web3jInstances;
        Web3j web3j = map.get(chainNetwork);
        if (web3j == null) {
            Web3j build = new JsonRpc2_0Web3j(new HttpService(chainNetwork.info.rpcUrl));
            Intrinsics.checkNotNullExpressionValue(build, "instance");
            map.put(chainNetwork, build);
            web3j = build;
        }
        return web3j;
    }

    /**
     * Returns the balance in base units: wei from ethGetBalance at the latest block for the native
     * token, or otherwise the token's balanceOf through the cached read-only wrapper. getWeb3j
     * runs before the try, so a failure there is not turned into Result.Error.
     */
    @Override
    public Result<BigInteger> callBalanceOf(ChainNetwork chainNetwork, String str, String str2) {
        Result result;
        Intrinsics.checkNotNullParameter(chainNetwork, "chain");
        Intrinsics.checkNotNullParameter(str, "address");
        Intrinsics.checkNotNullParameter(str2, "tokenAddress");
        Web3j web3j = getWeb3j(chainNetwork);
        try {
            if (isNativeToken(str2)) {
                Response send = web3j.ethGetBalance(str, DefaultBlockParameterName.fromString("latest")).send();
                Intrinsics.checkNotNullExpressionValue(send, "web3j.ethGetBalance(\n   …                  .send()");
                result = new Result.Success(((EthGetBalance) send).getBalance());
            } else {
                result = new Result.Success(getErc20(chainNetwork, str2).balanceOf(str).send());
            }
            return result;
        } catch (Exception e) {
            return new Result.Error(e);
        }
    }

    /**
     * For the native token, sendFunds receives amount as a BigDecimal in the WEI unit, so no
     * scaling happens; for example, 1000000000000000000 moves one ether. Gas price and gas limit
     * come straight from the static provider. Otherwise amount goes unchanged to the token's
     * transfer(to, amount) in the token's base units. On success the result is the receipt's
     * transaction hash.
     */
    @Override
    public Result<String> sendTokenTransaction(ChainNetwork chainNetwork, Credentials credentials, String str, String str2, BigInteger bigInteger, StaticGasProvider staticGasProvider) {
        Result result;
        Result result2;
        Intrinsics.checkNotNullParameter(chainNetwork, "chain");
        Intrinsics.checkNotNullParameter(credentials, "credentials");
        Intrinsics.checkNotNullParameter(str, "tokenAddress");
        Intrinsics.checkNotNullParameter(str2, "to");
        Intrinsics.checkNotNullParameter(bigInteger, "amount");
        Intrinsics.checkNotNullParameter(staticGasProvider, "gasProvider");
        if (isNativeToken(str)) {
            Web3j web3j = getWeb3j(chainNetwork);
            // FastRawTransactionManager signs locally with the chain id and tracks the nonce
            // itself instead of asking the node for it before each send.
            Transfer transfer = new Transfer(web3j, new FastRawTransactionManager(web3j, credentials, chainNetwork.chainId, new InstantReceiptProcessor(web3j)));
            try {
                TransactionReceipt send = transfer.sendFunds(str2, new BigDecimal(bigInteger), Convert.Unit.WEI, staticGasProvider.getGasPrice(), staticGasProvider.getGasLimit()).send();
                Intrinsics.checkNotNullExpressionValue(send, "transfer.sendFunds(\n    …imit\n            ).send()");
                result2 = new Result.Success(send.getTransactionHash());
            } catch (Exception e) {
                result2 = new Result.Error(e);
            }
            return result2;
        }
        ERC20 loadErc20 = loadErc20(chainNetwork, credentials, str, staticGasProvider);
        try {
            TransactionReceipt send2 = loadErc20.transfer(str2, bigInteger).send();
            Intrinsics.checkNotNullExpressionValue(send2, "erc20.transfer(to, amount).send()");
            result = new Result.Success(send2.getTransactionHash());
        } catch (Exception e2) {
            result = new Result.Error(e2);
        }
        return result;
    }

    /**
     * Deposits into the contract at the chain's info.contractAddress and always credits the
     * sender's own address. The native token goes through depositETH. A token goes through
     * depositERC20(token, amount, sender), after the allowance step below.
     */
    @Override
    public Result<String> sendEtherTransaction(ChainNetwork chainNetwork, Credentials credentials, String str, BigInteger bigInteger, StaticGasProvider staticGasProvider) {
        Result result2;
        Intrinsics.checkNotNullParameter(chainNetwork, "chain");
        Intrinsics.checkNotNullParameter(credentials, "credentials");
        Intrinsics.checkNotNullParameter(str, "tokenAddress");
        Intrinsics.checkNotNullParameter(bigInteger, "amount");
        Intrinsics.checkNotNullParameter(staticGasProvider, "gasProvider");
        if (isNativeToken(str)) {
            Web3j web3j = getWeb3j(chainNetwork);
            ContractApi depositApi = DepositContract.Companion.load(chainNetwork, chainNetwork.info.contractAddress, web3j, credentials, staticGasProvider);
            try {
                String address = credentials.getAddress();
                Intrinsics.checkNotNullExpressionValue(address, "credentials.address");
                DepositContract contract = (DepositContract) depositApi;
                Intrinsics.checkNotNullParameter(address, "_franklinAddr");
                Intrinsics.checkNotNullParameter(bigInteger, "weiValue");
                // Builds the depositETH call by hand: one 160-bit address argument, no outputs,
                // and amount attached as the transaction's wei value rather than passed as an
                // argument.
                RemoteCall<TransactionReceipt> executeRemoteCallTransaction = contract.executeRemoteCallTransaction(new Function("depositETH", CollectionsKt.listOf(new Address(160, address)), CollectionsKt.emptyList()), bigInteger);
                Intrinsics.checkNotNullExpressionValue(executeRemoteCallTransaction, "executeRemoteCallTransaction(function, weiValue)");
                TransactionReceipt send = executeRemoteCallTransaction.send();
                Intrinsics.checkNotNullExpressionValue(send, "contract.depositETH(cred…s.address, amount).send()");
                result2 = new Result.Success(send.getTransactionHash());
            } catch (Exception e) {
                result2 = new Result.Error(e);
            }
            return result2;
        }
        Web3j web3j2 = getWeb3j(chainNetwork);
        ERC20 loadErc202 = loadErc20(chainNetwork, credentials, str, staticGasProvider);
        try {
            // Allowance the sender has granted the deposit contract. compareTo returns 1 only when
            // the allowance is strictly larger, so a value equal to the threshold also triggers
            // approve.
            BigInteger send2 = loadErc202.allowance(credentials.getAddress(), chainNetwork.info.contractAddress).send();
            // Re-approve the maximum amount once the allowance drops to half of it or below
            if (send2.compareTo(new BigInteger("57896044618658097711785492504343953926634992332820282019728792003956564819968")) != 1) {
                TransactionReceipt send3 = loadErc202.approve(chainNetwork.info.contractAddress, new BigInteger("115792089237316195423570985008687907853269984665640564039457584007913129639935")).send();
                Intrinsics.checkNotNullExpressionValue(send3, "erc20.approve(\n         …                 ).send()");
                // A failed approve stops the flow before any deposit is sent; the RuntimeException
                // is caught below and returned as Result.Error.
                if (!send3.isStatusOK()) {
                    throw new RuntimeException("approve status not ok");
                }
            }
            // The deposit goes out only after the approve receipt, if any, has come back.
            ContractApi depositApi2 = DepositContract.Companion.load(chainNetwork, chainNetwork.info.contractAddress, web3j2, credentials, staticGasProvider);
            String address = credentials.getAddress();
            Intrinsics.checkNotNullExpressionValue(address, "credentials.address");
            TransactionReceipt send4 = ((DepositContract) depositApi2).depositERC20(str, bigInteger, address).send();
            Intrinsics.checkNotNullExpressionValue(send4, "contract.depositERC20(to…)\n                .send()");
            String transactionHash = send4.getTransactionHash();
            return new Result.Success(transactionHash);
        } catch (Exception e2) {
            return new Result.Error(e2);
        }
    }

    /**
     * Cached wrapper used for balanceOf reads; its ClientTransactionManager is built from the
     * token address itself and it uses a DefaultGasProvider, not the caller's credentials.
     */
    public final ERC20 getErc20(ChainNetwork chainNetwork, String str) {
        Map<String, ERC20> map = this.erc20Instances;
        StringBuilder sb = new StringBuilder();
        sb.append(chainNetwork.chainId);
        sb.append('_');
        sb.append(str);
        String sb2 = sb.toString();
        ERC20 erc20 = map.get(sb2);
        if (erc20 == null) {
            Web3j web3j = getWeb3j(chainNetwork);
            erc20 = ERC20.load(str, web3j, new ClientTransactionManager(web3j, str), new DefaultGasProvider());
            Intrinsics.checkNotNullExpressionValue(erc20, "instance");
            map.put(sb2, erc20);
        }
        return erc20;
    }

    /**
     * Builds a new, uncached wrapper on each call, signed with the given credentials for the chain
     * id and priced by the given static gas provider; both send paths use it.
     */
    public final ERC20 loadErc20(ChainNetwork chainNetwork, Credentials credentials, String str, StaticGasProvider staticGasProvider) {
        Web3j web3j = getWeb3j(chainNetwork);
        ERC20 load = ERC20.load(str, web3j, new FastRawTransactionManager(web3j, credentials, chainNetwork.chainId, new InstantReceiptProcessor(web3j)), staticGasProvider);
        Intrinsics.checkNotNullExpressionValue(load, "ERC20.load(\n            …    gasProvider\n        )");
        return load;
    }

    /**
     * Only the exact literal address string counts as native, by case-sensitive equality; areEqual
     * is null-safe, so null returns false and is treated as a token address.
     */
    public final boolean isNativeToken(String str) {
        return Intrinsics.areEqual("0x0000000000000000000000000000000000000000", str);
    }
}
