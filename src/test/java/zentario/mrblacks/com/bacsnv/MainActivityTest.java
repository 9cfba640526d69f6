/*
 * Robolectric tests that start MainActivity from the package's launch intent and check its title,
 * banner, category rows, rating dialog and row taps. The launch helper is also used by
 * SlideActivityTest, so every activity under test begins from a MainActivity started this way.
 * Test order does not matter because launch clears AppRate's static state. The rating test relies
 * on the preference file, which the test itself fills.
 */
package zentario.mrblacks.com.bacsnv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

import hotchemi.android.rate.AppRate;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the manifest's launcher activity as Android starts it. */
    static MainActivity launch() throws ReflectiveOperationException {
        // AppRate keeps the activity of its first start: each start here begins without it
        Field singleton = AppRate.class.getDeclaredField("singleton");
        // set(null, ...) works only on a static field, and setAccessible lets the write through
        // even if the field is private.
        singleton.setAccessible(true);
        singleton.set(null, null);
        Context context = RuntimeEnvironment.getApplication();
        Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() runs the activity through create, start, resume and visible, so the list rows
        // and the banner request exist when launch returns.
        return Robolectric.buildActivity(MainActivity.class, start).setup().get();
    }

    @Test
    public void mainScreenShowsTitleBannerAndCategoriesInOrder() throws Exception {
        MainActivity activity = launch();

        assertEquals("مادة العلوم الطبيعية BAC", activity.getTitle().toString());
        assertTrue(activity.adView.isLoading());
        ListView list = activity.findViewById(R.id.listView);
        String[] names = {"كل الدروس", "َملخص كامل للدروس", "حلول تمارين الكتاب المدرسي", "مخططات تحصيلية", "رسومات"};
        assertEquals(names.length, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            // getChildAt works by position only because setup has laid out all five rows; a row
            // scrolled out of view would give null.
            TextView row = list.getChildAt(i).findViewById(R.id.title);
            assertEquals(names[i], row.getText().toString());
        }
    }

    @Test
    public void ratingDialogShowsOnTheTenthLaunchOfAnOldInstall() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // 4 × 24 × 60 × 60 × 1000 = 345,600,000 ms back, so the install counts as four days old.
        long fourDaysAgo = System.currentTimeMillis() - 4L * 24 * 60 * 60 * 1000;
        // These are AppRate's own preference file and keys, written with commit so they are on
        // disk before AppRate first reads them.
        context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit()
                .putLong("android_rate_install_date", fourDaysAgo)
                .putInt("android_rate_launch_times", 8)
                .commit();

        // With 8 launches stored, this start makes 9 and shows nothing; the next start makes 10,
        // and only then does the dialog appear.
        launch();
        assertNull(ShadowDialog.getLatestDialog());

        launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable, so the back key or a tap outside cannot dismiss it; the user must pick
        // one of the three buttons.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(context.getString(R.string.rate_dialog_ok), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(context.getString(R.string.rate_dialog_cancel), dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        assertEquals(context.getString(R.string.rate_dialog_no), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals(context.getString(R.string.rate_dialog_title), shadowOf(dialog).getTitle().toString());

        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Runs the work the click posted to the main looper before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The test expects MainActivity to log the button's which value under its class name;
        // BUTTON_NEUTRAL is -3, so the first entry must read "-3".
        assertEquals(Integer.toString(AlertDialog.BUTTON_NEUTRAL), ShadowLog.getLogsForTag(MainActivity.class.getName()).get(0).msg);
    }

    @Test
    public void tappingARowOpensItsSlides() throws Exception {
        MainActivity activity = launch();
        ListView list = activity.findViewById(R.id.listView);

        // Each pair is a row position and the id extra it must send: row 0 sends 1, row 3 sends 3;
        // getIntExtra's default 0 makes a missing extra fail.
        int[][] rows = {{0, 1}, {3, 3}};
        for (int[] row : rows) {
            list.performItemClick(list.getChildAt(row[0]), row[0], row[0]);
            // getNextStartedActivity removes the intent it returns, so the second row's check sees
            // only its own start.
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(SlideActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(row[1], opened.getIntExtra("id", 0));
            assertEquals(((TextView) list.getChildAt(row[0]).findViewById(R.id.title)).getText().toString(), opened.getStringExtra("title"));
        }
    }
}
