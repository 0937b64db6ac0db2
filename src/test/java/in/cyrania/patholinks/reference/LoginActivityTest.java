/*
 * Tests the login and OTP screens end to end against BackendTest's backend. requestOtp types a
 * number and presses login, then waits for the spinner to hide as the sign of an answer. It opens
 * Verify_OTP from the intent the login screen started, or returns null if none was started. The
 * cases cover the start state, registered and unregistered numbers, an OTP that is too short, a
 * wrong OTP, an answer with no body and a failed request. The last case checks that the right OTP
 * stores the profile, registers the device and opens home.
 */
package in.cyrania.patholinks.reference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class LoginActivityTest extends BackendTest {

    /** Logs in with mobile on the login screen and opens the screen it starts. */
    private Verify_OTP requestOtp(String mobile) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.mobileField.setText(mobile);
        activity.loginBtn.performClick();
        // The spinner is visible right after the click, because the request is enqueued and
        // answers later.
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        await(() -> activity.progressBar.getVisibility() == View.GONE);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Building from the started intent passes its extras on, which is where the OTP screen
        // gets the number it shows.
        return next == null ? null : Robolectric.buildActivity(Verify_OTP.class, next).setup().get();
    }

    @Test
    public void startsAtLoginWithItsViews() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull(activity.mobileField);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // This is the ANDROID_ID that BackendTest stored before the activity started.
        assertEquals("device-1", LoginActivity.deviceId);
    }

    @Test
    public void registeredMobileOpensVerifyOtp() throws Exception {
        Verify_OTP verify = requestOtp(MOBILE);
        assertEquals(MOBILE, preferences().getString("mobile", null));
        assertEquals("sent On " + MOBILE, verify.mobileView.getText().toString());
        assertTrue(ShadowToast.showedToast("OTP sent"));
    }

    @Test
    public void unregisteredMobileShowsServerMessage() throws Exception {
        // An unknown number starts no next screen and stores no mobile.
        assertNull(requestOtp("9000000009"));
        assertTrue(ShadowToast.showedToast("Mobile number is not registered"));
        assertNull(preferences().getString("mobile", null));
    }

    @Test
    public void tooShortOtpSendsNothing() throws Exception {
        Verify_OTP verify = requestOtp(MOBILE);
        // Two digits are rejected on the device itself, so the spinner never shows.
        verify.otpField.setText("12");
        verify.otpBtn.performClick();
        assertTrue(ShadowToast.showedToast("Enter Valid OTP"));
        assertEquals(View.GONE, verify.progressBar.getVisibility());
    }

    @Test
    public void wrongOtpShowsServerMessageAndStays() throws Exception {
        Verify_OTP verify = requestOtp(MOBILE);
        // Picks a code sure to differ from the one the backend issued for MOBILE: 1111 if that was
        // 0000, otherwise 0000.
        verify.otpField.setText(backend.otps.get(MOBILE).equals("0000") ? "1111" : "0000");
        verify.otpBtn.performClick();
        awaitToast("Invalid OTP");
        assertEquals(View.GONE, verify.progressBar.getVisibility());
        assertFalse(verify.isFinishing());
        assertNull(shadowOf(verify).getNextStartedActivity());
        assertNull(preferences().getString("ref_id", null));
    }

    @Test
    public void otpAnswerWithoutBodyOrFailedRequestHidesSpinner() throws Exception {
        Verify_OTP verify = requestOtp(MOBILE);
        verify.otpField.setText("1234");
        // getService reads the property on each call, so the next press posts under a path the
        // backend doesn't serve and gets Not Found.
        System.setProperty("api.base.url", "http://127.0.0.1:" + backend.port() + "/missing/");
        verify.otpBtn.performClick();
        awaitToast("Not Found");
        assertEquals(View.GONE, verify.progressBar.getVisibility());
        // With the server stopped, the next press fails outright and the toast starts with
        // "Request Failed".
        backend.stop();
        verify.otpBtn.performClick();
        await(() -> ShadowToast.getTextOfLatestToast().startsWith("Request Failed"));
        assertEquals(View.GONE, verify.progressBar.getVisibility());
    }

    @Test
    public void serverOtpStoresProfileRegistersDeviceAndOpensHome() throws Exception {
        Verify_OTP verify = requestOtp(MOBILE);
        verify.otpField.setText(backend.otps.get(MOBILE));
        verify.otpBtn.performClick();
        // Waits for both the home intent and the device registration, which may finish in either
        // order.
        await(() -> shadowOf(verify).peekNextStartedActivity() != null && !backend.devices.isEmpty());
        assertEquals("101", preferences().getString("ref_id", null));
        assertEquals("Dr. Asha Verma", preferences().getString("name", null));
        assertEquals(MOBILE, preferences().getString("contact", null));
        assertEquals("21 Hill Road, Pune", preferences().getString("address", null));
        assertEquals("asha@clinic.example", preferences().getString("email_id", null));
        // The registration carries the Android ID, the mobile number as id, and a fixed os type
        // and version.
        assertEquals(Map.of("deviceid", "device-1", "id", MOBILE, "ostype", "android", "version", "1.0"),
                backend.devices.get(0));
        assertTrue(verify.isFinishing());
        Intent home = shadowOf(verify).getNextStartedActivity();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // The home title greets the doctor by the name that was stored.
        assertEquals("Hi, Dr. Asha Verma", activity.getTitle().toString());
    }
}
