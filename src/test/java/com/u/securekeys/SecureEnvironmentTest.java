/*
 * Checks that SecureEnvironment.getString returns the ProcessedMap entry stored under the hex key
 * for the given name, and an empty string for an unknown name.
 */
package com.u.securekeys;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SecureEnvironmentTest {

    @Test
    public void handsOnTheStoredValueUnderTheNamesSha256() {
        String admobBannerSha256 = "5962fe2f7916c787d829a1fe714dcf99fb5229bffd39140931d99808c0e02f6c";
        assertEquals(ProcessedMap.retrieve().get(admobBannerSha256), SecureEnvironment.getString("admob_banner"));
        assertEquals("", SecureEnvironment.getString("no_such_key"));
    }
}
