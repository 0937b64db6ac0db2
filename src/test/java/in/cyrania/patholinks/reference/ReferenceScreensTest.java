/*
 * Robolectric tests of the send-reference form and the My references list, against the backend
 * with a logged-in doctor. sendScreen opens the form for lab 1, and send fills the patient's name,
 * mobile and test, then presses send. Neither helper waits, so a test whose send should succeed
 * awaits isFinishing before it opens the list. references() opens the list and waits until both of
 * its loads have shown a toast. The tests check form validation, what a sent reference shows,
 * reloading, dialling, and confirmed deletion.
 */
package in.cyrania.patholinks.reference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ReferenceScreensTest extends BackendTest {

    @Before
    public void logInFirst() {
        logIn();
    }

    private static Send_Refrence_Activity sendScreen() {
        // These extras use the labId and LabName keys that the lab list passes when it opens this
        // screen.
        Intent intent = new Intent(context(), Send_Refrence_Activity.class)
                .putExtra("labId", "1").putExtra("LabName", "City Pathology");
        return Robolectric.buildActivity(Send_Refrence_Activity.class, intent).setup().get();
    }

    private static Send_Refrence_Activity send(String patient, String mobile, String test) {
        Send_Refrence_Activity activity = sendScreen();
        activity.patientName.setText(patient);
        activity.patientMobile.setText(mobile);
        activity.testName.setText(test);
        activity.sendBtn.performClick();
        return activity;
    }

    private static MyRefrence_Activity.ReferenceAdapter.ReferenceViewHolder row(MyRefrence_Activity activity, int position) {
        return (MyRefrence_Activity.ReferenceAdapter.ReferenceViewHolder) shownRow(activity.recyclerView, position);
    }

    /** Opens My references once both loads (on create and on resume) have answered. */
    private static ActivityController<MyRefrence_Activity> references() throws Exception {
        // The toast count is read before the build because earlier sends in the same test have
        // already shown toasts. Waiting for the count plus two therefore counts only this screen's
        // two loads.
        int toasts = ShadowToast.shownToastCount();
        ActivityController<MyRefrence_Activity> controller = Robolectric.buildActivity(MyRefrence_Activity.class).setup();
        await(() -> ShadowToast.shownToastCount() == toasts + 2);
        return controller;
    }

    @Test
    public void incompleteFormSendsNothing() throws Exception {
        // The heading is built from the LabName extra.
        assertEquals("Send Reference to City Pathology", sendScreen().sendTo.getText().toString());
        // A one-word patient name is refused, and the screen stays open.
        assertFalse(send("Ravi", "9811111111", "CBC").isFinishing());
        assertTrue(ShadowToast.showedToast("Please enter full patient name"));
        // A nine-digit mobile is refused.
        send("Ravi Kale", "981111111", "CBC");
        assertTrue(ShadowToast.showedToast("Please enter patient mobile/contact"));
        // A test name that is a single letter padded with spaces is refused.
        send("Ravi Kale", "9811111111", " C ");
        assertTrue(ShadowToast.showedToast("Please enter atleast one test"));
        // None of the three refused sends reached the backend, so a fresh list is empty.
        assertEquals(0, references().get().adapter.getItemCount());
    }

    @Test
    public void sentReferenceIsListedInMyReferences() throws Exception {
        Send_Refrence_Activity sent = send("Ravi Kale", "9811111111", "CBC, Lipid profile");
        // A successful send finishes the screen. Waiting for that ensures the reference is stored
        // before the list is opened.
        await(sent::isFinishing);
        assertTrue(ShadowToast.showedToast("OK"));

        MyRefrence_Activity activity = references().get();
        assertEquals(1, activity.adapter.getItemCount());
        MyRefrence_Activity.ReferenceAdapter.ReferenceViewHolder row = row(activity, 0);
        assertEquals("Ravi Kale", row.nameView.getText().toString());
        assertEquals("9811111111", row.mobileView.getText().toString());
        assertEquals("City Pathology", row.labNameView.getText().toString());
        assertEquals("CBC, Lipid profile", row.testNameView.getText().toString());
        assertEquals("Pending", row.statusView.getText().toString());
        // Only non-emptiness is checked because the refer time depends on when the send ran.
        assertFalse(row.referTimeView.getText().toString().isEmpty());
    }

    @Test
    public void referencesReloadOnResumeAndSwipe() throws Exception {
        ActivityController<MyRefrence_Activity> controller = references();
        MyRefrence_Activity activity = controller.get();
        await(send("Ravi Kale", "9811111111", "CBC")::isFinishing);
        // Pausing and resuming triggers the on-resume load, which picks up the reference sent
        // after the screen opened.
        controller.pause().resume();
        await(() -> activity.adapter.getItemCount() == 1);
        await(send("Mohan Das", "9822222222", "CBC")::isFinishing);
        // The second reference appears only through the swipe reload.
        swipe(activity.refreshLayout);
        await(() -> activity.adapter.getItemCount() == 2);
    }

    @Test
    public void referenceMobileDialsOnYes() throws Exception {
        await(send("Ravi Kale", "9811111111", "CBC")::isFinishing);
        MyRefrence_Activity activity = references().get();
        row(activity, 0).mobileView.performClick();
        answer("Dial for call ?", true);
        // As with labs, +91 is put in front of the ten-digit mobile.
        assertDialed(activity, "tel:+919811111111");
    }

    @Test
    public void deleteAsksThenRemovesTheReference() throws Exception {
        await(send("Ravi Kale", "9811111111", "CBC")::isFinishing);
        MyRefrence_Activity activity = references().get();
        row(activity, 0).deleteButton.performClick();
        answer("Confirm Delete ?", false);
        // After a declined delete, a freshly opened list still holds the reference.
        assertEquals(1, references().get().adapter.getItemCount());

        // The same screen is used again, since declining left its row in place.
        row(activity, 0).deleteButton.performClick();
        answer("Confirm Delete ?", true);
        await(() -> activity.adapter.getItemCount() == 0);
        // Besides the open screen's own list emptying, a fresh load confirms the backend no longer
        // holds the reference.
        assertEquals(0, references().get().adapter.getItemCount());
    }
}
