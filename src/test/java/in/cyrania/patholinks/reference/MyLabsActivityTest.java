/*
 * Robolectric tests of the attached-labs screen, run against the backend with a logged-in doctor.
 * Before each test the activity is built and the test waits for its list to load. The tests then
 * check the text of each row, the share intent, dialling a mobile after a confirmation, and the
 * reference button, which opens Send_Refrence_Activity with the lab's id and name as extras.
 */
package in.cyrania.patholinks.reference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MyLabsActivityTest extends BackendTest {
    private MyLabs_Activity activity;

    @Before
    public void openLabs() throws Exception {
        logIn();
        activity = Robolectric.buildActivity(MyLabs_Activity.class).setup().get();
        // The adapter is still null right after setup, so waiting for it keeps every test from
        // reading rows before the labs have loaded.
        await(() -> activity.adapter != null);
    }

    private MyLabs_Activity.LabAdapter.LabViewHolder row(int position) {
        // The row at position is cast to the lab holder so its fields can be read directly.
        return (MyLabs_Activity.LabAdapter.LabViewHolder) shownRow(activity.recyclerView, position);
    }

    @Test
    public void listsTheAttachedLabsAndReloadsOnSwipe() throws Exception {
        assertEquals(2, activity.adapter.getItemCount());
        MyLabs_Activity.LabAdapter.LabViewHolder row = row(0);
        assertEquals("City Pathology", row.labNameView.getText().toString());
        assertEquals("Ravi Kumar", row.ownerNameView.getText().toString());
        assertEquals("12 MG Road, Pune", row.centreAddressView.getText().toString());
        assertEquals("9000000001", row.mobileView.getText().toString());
        assertEquals("Sunrise Labs", row(1).labNameView.getText().toString());
        assertTrue(ShadowToast.showedToast("Report is not ready!!"));

        // The old adapter is kept so the wait below can tell when a reload has happened. A new
        // adapter instance shows that the swipe reloaded the list, rather than the test counting
        // the same two rows again.
        MyLabs_Activity.LabAdapter first = activity.adapter;
        swipe(activity.refreshLayout);
        await(() -> activity.adapter != first);
        assertEquals(2, activity.adapter.getItemCount());
    }

    @Test
    public void labIsSharedWithItsMobileAndMap() {
        row(0).shareButton.performClick();
        // The started intent wraps the ACTION_SEND intent in EXTRA_INTENT, as a chooser does, so
        // the share text is read from the inner intent.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share text has three lines: the lab name, "Mobile:" with the number, and the lab's
        // map link.
        assertEquals("City Pathology\nMobile:9000000001\nhttps://maps.example/city-pathology",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void labMobileDialsOnYes() {
        row(1).mobileView.performClick();
        answer("Dial for call ?", true);
        // The dialled URI puts +91 in front of the ten-digit mobile.
        assertDialed(activity, "tel:+919000000003");
    }

    @Test
    public void labButtonOpensSendReferenceForThatLab() {
        row(1).refButton.performClick();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Send_Refrence_Activity.class.getName(), send.getComponent().getClassName());
        // The lab id travels as the string "3", under the same keys that sendScreen below uses.
        assertEquals("3", send.getStringExtra("labId"));
        assertEquals("Sunrise Labs", send.getStringExtra("LabName"));
    }
}
