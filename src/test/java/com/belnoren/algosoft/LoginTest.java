/*
 * Tests the login screen. enter builds LoginActivity, types an id and a password, clicks login and
 * runs the main looper once. A good login stores the user and opens Home. A wrong password shows
 * the portal's message and stores nothing. A blank field is refused at once, before any activity
 * starts.
 */
package com.belnoren.algosoft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.belnoren.algosoft.activity.HomeActivity;
import com.belnoren.algosoft.activity.LoginActivity;
import com.belnoren.algosoft.utility.PreferenceUtil;
import com.belnoren.destinationtech.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    private static LoginActivity enter(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user_id)).setText(user);
        ((EditText) login.findViewById(R.id.et_user_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Only posted main-thread work runs here; the portal's answer can arrive later, which is
        // why the tests that need it wait.
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    @Test
    public void successStoresUserAndOpensHome() throws Exception {
        LoginActivity login = enter("office1", "office1pass");
        waitFor(login::isFinishing);
        // The next started activity must be Home, and the stored name and type come from the
        // portal's user record.
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("office1", PreferenceUtil.getUserId(login));
        assertEquals("Vikram Sen", PreferenceUtil.getUserName(login));
        assertEquals("Office", PreferenceUtil.getUserType(login));
    }

    @Test
    public void wrongPasswordShowsPortalMessageAndStays() throws Exception {
        LoginActivity login = enter("field1", "wrong");
        // The toast appears only once the portal has answered, so its text is awaited rather than
        // read at once.
        waitFor(() -> "Invalid user id or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", PreferenceUtil.getUserId(login));
    }

    @Test
    public void emptyFieldIsRefused() {
        // A single space is refused like an empty id, so the id is trimmed before the check. The
        // toast is there without waiting, so the check happens before any portal call.
        LoginActivity login = enter(" ", "field1pass");
        assertEquals("Please enter a valid USER ID", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        login = enter("field1", "");
        assertEquals("Please enter a valid PASSWORD", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
