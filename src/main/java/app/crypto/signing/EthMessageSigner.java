/*
 * Declares signing for each wallet operation: a raw text signature plus one method per transaction
 * type, each returning an EthSignature built from that operation's fields.
 */
package app.crypto.signing;

import java.math.BigDecimal;

import org.meltanor.common.tx.data.EthSignature;

public interface EthMessageSigner {
    /**
     * prefixed selects whether the Ethereum signed-message header is added before hashing.
     */
    EthSignature signMessage(String text, boolean prefixed);

    /**
     * pubKeyHash may carry a "sync:" prefix, which the key-based implementation strips.
     */
    EthSignature registerPubKey(int accountId, int nonce, String pubKeyHash);

    /**
     * tokenSymbol comes before recipient and amount here, but after to and amount in withdraw.
     */
    EthSignature transfer(
            int accountId,
            int nonce,
            long chainId,
            String tokenSymbol,
            String recipient,
            BigDecimal amount,
            String feeTokenSymbol,
            BigDecimal fee
    );

    EthSignature addLiquidity(
            int accountId,
            int nonce,
            long chainId,
            String tokenA,
            String tokenB,
            String lpToken,
            String pairAddress,
            BigDecimal desiredAmountA,
            BigDecimal desiredAmountB,
            BigDecimal minAmountA,
            BigDecimal minAmountB,
            String feeTokenSymbol,
            BigDecimal fee
    );

    EthSignature removeLiquidity(
            int accountId,
            int nonce,
            long chainId,
            String tokenA,
            String tokenB,
            String lpToken,
            String pairAddress,
            BigDecimal amountLiquidity,
            BigDecimal minAmountA,
            BigDecimal minAmountB,
            String feeTokenSymbol,
            BigDecimal fee
    );

    /**
     * pairAddress comes before the token names here, unlike addLiquidity and removeLiquidity where
     * it follows lpToken; all are Strings, so a misordered argument still compiles.
     */
    EthSignature swap(
            int accountId,
            int nonce,
            long chainId,
            String pairAddress,
            String tokenA,
            String tokenB,
            BigDecimal amountIn,
            BigDecimal amountOutMin,
            String feeToken,
            BigDecimal fee
    );

    EthSignature withdraw(
            int accountId,
            int nonce,
            long chainId,
            String to,
            BigDecimal amount,
            String tokenSymbol,
            String feeTokenSymbol,
            BigDecimal fee
    );
}
