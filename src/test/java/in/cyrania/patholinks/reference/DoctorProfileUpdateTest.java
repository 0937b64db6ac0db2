/*
 * Tests the profile edit screen against BackendTest's backend, with logIn storing the seeded
 * profile before the screen opens. A valid edit must toast Success, close the screen, and store
 * the new name and address while the other stored fields stay the same. A short name must only
 * toast a warning and send nothing. A reference id the backend doesn't know must show the server's
 * message and leave the screen open with the stored profile unchanged.
 */
package in.cyrania.patholinks.reference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DoctorProfileUpdateTest extends BackendTest {
    private DoctorProfileUpdate activity;

    @Before
    public void openProfile() {
        logIn();
        activity = Robolectric.buildActivity(DoctorProfileUpdate.class).setup().get();
    }

    @Test
    public void validEditIsSavedAndStored() throws Exception {
        // The fields start filled from the stored profile, and the reference id is shown as text.
        assertEquals("Dr. Asha Verma", activity.nameField.getText().toString());
        assertEquals(MOBILE, activity.contactField.getText().toString());
        assertEquals("asha@clinic.example", activity.emailField.getText().toString());
        assertEquals("21 Hill Road, Pune", activity.addressField.getText().toString());
        assertEquals("101", activity.refIdView.getText().toString());

        activity.nameField.setText("Dr. Asha V. Kulkarni");
        activity.addressField.setText("5 River Road, Pune");
        activity.updateButton.performClick();
        // Closing the screen marks the answer as handled, so the test waits for isFinishing.
        await(activity::isFinishing);
        assertTrue(ShadowToast.showedToast("Success"));
        assertEquals("Dr. Asha V. Kulkarni", preferences().getString("name", null));
        assertEquals("5 River Road, Pune", preferences().getString("address", null));
        assertEquals("101", preferences().getString("ref_id", null));
        assertEquals(MOBILE, preferences().getString("contact", null));
        assertEquals("asha@clinic.example", preferences().getString("email_id", null));
    }

    @Test
    public void shortNameSendsNothing() throws Exception {
        // A single word padded with spaces, which the screen must reject before any request is
        // made.
        activity.nameField.setText("  Asha  ");
        activity.updateButton.performClick();
        assertTrue(ShadowToast.showedToast("Please enter valid full name"));
        // This gives any stray request time to answer; a toast count of one then shows that none
        // was sent.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Dr. Asha Verma", preferences().getString("name", null));
    }

    @Test
    public void refusalShowsTheServerMessageAndStays() throws Exception {
        // Stored before the screen is built again, so the new screen reads an id that the seeded
        // backend does not know.
        preferences().edit().putString("ref_id", "999").commit();
        activity = Robolectric.buildActivity(DoctorProfileUpdate.class).setup().get();
        activity.updateButton.performClick();
        awaitToast("Doctor not found");
        assertFalse(activity.isFinishing());
        assertEquals("Dr. Asha Verma", preferences().getString("name", null));
    }
}
