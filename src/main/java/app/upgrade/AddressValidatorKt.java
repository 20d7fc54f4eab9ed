/*
 * Checks whether a string is a 0x-prefixed address of 40 hex digits. Input written all in one case
 * is accepted as soon as it matches. Mixed-case input passes only if its letter casing matches a
 * checksum derived from a Keccak hash of the lowercase hex.
 */
package app.upgrade;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import org.web3j.crypto.Hash;
import org.web3j.utils.Numeric;

public final class AddressValidatorKt {
    public static final boolean isValidAddress(String str) {
        boolean z;
        boolean z2;
        // These accept only hex digits, all in one case.
        Pattern lowerCasePattern = Pattern.compile("0[xX][a-f0-9]{40}");
        Pattern upperCasePattern = Pattern.compile("0[xX][A-F0-9]{40}");
        // z is true only when the input is neither all-lowercase nor all-uppercase hex, which
        // covers both mixed case and malformed strings.
        z = !lowerCasePattern.matcher(str).matches() && !upperCasePattern.matcher(str).matches();
        if (!z) {
            // Single-case input has already matched a stricter pattern here, so this match returns
            // true.
            return Pattern.compile("0[xX][a-zA-Z0-9]{40}").matcher(str).matches();
        }
        // Mixed case: the address must equal its checksummed form
        Pattern compile = Pattern.compile("0[xX][a-fA-F0-9]{40}");
        if (compile.matcher(str).matches()) {
            String prependHexPrefix = Numeric.prependHexPrefix(str);
            String cleanHexPrefix = Numeric.cleanHexPrefix(str);
            String lowerCase = cleanHexPrefix.toLowerCase();
            StringBuilder sb = new StringBuilder();
            // Hashes the lowercase hex text without its prefix; the hash comes back as hex with a
            // 0x prefix, which the next line drops.
            String sha3String = Hash.sha3String(lowerCase);
            String substring = sha3String.substring(2);
            char[] charArray = substring.toCharArray();
            String lowerCase2 = lowerCase.toLowerCase();
            char[] charArray2 = lowerCase2.toCharArray();
            int length = charArray2.length;
            int i = 0;
            while (i < length) {
                char c = charArray2[i];
                // Each hash nibble sets the case of the address character at the same index: a
                // nibble of 8 to f uppercases it, 0 to 7 lowercases it, and digits stay as they
                // are. Example: address character 'a' with hash nibble 'c' (12) becomes 'A'.
                sb.append((Character.digit(charArray[i], 16) & 255) > 7 ? Character.toUpperCase(c)
                        : Character.toLowerCase(c));
                i++;
            }
            String prependHexPrefix2 = Numeric.prependHexPrefix(sb.toString());
            // Compares the input, casing intact, with the rebuilt checksummed form, so any letter
            // in the wrong case fails.
            z2 = Intrinsics.areEqual(prependHexPrefix, prependHexPrefix2);
        } else {
            z2 = false;
        }
        return z2;
    }
}
