/*
 * GateKeeper is a singleton holding named boolean flags that fall back to the caller's default.
 * KeepniteFlags answers from those flags only once a KeepniteConfig is set, and returns the
 * default before that. Both tests change static fields, so reset clears them after each test.
 */
package com.quanerex.android.commons.gatekeeper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quanerex.android.remote.configuration.keepnite.KeepniteConfig;
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GateKeeperTest {

    /**
     * Nulling both statics makes the next init build a fresh GateKeeper with no flags left from
     * another test.
     */
    @After
    public void reset() {
        GateKeeper.instance = null;
        KeepniteFlags.config = null;
    }

    @Test
    public void answersTheConfiguredFlagsAndTheDefaultForOthers() {
        Context context = RuntimeEnvironment.getApplication();
        GateKeeper.init(context);
        GateKeeper gateKeeper = GateKeeper.instance;
        // The second init must keep the existing instance and the flags just put; assertSame
        // checks the first part.
        gateKeeper.putFlags(Map.of("is_smart_lock_enabled", false, "new_encrypted_preference_enable", true));
        GateKeeper.init(context);

        assertSame(gateKeeper, GateKeeper.getInstance());
        // A stored flag wins over the default passed in. A name never set, or a null name, gets
        // the default: "never_set" with true gives true, and null with false gives false.
        assertFalse(gateKeeper.isFeatureEnabled("is_smart_lock_enabled", true));
        assertTrue(gateKeeper.isFeatureEnabled("new_encrypted_preference_enable", false));
        assertTrue(gateKeeper.isFeatureEnabled("never_set", true));
        assertFalse(gateKeeper.isFeatureEnabled(null, false));
    }

    @Test
    public void flagsKeepTheirDefaultUntilARemoteConfigurationIsRegistered() {
        Context context = RuntimeEnvironment.getApplication();
        GateKeeper.init(context);
        GateKeeper.instance.putFlags(Map.of("flag", true));

        // GateKeeper holds true here, yet without a config the lookup returns the default false.
        assertFalse(KeepniteFlags.INSTANCE.getFlag(context, "flag", false));

        // An anonymous config with no overrides is enough to make the lookup return GateKeeper's
        // stored true.
        KeepniteFlags.config = new KeepniteConfig() { };
        assertTrue(KeepniteFlags.INSTANCE.getFlag(context, "flag", false));
    }
}
