/*
 * Lets a web3j send return as soon as the node accepts the transaction, because this receipt
 * processor answers at once instead of polling. Callers can rely only on the hash; the receipt's
 * status, block and gas fields stay unset.
 */
package app.account.create;

import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.methods.response.TransactionReceipt;
import org.web3j.tx.response.TransactionReceiptProcessor;

import kotlin.jvm.internal.Intrinsics;

// Returns a receipt holding only the hash, without waiting for the transaction to be mined.
public final class InstantReceiptProcessor extends TransactionReceiptProcessor {
    @Override
    public TransactionReceipt waitForTransactionReceipt(String transactionHash) {
        Intrinsics.checkNotNullParameter(transactionHash, "transactionHash");
        TransactionReceipt receipt = new TransactionReceipt();
        receipt.setTransactionHash(transactionHash);
        return receipt;
    }

    public InstantReceiptProcessor(Web3j web3j) {
        super(web3j);
        Intrinsics.checkNotNullParameter(web3j, "web3j");
    }
}
