/*
 * Checks that SdkConfig.Builder's build yields a config whose getters return the built values no
 * matter what later happens to its public fields, and that the channel defaults to "standard"
 * while packages are mandatory.
 */
package com.selmedex.locationalarm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.sdk.config.SdkConfig;
import app.sdk.config.SdkException;

@RunWith(RobolectricTestRunner.class)
public class SdkConfigTest {
    private static final String[] PACKAGES = {"com.a.b", "org.c"};

    @After
    public void tearDown() {
        AppRunner.reset();
    }

    @Test
    public void builtConfigGivesBackItsValuesFromTheCiphers() throws Exception {
        SdkConfig.Builder builder = new SdkConfig.Builder("key-1", "token-2", "secret").setSdkPackages(PACKAGES);
        builder.channel = "beta";
        SdkConfig config = builder.build();
        // The public fields are blanked after build, yet the getters still return the built
        // values, so they do not read these fields.
        config.appKey = null;
        config.token = "";
        config.channel = null;
        config.sdkPackages = new String[0];
        assertEquals("key-1", config.getAppKey());
        assertEquals("token-2", config.getToken());
        assertEquals("beta", config.getChannel());
        assertArrayEquals(PACKAGES, config.getSdkPackages());
    }

    @Test
    public void channelFallsBackToStandardAndPackagesAreRequired() throws Exception {
        SdkConfig.Builder builder = new SdkConfig.Builder("key", "token", "secret").setSdkPackages(PACKAGES);
        // Without a channel set, build gives "standard"; a null channel does too, even with the
        // field cleared afterwards.
        assertEquals("standard", builder.build().getChannel());
        builder.channel = null;
        SdkConfig config = builder.build();
        config.channel = null;
        assertEquals("standard", config.getChannel());
        // Writing into the returned array does not change what the next call returns.
        config.getSdkPackages()[0] = "changed";
        assertArrayEquals(PACKAGES, config.getSdkPackages());
        // Null packages make build throw SdkException.
        assertThrows(SdkException.class, () -> new SdkConfig.Builder("key", "token", "secret").setSdkPackages(null).build());
    }
}
