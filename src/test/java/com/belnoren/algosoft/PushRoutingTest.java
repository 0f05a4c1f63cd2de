/*
 * Checks that MainActivity, started as a push notification starts it, finishes at once and
 * forwards to the screen its key names. Each key in ROUTES is sent two ways: as a plain "key_1"
 * extra, and as JSON inside a "RemoteClass" extra. Both ways must open IntermediateActivity with
 * the route's fragment name and with the key passed on. An unknown key must start MainActivity
 * again with no extras at all.
 */
package com.belnoren.algosoft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belnoren.algosoft.activity.IntermediateActivity;
import com.belnoren.algosoft.activity.MainActivity;
import com.belnoren.algosoft.utility.Constants.Keys;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushRoutingTest extends AppTest {

    /**
     * Pairs each push key with the fragment it must open; for example "LR1" opens
     * APPROVE_LEAVE_FRAGMENT, and several keys share SENT_ITEM_FRAGMENT.
     */
    private static final String[][] ROUTES = {
            {"LR1", Keys.APPROVE_LEAVE_FRAGMENT}, {"LA1", Keys.OVERVIEW_OF_LEAVES_FRAGMENT},
            {"LRJ1", Keys.OVERVIEW_OF_LEAVES_FRAGMENT}, {"2WR1", Keys.APPROVE_TWO_WAY_FRAGMENT},
            {"2WA1", Keys.SENT_ITEM_FRAGMENT}, {"2WRJ1", Keys.SENT_ITEM_FRAGMENT},
            {"L1L2R1", Keys.APPROVE_L1L2_FRAGMENT}, {"L1L2A1", Keys.SENT_ITEM_FRAGMENT},
            {"L1L2RJ1", Keys.SENT_ITEM_FRAGMENT}, {"2WDBR1", Keys.APPROVE_TWO_WAY_FRAGMENT_DB},
            {"2WDBA1", Keys.SENT_ITEM_FRAGMENT}, {"2WDBRJ1", Keys.SENT_ITEM_FRAGMENT},
            {"PND_SOFT", Keys.PM_APP_PP_FRAGMENT_SOFT}, {"APP_SOFT", Keys.PM_FRAGMENT},
            {"PND_GIS", Keys.GIS_APP_FRAGMENT}, {"STATUS_GIS", Keys.GIS_FRAGMENT}};

    /** Starts MainActivity as a push notification would and returns the screen it opens. */
    private static Intent routed(String extra, String value) {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(extra, value);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        // Routing must finish MainActivity instead of showing it.
        assertTrue(main.isFinishing());
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call to
        // routed reads only its own start.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void eachKeyOpensItsScreen() {
        for (String[] route : ROUTES) {
            // The JSON form is built by concatenation; for "LR1" it is {"key_1":"LR1"}.
            for (Intent opened : new Intent[]{routed("key_1", route[0]), routed("RemoteClass", "{\"key_1\":\"" + route[0] + "\"}")}) {
                assertEquals(route[0], IntermediateActivity.class.getName(), opened.getComponent().getClassName());
                assertEquals(route[0], route[1], opened.getStringExtra(Keys.FRAGMENT_NAME));
                // The route's key is also passed on in the KEY extra.
                assertEquals(route[0], opened.getStringExtra(Keys.KEY));
            }
        }
    }

    @Test
    public void unknownKeyGoesBackToSplash() {
        for (Intent opened : new Intent[]{routed("key_1", "NOPE1"), routed("RemoteClass", "{\"key_1\":\"NOPE1\"}")}) {
            assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
            // No extras means a plain restart, with nothing left for the next screen to act on.
            assertNull(opened.getExtras());
        }
    }
}
