/*
 * Checks isValidAddress: a mixed-case address passes only when its letter cases match its
 * checksum, and the all-lowercase form passes as is. Swapping the case of two letters, dropping
 * two hex digits or using non-hex characters is refused.
 */
package app.upgrade;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddressValidatorTest {
    private static final String CHECKSUMMED = "0x5aAeb6053F3E94C9b9A09f33669435E7Ef1BeAed";

    @Test
    public void mixedCaseAddressMustMatchItsChecksum() {
        assertTrue(AddressValidatorKt.isValidAddress(CHECKSUMMED));
        assertTrue(AddressValidatorKt.isValidAddress(CHECKSUMMED.toLowerCase()));
        assertFalse(AddressValidatorKt.isValidAddress(CHECKSUMMED.replace("aA", "Aa")));
        assertFalse(AddressValidatorKt.isValidAddress("0x5aAeb6053F3E94C9b9A09f33669435E7Ef1BeA"));
        assertFalse(AddressValidatorKt.isValidAddress("0x" + "g".repeat(40)));
    }
}
