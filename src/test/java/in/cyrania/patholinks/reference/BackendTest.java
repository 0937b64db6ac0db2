package in.cyrania.patholinks.reference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.BackendStub;

/**
 * Runs each test against a fresh backend stand-in on a free port, with a device id set.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    static final String MOBILE = "9876543210";
    protected BackendStub backend;

    @Before
    public void startBackend() throws Exception {
        try (FileReader seed = new FileReader("stubs/seed.json", StandardCharsets.UTF_8)) {
            backend = new BackendStub(seed, 0);
        }
        backend.start();
        System.setProperty("api.base.url", "http://127.0.0.1:" + backend.port() + "/");
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences preferences() {
        return context().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
    }

    /** Stores the profile of the first seeded doctor, as VerifyOtpCallback leaves it. */
    static void logIn() {
        preferences().edit().putString("mobile", MOBILE).putString("ref_id", "101")
                .putString("name", "Dr. Asha Verma").putString("contact", MOBILE)
                .putString("address", "21 Hill Road, Pune").putString("email_id", "asha@clinic.example").commit();
    }

    /** Runs the main looper until condition holds, for at most five seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lays out the list and gives the holder of the row at position. */
    static RecyclerView.ViewHolder shownRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Pulls the list down: runs the refresh listener, as SwipeRefreshLayout does. */
    static void swipe(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Checks the latest dialog's title and presses Yes or No. */
    static void answer(String title, boolean yes) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertDialed(Activity activity, String number) {
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(number, dial.getData().toString());
    }

    /** Waits for a toast with that text. */
    static void awaitToast(String text) throws InterruptedException {
        await(() -> ShadowToast.showedToast(text));
    }
}
