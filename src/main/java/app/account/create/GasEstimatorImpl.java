/*
 * Estimates gas limits by building a trial transaction and asking the chain's node through
 * ethEstimateGas. The amount is always the address's whole token balance, fetched with
 * Web3Repository.callBalanceOf. A transfer sends either plain value or an encoded transfer call to
 * the token contract. A deposit encodes depositETH or depositERC20 and targets the chain's
 * meltanorContractMain. Function-call estimates get a 3% margin. A failed node call returns a
 * fixed fallback limit instead of throwing.
 */
package app.account.create;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collections;

import app.logging.Logger;
import app.utils.AppUtils;

import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.generated.Uint104;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.methods.request.Transaction;
import org.web3j.protocol.core.methods.response.EthEstimateGas;
import org.meltanor.common.app.data.Token;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class GasEstimatorImpl implements GasEstimator {
    public final Web3Repository web3Repo;

    public GasEstimatorImpl(Web3Repository web3Repo) {
        Intrinsics.checkNotNullParameter(web3Repo, "web3Repo");
        this.web3Repo = web3Repo;
    }

    @Override
    public BigInteger estimateTransferGas(ChainNetwork chain, Token token, String from, String to) {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Intrinsics.checkNotNullParameter(token, "token");

        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
        Web3j web3j = this.web3Repo.getWeb3j(chain);
        // This balance lookup runs before the try, so when dataOrThrow throws, the exception
        // leaves this method instead of producing a fallback.
        BigInteger value = (BigInteger) AppUtils.dataOrThrow(this.web3Repo.callBalanceOf(chain, from, token.getAddress()));
        // 20000000000 times ten gives a gas price of 200000000000. Only the token branch sends it.
        BigInteger gasPrice = new BigInteger("20000000000").multiply(BigInteger.TEN);
        BigInteger gasLimit = new BigInteger("100000");
        Transaction transaction;
        String dataStr;
        EthEstimateGas response;
        BigInteger estimated;
        if (token.isEth()) {
            // Nonce 1 is a placeholder, since estimation does not send the transaction.
            // No gas price is sent, so the full-balance value alone is checked against the balance.
            transaction = Transaction.createEtherTransaction(from, BigInteger.ONE, null, gasLimit, to, value);
            try {
                response = (EthEstimateGas) web3j.ethEstimateGas(transaction).send();
                Intrinsics.checkNotNullExpressionValue(response, "response");
                // An ether transfer returns the node's figure unchanged, with no margin added.
                estimated = response.getAmountUsed();
                Intrinsics.checkNotNullExpressionValue(estimated, "response.amountUsed");
                return estimated;
            } catch (Throwable e) {
                Logger.broadcast.logThrowable(e);
                return new BigInteger("21000");
            }
        } else {
            // Encodes transfer(to, value) with no declared outputs. The transaction goes to the
            // token's address, and the amount travels inside the call data rather than as value.
            dataStr = FunctionEncoder.encode(new Function("transfer",
                    CollectionsKt.listOf(new Type[]{new Address(160, to), new Uint256(value)}), Collections.emptyList()));
            transaction = Transaction.createFunctionCallTransaction(from, BigInteger.ONE, gasPrice, gasLimit, token.getAddress(), dataStr);
            try {
                response = (EthEstimateGas) web3j.ethEstimateGas(transaction).send();
                Intrinsics.checkNotNullExpressionValue(response, "response");
                estimated = response.getAmountUsed();
                Intrinsics.checkNotNullExpressionValue(estimated, "estimated");
                // BigDecimal keeps the margin exact until truncation. An estimate of 50000 becomes
                // 51500, and 50001 becomes 51501.03, truncated to 51501.
                BigDecimal estimatedDecimal = new BigDecimal(estimated);
                // Adds a 3% margin to the node's estimate.
                return estimatedDecimal.multiply(new BigDecimal(String.valueOf(1.03))).toBigInteger();
            } catch (Throwable e) {
                Logger.broadcast.logThrowable(e);
                return new BigInteger("200000");
            }
        }

    }

    @Override
    public BigInteger estimateDepositGas(ChainNetwork chain, Token token,  String address) {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Intrinsics.checkNotNullParameter(token, "token");

        Intrinsics.checkNotNullParameter(address, "address");
        Web3j web3j = this.web3Repo.getWeb3j(chain);
        try {
            // Here the balance lookup is inside the try, so a failed lookup also ends in the
            // 300000 fallback.
            BigInteger value = (BigInteger) AppUtils.dataOrThrow(this.web3Repo.callBalanceOf(chain, address, token.getAddress()));
            BigInteger gasPrice = new BigInteger("20000000000").multiply(BigInteger.TEN);
            BigInteger gasLimit = new BigInteger("300000");
            String dataStr ;
            if (token.isEth()) {
                // depositETH carries only the depositor's address. No value argument is passed for
                // the trial transaction.
                dataStr = FunctionEncoder.encode(new Function("depositETH",
                        CollectionsKt.listOf(new Address(160, address)), Collections.emptyList()));
            } else {
                // Arguments are the token address, the balance as a Uint104 and the depositor. A
                // balance too wide for Uint104 makes its constructor throw, which lands in the
                // catch.
                dataStr = FunctionEncoder.encode(new Function("depositERC20",
                        CollectionsKt.listOf(new Type[]{new Address(160, token.getAddress()), new Uint104(value), new Address(address)}), Collections.emptyList()));
            }
            EthEstimateGas response = (EthEstimateGas) web3j.ethEstimateGas(Transaction.createFunctionCallTransaction(address,
                    BigInteger.ONE, gasPrice, gasLimit, chain.info.meltanorContractMain, dataStr)).send();
            Intrinsics.checkNotNullExpressionValue(response, "response");
            BigInteger estimated = response.getAmountUsed();
            Intrinsics.checkNotNullExpressionValue(estimated, "estimated");
            // Adds a 3% margin to the node's estimate.
            return (new BigDecimal(estimated)).multiply(new BigDecimal(String.valueOf(1.03))).toBigInteger();
        } catch (Throwable e) {
            // Unlike the transfer path, the throwable is not logged here; every failure returns
            // the same 300000.
            return new BigInteger("300000");
        }
    }
}
