/*
 * Checks MainActivity on first launch and its send-question popup against the test server. The
 * first test waits for the device registration calls and checks their form bodies, the "first"
 * preference, the logged "Home Page" event and the seven card images in order. The second opens
 * the popup twice to see which mode each button starts SendQuestion in, then checks that cancel
 * closes it without starting anything.
 */
package romeo.com.romeo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.onesignal.OneSignal;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class HomeTest extends ServerTest {

    @Test
    public void launchRegistersTheDeviceAndShowsTheSevenCards() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // This is read after setup because the push state uses the context that OneSignal's init()
        // stored. The test expects this same id in the updatePushToken body.
        String token = OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId();
        // Both calls run asynchronously, so the main looper is pumped until both have reached the
        // server.
        idleUntil(() -> requests.containsKey("/createUser") && requests.containsKey("/updatePushToken"));
        assertEquals("android_id=device-1", requests.get("/createUser").getBody().readUtf8());
        assertEquals("token=" + token + "&android_id=device-1", requests.get("/updatePushToken").getBody().readUtf8());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("first", true));
        assertTrue(ShadowLog.getLogsForTag("Answers").stream().anyMatch(log -> log.msg.equals("Home Page")));

        HorizontalInfiniteCycleViewPager pager = main.findViewById(R.id.horizontal_cycle);
        assertEquals(Arrays.asList(R.drawable.ayrilik, R.drawable.friendzone, R.drawable.karakter, R.drawable.kotu_iliski,
                R.drawable.oneriler, R.drawable.yalnizlik, R.drawable.yeni_baslayan), ((MyAdapter) pager.getAdapter()).cardImages);
    }

    @Test
    public void popupOpensTheFormInEachModeAndCancelCloses() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(0, modeOpenedBy(main, R.id.expert_button));
        assertEquals(1, modeOpenedBy(main, R.id.woman_button));

        main.findViewById(R.id.send_question_from_main).performClick();
        main.dialog.findViewById(R.id.cancel_popup).performClick();
        assertFalse(main.dialog.isShowing());
        // getNextStartedActivity removes each intent it returns, and modeOpenedBy already took
        // both SendQuestion intents. A null here therefore means cancel started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private int modeOpenedBy(MainActivity main, int button) {
        main.findViewById(R.id.send_question_from_main).performClick();
        assertTrue(main.dialog.isShowing());
        main.dialog.findViewById(button).performClick();
        assertFalse(main.dialog.isShowing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SendQuestion.class.getName(), next.getComponent().getClassName());
        // A result of -1 means the extra is missing. The expert button is expected to give 0 and
        // the woman button 1.
        return next.getIntExtra("isexpert", -1);
    }
}
