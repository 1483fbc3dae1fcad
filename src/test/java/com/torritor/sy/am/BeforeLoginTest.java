/*
 * Checks what the plug-in does while no player is signed in, using NineGameExample's helpers.
 * host() wires up the core and the callbacks, next() waits for the recorded callback, and toast()
 * reads the latest toast.
 */
package com.torritor.sy.am;

import static com.torritor.sy.am.NineGameExample.*;
import static org.junit.Assert.assertEquals;

import com.torritor.sy.sdk.core.plugin.am.ThirdPayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs before anyone signs in; the plug-in is one per process, so these run in a JVM of their own. */
@RunWith(RobolectricTestRunner.class)
public class BeforeLoginTest {
    @Test
    public void thirdAppIdIsManifestGameId() {
        // thirdAppId is expected to return the game id from the test manifest unchanged.
        assertEquals("1234567", host().thirdAppId(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void initCallsInitFinish() throws Exception {
        // Reports through INIT and not through a return value, so next() must pump the main looper
        // for the callback.
        host().init(newActivity(), INIT);
        assertEquals("initFinish()", next());
    }

    @Test
    public void payBeforeLoginShowsToastAndFails() throws Exception {
        // No login has happened in this JVM, so pay is expected to refuse at once.
        host().pay(newActivity(), new ThirdPayInfo("order-1", "100"), PAY);
        // Read before next(), because toast() clears the toast it reports.
        assertEquals("尚未登录", toast());
        assertEquals("pay FAILURE 尚未登录", next());
    }
}
