/*
 * Tests the home screen's case list against BackendTest's backend after logIn stores the seeded
 * doctor. Setup waits until the adapter is set, which marks the first load as answered, and row
 * lays out the list and returns a typed row holder. The cases cover the fields shown in a row and
 * a reload on swipe, and a stopped server. They also cover the menu and the screens it opens,
 * opening and sharing an approved report through its preview link, refusing a report that is not
 * approved, dialing after a Yes, and logging out after a confirmation.
 */
package in.cyrania.patholinks.reference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class HomeActivityTest extends BackendTest {
    /**
     * Every preview link starts with this prefix; previewCaseId decodes the rest.
     */
    private static final String PREVIEW = "https://lab-reports.example/customer/preview/";
    private HomeActivity activity;

    @Before
    public void openHome() throws Exception {
        logIn();
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The adapter field is null until the first list answer arrives, so this waits for the
        // load.
        await(() -> activity.adapter != null);
    }

    private HomeActivity.CaseAdapter.CaseViewHolder row(int position) {
        return (HomeActivity.CaseAdapter.CaseViewHolder) shownRow(activity.recyclerView, position);
    }

    @Test
    public void listsTheDoctorsCasesAndReloadsOnSwipe() throws Exception {
        // Once the list has loaded, both the spinner and the refresh indicator are off.
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertFalse(activity.refreshLayout.isRefreshing());
        assertEquals(2, activity.adapter.getItemCount());
        HomeActivity.CaseAdapter.CaseViewHolder row = row(0);
        assertEquals("Sunil Joshi", row.patientNameView.getText().toString());
        assertEquals("9811111111", row.patientMobileView.getText().toString());
        assertEquals("City Pathology", row.labNameView.getText().toString());
        assertEquals("9000000001", row.labMobileView.getText().toString());
        assertEquals("CP-501", row.caseIdView.getText().toString());
        // The amounts are shown as served: 1200 less a 200 discount is 1000, all of it received,
        // so 0 is pending.
        assertEquals("1200", row.totalAmountView.getText().toString());
        assertEquals("200", row.discountView.getText().toString());
        assertEquals("1000", row.amountAfterDiscountView.getText().toString());
        assertEquals("1000", row.totalReceivedView.getText().toString());
        assertEquals("0", row.amountPendingView.getText().toString());
        assertEquals("2026-12-01", row.reportingDateView.getText().toString());

        // A reload sets a new adapter instead of changing the old one, so keeping the first lets
        // the test detect the reload.
        HomeActivity.CaseAdapter first = activity.adapter;
        swipe(activity.refreshLayout);
        // The spinner shows at once on a swipe, before any answer arrives.
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        await(() -> activity.adapter != first);
        assertEquals(2, activity.adapter.getItemCount());
    }

    @Test
    public void unreachableServerGivesFailureAndHidesSpinners() throws Exception {
        // Stopped before the screen is built, so its first request fails.
        backend.stop();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        awaitToast("Failure");
        assertEquals(View.GONE, home.progressBar.getVisibility());
        assertFalse(home.refreshLayout.isRefreshing());
    }

    @Test
    public void menuHoldsSearchAndTheScreensItOpens() {
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.search_bar).getActionView() instanceof SearchView);
        // The Add_doctor view, unlike the other two, is a view on the screen, so it is clicked
        // rather than picked from the menu.
        activity.findViewById(R.id.Add_doctor).performClick();
        assertStarted(MyLabs_Activity.class);
        shadowOf(activity).clickMenuItem(R.id.profile_update);
        assertStarted(DoctorProfileUpdate.class);
        shadowOf(activity).clickMenuItem(R.id.refrence_list);
        assertStarted(MyRefrence_Activity.class);
    }

    private void assertStarted(Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void approvedReportOpensItsPreviewLink() throws Exception {
        // Row 0 is the approved case in the seed data.
        row(0).openPdfButton.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("2767", previewCaseId(view.getData().toString()));
    }

    /** The number that a preview link carries. */
    private static String previewCaseId(String link) throws Exception {
        // Fails with the link itself as the message if the prefix differs.
        assertTrue(link, link.startsWith(PREVIEW));
        // The tail is URL-decoded first, since Base64 text can contain characters that links
        // escape.
        String encoded = URLDecoder.decode(link.substring(PREVIEW.length()), "UTF-8");
        return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    @Test
    public void approvedReportIsSharedWithTheDoctorsName() throws Exception {
        row(0).shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Hi, This is Dr. Asha Verma, PFA my Lab Report.", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the preview link, a blank line, then "Conducted at" and the lab name;
        // splitting on that joint gives both parts.
        String[] text = send.getStringExtra(Intent.EXTRA_TEXT).split("\n\nConducted at ");
        assertEquals("2767", previewCaseId(text[0]));
        assertEquals("City Pathology", text[1]);
    }

    @Test
    public void reportNotApprovedIsNeitherOpenedNorShared() {
        // A baseline is taken because earlier toasts remain in the count.
        int toastsBefore = ShadowToast.shownToastCount();
        row(1).openPdfButton.performClick();
        row(1).shareButton.performClick();
        // One warning per press, so two in all, and neither press starts an activity.
        assertEquals(2, ShadowToast.shownToastCount() - toastsBefore);
        assertTrue(ShadowToast.showedToast("Report is not ready!! Please try again later.."));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void callsDialTheLabAndThePatientOnYesOnly() {
        row(0).labCallButton.performClick();
        // Yes dials the number as shown in the row, with +91 in front.
        answer("Dial for call ?", true);
        assertDialed(activity, "tel:+919000000001");
        row(1).patientCallButton.performClick();
        answer("Dial for call ?", true);
        assertDialed(activity, "tel:+919822222222");
        row(0).patientCallButton.performClick();
        // No closes the dialog without dialing.
        answer("Dial for call ?", false);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void logoutAsksThenClearsPreferencesAndReturnsToLogin() {
        shadowOf(activity).clickMenuItem(R.id.logout);
        // No leaves both the stored profile and the screen as they were.
        answer("Continue Logout ?", false);
        assertEquals("101", preferences().getString("ref_id", null));
        assertFalse(activity.isFinishing());

        shadowOf(activity).clickMenuItem(R.id.logout);
        answer("Continue Logout ?", true);
        // Yes clears every stored preference, not only the profile keys.
        assertTrue(preferences().getAll().isEmpty());
        assertTrue(activity.isFinishing());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flags must equal FLAG_ACTIVITY_CLEAR_TOP exactly, so any added flag fails this
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, login.getFlags());
    }
}
