package in.cyrania.patholinks.reference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends BackendTest {

    @Test
    public void startsAtLoginWithItsViews() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull(activity.mobileField);
        assertNotNull(activity.loginBtn);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals("device-1", LoginActivity.deviceId);
    }

    @Test
    public void registeredMobileOpensVerifyOtp() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.mobileField.setText(MOBILE);
        activity.loginBtn.performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Verify_OTP.class.getName(), next.getComponent().getClassName());
        assertEquals(MOBILE, preferences().getString("mobile", null));
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        Verify_OTP verify = Robolectric.buildActivity(Verify_OTP.class, next).setup().get();
        assertEquals("sent On " + MOBILE, verify.getMobile.getText().toString());
    }

    @Test
    public void unregisteredMobileShowsServerMessage() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.mobileField.setText("9000000009");
        activity.loginBtn.performClick();
        awaitToast("Mobile number is not registered");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
