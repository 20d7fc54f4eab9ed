/*
 * Encodes the two deposit calls as ABI Functions and sends them through Contract's transaction
 * path, signed by the manager that Companion.load wires up. Each method returns a
 * RemoteFunctionCall, and nothing goes to the node until the caller runs send() on it. load must
 * be called first: it is the only way to obtain an instance.
 */
package app.wallet.contract;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;

import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.generated.Uint104;
import org.web3j.crypto.Credentials;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.RemoteFunctionCall;
import org.web3j.protocol.core.methods.response.TransactionReceipt;
import org.web3j.tx.Contract;
import org.web3j.tx.FastRawTransactionManager;
import org.web3j.tx.TransactionManager;
import org.web3j.tx.gas.ContractGasProvider;

import app.account.create.ChainNetwork;
import app.account.create.InstantReceiptProcessor;

/**
 * web3j wrapper of the MeltaNor main contract on L1, with only the deposits the wallet sends
 * (TimeHelperImpl.sendEtherTransaction): depositETH(address) payable and
 * depositERC20(address token, uint104 amount, address to). Transactions are signed locally with the
 * account's credentials for the chain's id and, like the wallet's other L1 transactions, return a
 * receipt holding only the hash (InstantReceiptProcessor).
 */
public final class DepositContract extends Contract implements ContractApi {
    /**
     * The selector is hashed from the function name and argument types, so these strings must
     * match the contract's functions exactly.
     */
    public static final String FUNC_DEPOSITETH = "depositETH";
    public static final String FUNC_DEPOSITERC20 = "depositERC20";

    public static final Companion Companion = new Companion();

    /**
     * Private, so every instance gets the signing manager that Companion.load builds.
     */
    private DepositContract(String contractAddress, Web3j web3j, TransactionManager transactionManager,
                            ContractGasProvider gasProvider) {
        super("", contractAddress, web3j, transactionManager, gasProvider);
    }

    /** Deposits weiValue of ETH to the L2 account of franklinAddr. */
    public RemoteFunctionCall<TransactionReceipt> depositETH(String franklinAddr, BigInteger weiValue) {
        // depositETH is payable: weiValue travels as the transaction's value, and the function
        // returns nothing, hence the empty output list.
        Function function = new Function(FUNC_DEPOSITETH, Collections.singletonList(new Address(160, franklinAddr)),
                Collections.emptyList());
        return executeRemoteCallTransaction(function, weiValue);
    }

    /** Deposits amount of the ERC20 token (approved to this contract before) to franklinAddr's L2 account. */
    public RemoteFunctionCall<TransactionReceipt> depositERC20(String token, BigInteger amount, String franklinAddr) {
        // The argument order must match the contract's signature. Uint104 rejects a negative
        // amount or one above 2^104 - 1 when constructed, so such an amount fails here, before
        // anything is sent.
        Function function = new Function(FUNC_DEPOSITERC20,
                Arrays.asList(new Address(160, token), new Uint104(amount), new Address(160, franklinAddr)),
                Collections.emptyList());
        // Sent with zero wei; only the ETH deposit carries a value.
        return executeRemoteCallTransaction(function);
    }

    /** Public, as TimeHelperImpl sends its depositETH function through it. */
    @Override
    public RemoteFunctionCall<TransactionReceipt> executeRemoteCallTransaction(Function function, BigInteger weiValue) {
        return super.executeRemoteCallTransaction(function, weiValue);
    }

    public static final class Companion {
        private Companion() {
        }

        /** The contract at address on this chain, sending as credentials. */
        public ContractApi load(ChainNetwork chain, String address, Web3j web3j, Credentials credentials,
                                ContractGasProvider gasProvider) {
            // FastRawTransactionManager signs for chain.chainId and counts nonces locally after
            // its first lookup, so deposits sent back to back get consecutive nonces; each load
            // starts a fresh count.
            TransactionManager manager = new FastRawTransactionManager(web3j, credentials, chain.chainId,
                    new InstantReceiptProcessor(web3j));
            return new DepositContract(address, web3j, manager, gasProvider);
        }
    }
}
