/*
 * Signs wallet operations with one Ethereum private key. signMessage Keccak-256 hashes the UTF-8
 * text, optionally with the Ethereum signed-message prefix, signs it with the key pair and returns
 * r, s and v joined as one 0x hex string. Each operation method instead builds a fixed multi-line
 * text from its arguments and passes it with this signer to AppUtils.signMessageWithDefaults.
 * Amounts, and the nonce and account-id bytes, are rendered through the shared AmountFormatter
 * instance. Because the signature covers the exact characters, any change to wording, line order,
 * spacing or letter case yields a different signature.
 */
package app.crypto.signing;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

import org.web3j.crypto.Credentials;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;
import org.meltanor.common.tx.data.EthSignature;

import app.utils.AppUtils;
import wallet.error.WalletException;

public final class CredentialsSigner implements EthMessageSigner {
    /**
     * Parsed once from the private key and reused by every signature; being public, it also
     * exposes that key's address and key pair to callers.
     */
    public final Credentials credentials;

    /**
     * Credentials.create reads the string as a hex private key, so the address and key pair stay
     * fixed for this signer's life.
     */
    public CredentialsSigner(String privateKey) {
        credentials = Credentials.create(privateKey);
    }

    /**
     * Returns 65 bytes as hex: 32 of r, 32 of s, then the recovery byte v. With prefixed set,
     * web3j prepends the Ethereum signed-message header and the message length before hashing.
     */
    @Override
    public EthSignature signMessage(String message, boolean prefixed) {
        Sign.SignatureData sig;
        if (prefixed) {
            sig = Sign.signPrefixedMessage(message.getBytes(StandardCharsets.UTF_8), credentials.getEcKeyPair());
        } else {
            sig = Sign.signMessage(message.getBytes(StandardCharsets.UTF_8), credentials.getEcKeyPair());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // write(byte[]) is declared on OutputStream with IOException, so the catch is required
        // even though the stream is in memory; the order r, s, v fixes the layout callers decode.
        try {
            out.write(sig.getR());
            out.write(sig.getS());
            out.write(sig.getV());
        } catch (IOException e) {
            throw new WalletException("Error when creating ETH signature", e);
        }

        // Numeric.toHexString adds the 0x prefix, giving 132 characters for 65 bytes.
        String signature = Numeric.toHexString(out.toByteArray());
        return new EthSignature("EthereumSignature", signature);
    }

    @Override
    public EthSignature registerPubKey(int accountId, int nonce, String pubKeyHash) {
        AmountFormatter formatter = AmountFormatter.INSTANCE;
        // replace drops every occurrence of "sync:", not only a leading one, and the rest is
        // lowercased, so "sync:AB12" becomes "ab12".
        String hexPubKey = pubKeyHash.replace("sync:", "").toLowerCase();

        // Nonce and account id appear here as 0x hex of the formatter's byte encodings, whereas
        // the operation messages below print them in decimal.
        String signMessage = String.format(
                "Register MeltaNor pubkey:\n\n%s\nnonce: %s\naccount id: %s\n\nOnly sign this message for a trusted client!",
                hexPubKey,
                Numeric.toHexString(formatter.nonceToBytes(nonce)),
                Numeric.toHexString(formatter.accountIdToBytes(accountId))
        );

        // Mask 2 leaves the "prefixed" flag at its declared default value
        return AppUtils.signMessageWithDefaults(this, signMessage, false, 2, null);
    }

    /**
     * Signs a six-line text: amount and token, lowercased recipient, decimal chain id, nonce, fee
     * with its token, and account id, joined by single newlines with none at the end.
     */
    @Override
    public EthSignature transfer(
            int accountId,
            int nonce,
            long chainId,
            String tokenSymbol,
            String recipient,
            BigDecimal amount,
            String feeTokenSymbol,
            BigDecimal fee
    ) {
        AmountFormatter formatter = AmountFormatter.INSTANCE;

        StringBuilder signBuilder = new StringBuilder();
        signBuilder.append("Transfer ").append(formatter.format(amount))
                .append(' ').append(tokenSymbol)
                .append('\n').append("To: ").append(recipient.toLowerCase())
                .append('\n').append("Chain Id: ").append(chainId)
                .append('\n').append("Nonce: ").append(nonce)
                .append('\n').append("Fee: ");
        // The chained builder stops after "Fee: ", so the fee amount and its symbol land on that
        // same line.
        signBuilder.append(formatter.format(fee)).append(' ').append(feeTokenSymbol);
        signBuilder.append('\n').append("Account Id: ").append(accountId);

        return AppUtils.signMessageWithDefaults(this, signBuilder.toString(), false, 2, null);
    }

    /**
     * Line one names the LP token only; the Desired and Minimum lines each give token A's amount
     * first, then token B's, and the lowercased pair address goes on the To line.
     */
    @Override
    public EthSignature addLiquidity(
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
    ) {
        AmountFormatter formatter = AmountFormatter.INSTANCE;

        StringBuilder signBuilder = new StringBuilder();
        signBuilder.append("AddLiquidity ").append(lpToken)
                .append('\n').append("Desired: ").append(formatter.format(desiredAmountA)).append(' ').append(tokenA).append(' ').append(formatter.format(desiredAmountB)).append(' ').append(tokenB)
                .append('\n').append("Minimum: ").append(formatter.format(minAmountA)).append(' ').append(tokenA).append(' ').append(formatter.format(minAmountB)).append(' ').append(tokenB)
                .append('\n').append("To: ").append(pairAddress.toLowerCase())
                .append('\n').append("Chain Id: ").append(chainId)
                .append('\n').append("Nonce: ").append(nonce)
                .append('\n').append("Fee: ").append(formatter.format(fee)).append(' ').append(feeTokenSymbol)
                .append('\n').append("Account Id: ").append(accountId);

        return AppUtils.signMessageWithDefaults(this, signBuilder.toString(), false, 2, null);
    }

    /**
     * The first line carries the formatted liquidity amount with the LP token; the pair address is
     * appended without case change, so its case as passed becomes part of the signed text.
     */
    @Override
    public EthSignature removeLiquidity(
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
    ) {
        AmountFormatter formatter = AmountFormatter.INSTANCE;

        StringBuilder signBuilder = new StringBuilder();
        signBuilder.append("RemoveLiquidity ").append(formatter.format(amountLiquidity)).append(' ').append(lpToken)
                .append('\n').append("Minimum: ").append(formatter.format(minAmountA)).append(' ').append(tokenA).append(' ').append(formatter.format(minAmountB)).append(' ').append(tokenB)
                .append('\n').append("To: ").append(pairAddress)
                .append('\n').append("Chain Id: ").append(chainId)
                .append('\n').append("Nonce: ").append(nonce)
                .append('\n').append("Fee: ").append(formatter.format(fee)).append(' ').append(feeTokenSymbol)
                .append('\n').append("Account Id: ").append(accountId);

        return AppUtils.signMessageWithDefaults(this, signBuilder.toString(), false, 2, null);
    }

    /**
     * Token A appears only beside the input amount and token B only beside the minimum output; the
     * pair address is used without case change.
     */
    @Override
    public EthSignature swap(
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
    ) {
        AmountFormatter formatter = AmountFormatter.INSTANCE;

        StringBuilder signBuilder = new StringBuilder();
        signBuilder.append("Swap ").append(formatter.format(amountIn)).append(' ').append(tokenA)
                .append('\n').append("Minimum: ").append(formatter.format(amountOutMin)).append(' ').append(tokenB)
                .append('\n').append("To: ").append(pairAddress)
                .append('\n').append("Chain Id: ").append(chainId)
                .append('\n').append("Nonce: ").append(nonce)
                .append('\n').append("Fee: ").append(formatter.format(fee)).append(' ').append(feeToken)
                .append('\n').append("Account Id: ").append(accountId);

        return AppUtils.signMessageWithDefaults(this, signBuilder.toString(), false, 2, null);
    }

    /**
     * Same layout as transfer, with Withdraw in place of Transfer and the lowercased destination
     * address on the To line.
     */
    @Override
    public EthSignature withdraw(
            int accountId,
            int nonce,
            long chainId,
            String to,
            BigDecimal amount,
            String tokenSymbol,
            String feeTokenSymbol,
            BigDecimal fee
    ) {
        AmountFormatter formatter = AmountFormatter.INSTANCE;

        StringBuilder signBuilder = new StringBuilder();
        signBuilder.append("Withdraw ").append(formatter.format(amount))
                .append(' ').append(tokenSymbol)
                .append('\n').append("To: ").append(to.toLowerCase())
                .append('\n').append("Chain Id: ").append(chainId)
                .append('\n').append("Nonce: ").append(nonce)
                .append('\n').append("Fee: ");
        signBuilder.append(formatter.format(fee)).append(' ').append(feeTokenSymbol);
        signBuilder.append('\n').append("Account Id: ").append(accountId);

        return AppUtils.signMessageWithDefaults(this, signBuilder.toString(), false, 2, null);
    }
}
