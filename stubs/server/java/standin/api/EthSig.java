// Stand-in for the app's API server (MeltaNorApi / TxHistoryApi): Ethereum personal-message signature check.
package standin.api;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.web3j.crypto.Keys;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

/**
 * Stand-in for the app's API server: the Ethereum-signature check. The app (CredentialsSigner)
 * signs a readable text of each transaction as an Ethereum personal message (prefixed), r | s | v
 * as 0x hex; this class recovers the signer of such a text.
 *
 * The amounts in that text come from the app's AmountFormatter.format(BigDecimal), so the stand-in
 * accepts the plain forms a formatter would write for a token amount: trailing zeros stripped
 * ("1.5", "2"), the same with ".0" for whole numbers ("2.0"), and the full token scale
 * ("1.500000").
 */
final class EthSig {

    /** Writes a raw integer amount of a token with the given decimals into the signed text. */
    interface AmountFormat {
        String format(BigInteger raw, int decimals);
    }

    static final List<AmountFormat> AMOUNT_FORMATS = Arrays.asList(
            (raw, dec) -> stripped(raw, dec),
            (raw, dec) -> {
                String s = stripped(raw, dec);
                return s.contains(".") ? s : s + ".0";
            },
            (raw, dec) -> new BigDecimal(raw).movePointLeft(dec).setScale(dec).toPlainString()
    );

    private EthSig() {
    }

    static String stripped(BigInteger raw, int decimals) {
        if (raw.signum() == 0) {
            return "0";
        }
        return new BigDecimal(raw).movePointLeft(decimals).stripTrailingZeros().toPlainString();
    }

    /** The address (0x, lower case) whose key made this personal-message signature, or null. */
    static String recover(String message, String signatureHex) {
        try {
            byte[] sig = Numeric.hexStringToByteArray(signatureHex);
            if (sig.length != 65) {
                return null;
            }
            byte v = sig[64];
            if (v < 27) {
                v += 27;
            }
            Sign.SignatureData data = new Sign.SignatureData(
                    v, Arrays.copyOfRange(sig, 0, 32), Arrays.copyOfRange(sig, 32, 64));
            BigInteger key = Sign.signedPrefixedMessageToKey(message.getBytes(StandardCharsets.UTF_8), data);
            return "0x" + Keys.getAddress(key).toLowerCase();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True when the signature recovers to address for the text built with one of the amount
     * formats.
     */
    static boolean signedBy(Function<AmountFormat, String> text, String signatureHex, String address) {
        if (signatureHex == null || signatureHex.isEmpty() || address == null) {
            return false;
        }
        for (AmountFormat format : AMOUNT_FORMATS) {
            if (address.equalsIgnoreCase(recover(text.apply(format), signatureHex))) {
                return true;
            }
        }
        return false;
    }

    /** Big-endian bytes of a 4-byte field as 0x hex, as the pubkey-registration text writes them. */
    static String int4Hex(int value) {
        return Numeric.toHexString(new byte[]{
                (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value});
    }
}
