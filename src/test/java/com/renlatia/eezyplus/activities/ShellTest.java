/*
 * Follows the app's first screens: where the splash screen goes with and without a saved login,
 * the product info screen's login button, the login screen's error and SMS handling, and the
 * dashboard MainActivity opens after login. afterSplash waits for the splash to start its next
 * activity and returns that Intent; the SMS test builds a raw SMS-DELIVER PDU and broadcasts it
 * the way the platform delivers a received message.
 */
package com.renlatia.eezyplus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Telephony;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.renlatia.eezyplus.AppTest;
import com.renlatia.eezyplus.R;
import com.renlatia.eezyplus.Utilities;
import com.renlatia.eezyplus.fragments.DashBoardFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The app's start, login and session. */
public class ShellTest extends AppTest {

    /** The splash screen's one-second wait runs on its own thread; waits for what it starts. */
    private static Intent afterSplash() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // peek leaves the Intent queued, so getNextStartedActivity below can still take it.
        waitUntil("the splash screen to move on", () -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void freshStartShowsProductInfoThenLogin() {
        Intent next = afterSplash();
        // With no saved login the splash goes to ProductInfoScreen first.
        assertEquals(ProductInfoScreen.class.getName(), next.getComponent().getClassName());
        ProductInfoScreen info = Robolectric.buildActivity(ProductInfoScreen.class, next).setup().get();
        info.findViewById(R.id.login_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginOpensTheDashboardOfTheFirstCompany() {
        MainActivity main = loggedIn();
        assertTrue(screen(main) instanceof DashBoardFragment);
        assertEquals(COMPANY, Utilities.getPref(main, "CMPName", ""));
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        // The sync time arrives later, so it is polled: today's date in dd/MM/yyyy and a fixed
        // 09:30:00 IST.
        waitUntil("the sync time", () -> text(main, R.id.as_on_time).equals("As on : " + today + " 09:30:00 IST"));
    }

    @Test
    public void wrongPasswordStaysOnLoginWithTheServersMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A failed login gives null instead of an Intent, and the toast carries the server's own
        // message.
        assertNull(login(login, "wrong"));
        assertEquals("The user name or password is incorrect.", ShadowToast.getTextOfLatestToast());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void smsCodeFillsThePassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        // pdus and format are the extras of the SMS_RECEIVED broadcast; the six-digit code must be
        // picked out of the text.
        sms.putExtra("pdus", new Object[]{deliverPdu("Your Eezyplus code is 482913")});
        sms.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        settle();
        assertEquals("482913", ((EditText) login.findViewById(R.id.password)).getText().toString());
    }

    @Test
    public void savedLoginGoesStraightToMain() {
        // With the logged-in flag saved, the splash skips product info and login.
        Utilities.savebooleanPref(RuntimeEnvironment.getApplication(), "HasLogged_In", true);
        assertEquals(MainActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    /** An SMS-DELIVER PDU (3GPP TS 23.040) from 9876500000 with a GSM 7-bit text. */
    private static byte[] deliverPdu(String text) {
        java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
        int[] head = {0x00, 0x04, 0x0A, 0x81, 0x89, 0x67, 0x05, 0x00, 0x00, 0x00, 0x00,
                0x62, 0x21, 0x71, 0x01, 0x00, 0x00, 0x00, text.length()};
        for (int b : head) {
            pdu.write(b);
        }
        int bits = 0;
        int carry = 0;
        for (char c : text.toCharArray()) {
            // Each character's low 7 bits go above the bits still in carry; 'Y' (0x59) then 'o'
            // (0x6F) give carry 0x37D9 with 14 bits, so 0xD9 is written and 0x37 stays with 6
            // bits.
            carry |= (c & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                pdu.write(carry & 0xFF);
                carry >>= 8;
                bits -= 8;
            }
        }
        // Fewer than 8 bits left go out as one final byte, zero in its high bits.
        if (bits > 0) {
            pdu.write(carry);
        }
        return pdu.toByteArray();
    }
}
