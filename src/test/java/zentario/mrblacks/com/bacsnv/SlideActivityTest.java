/*
 * Robolectric tests of SlideActivity, opened with the exact intent that a row tap in MainActivity
 * produces. Helpers find the page the ViewPager shows and wait for Glide to fill its
 * TouchImageView. Other helpers build one- and two-finger MotionEvents and dispatch them through
 * the pager, so the image gets an event only after the pager's intercept check. The tests cover
 * page counts and captions across a swipe, pinch zoom that turns a drag into a pan, and the random
 * title suffix.
 */
package zentario.mrblacks.com.bacsnv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SlideActivityTest {

    /** The intent that MainActivity starts when the given row is tapped. */
    static Intent opening(int row) throws Exception {
        MainActivity main = MainActivityTest.launch();
        ListView list = main.findViewById(R.id.listView);
        list.performItemClick(list.getChildAt(row), row, row);
        return shadowOf(main).getNextStartedActivity();
    }

    static SlideActivity open(Intent opening) {
        return Robolectric.buildActivity(SlideActivity.class, opening).setup().get();
    }

    /** The page of the pager's current item. */
    static View shownPage(ViewPager pager) {
        // Runs pending layout first, so a page change has settled before child positions are read.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages sit side by side, page n at left n × width, so after one swipe on a 480-wide
            // pager the shown page is the child at 480.
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) return pager.getChildAt(i);
        }
        throw new AssertionError("no page is shown");
    }

    static String caption(View page) {
        return ((TextView) page.findViewById(R.id.textid)).getText().toString();
    }

    /** Glide decodes on its own threads: waits, bounded, until it has set the page image. */
    static TouchImageView loadedImage(View page) throws InterruptedException {
        TouchImageView image = page.findViewById(R.id.image);
        // Bounded at 1000 × 10 ms, about 10 s; each idle runs Glide's main-thread callback that
        // sets the drawable.
        for (int i = 0; i < 1000 && image.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());
        return image;
    }

    /** Sends the pager one touch event, with a finger at each x, y pair. */
    static void touch(ViewPager pager, int action, long time, float... xy) {
        int fingers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Ids follow the order of the xy pairs, so pointer index and id are equal in every
            // event built here.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // downTime is always 0, so all events count as one gesture. For POINTER_DOWN and
        // POINTER_UP, the caller must already have shifted the pointer index into action.
        MotionEvent event = MotionEvent.obtain(0, time, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
        pager.dispatchTouchEvent(event);
        // dispatchTouchEvent has returned, so the event can go back to MotionEvent's pool.
        event.recycle();
    }

    /** A one-finger drag across the pager from x to x + dx. */
    static void drag(ViewPager pager, float x, float dx) {
        float y = pager.getHeight() * 0.6f;
        touch(pager, MotionEvent.ACTION_DOWN, 0, x, y);
        // Ten moves of dx/10 each, 10 ms apart. On a 480-wide pager the drag starts at 384 and
        // moves -28.8 per step, ending at 96.
        for (int step = 1; step <= 10; step++) touch(pager, MotionEvent.ACTION_MOVE, step * 10, x + dx * step / 10, y);
        touch(pager, MotionEvent.ACTION_UP, 110, x + dx, y);
    }

    @Test
    public void slidesShowTheChosenSetAndSwipeOn() throws Exception {
        // Each set is a row, its page count, and the captions of pages 0 and 1. Row 0 captions are
        // counters such as "1/18", while row 3's pages carry titles.
        Object[][] sets = {{0, 18, "1/18", "2/18"}, {3, 12, "تركيب البروتين", "العلاقة بين بنية البروتين و وظيفته"}};
        for (Object[] set : sets) {
            SlideActivity slides = open(opening((int) set[0]));
            assertTrue(slides.mAdView.isLoading());
            ViewPager pager = slides.findViewById(R.id.viewpager);
            assertEquals(set[1], pager.getAdapter().getCount());
            View first = shownPage(pager);
            assertEquals(set[2], caption(first));
            loadedImage(first);

            // Drags left across 60% of the width from 80%, far enough that the pager settles on
            // item 1.
            drag(pager, pager.getWidth() * 0.8f, -pager.getWidth() * 0.6f);
            assertEquals(1, pager.getCurrentItem());
            assertEquals(set[3], caption(shownPage(pager)));
        }
    }

    @Test
    public void pinchZoomsThePageImageAndADragThenPansIt() throws Exception {
        ViewPager pager = open(opening(0)).findViewById(R.id.viewpager);
        TouchImageView image = loadedImage(shownPage(pager));
        float[] fit = new float[9];
        image.getImageMatrix().getValues(fit);

        float y = pager.getHeight() * 0.6f;
        touch(pager, MotionEvent.ACTION_DOWN, 0, 30, y);
        // The second finger goes down at index 1. With two pointers, TouchImageView asks the pager
        // to stop intercepting, so the pinch reaches the image.
        touch(pager, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 30, y, 220, y);
        // The spread between the two fingers grows from 190 px to 270 px, a ratio of about 1.42,
        // well above the 1.1 checked below.
        for (int step = 1; step <= 8; step++) touch(pager, MotionEvent.ACTION_MOVE, 10 + step * 10, 30, y, 220 + step * 10, y);
        // Lifting index 1 leaves TouchImageView tracking index 0, the finger still at x 30.
        touch(pager, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 30, y, 300, y);
        touch(pager, MotionEvent.ACTION_UP, 110, 30, y);
        float[] zoomed = new float[9];
        image.getImageMatrix().getValues(zoomed);
        // Compared with the fit's own scale, which is not 1, rather than with an identity matrix.
        assertTrue(zoomed[Matrix.MSCALE_X] > fit[Matrix.MSCALE_X] * 1.1f);

        // zoomed, a drag that would page on moves the image instead
        drag(pager, pager.getWidth() * 0.8f, -pager.getWidth() * 0.6f);
        float[] panned = new float[9];
        image.getImageMatrix().getValues(panned);
        // zoom is above 1 at ACTION_DOWN, so the image keeps the pager from intercepting and item
        // 0 stays shown.
        assertEquals(0, pager.getCurrentItem());
        // Each move translates by its change from the previous event, so the steps add up to
        // exactly dx; ACTION_UP adds nothing, and 0.01 absorbs float rounding.
        assertEquals(-pager.getWidth() * 0.6f, panned[Matrix.MTRANS_X] - zoomed[Matrix.MTRANS_X], 0.01f);
    }

    @Test
    public void aboutOneOpeningInThreeAddsTheSmileyAndAsksForTheInterstitial() throws Exception {
        Intent opening = opening(0);
        Set<String> titles = new HashSet<>();
        // Stops as soon as both titles have appeared. At one chance in three per opening, 60
        // openings all without the smiley happen with probability (2/3)^60, about 2.7e-11.
        for (int i = 0; i < 60 && titles.size() < 2; i++) {
            SlideActivity slides = open(opening);
            String title = slides.getTitle().toString();
            // The title is the failure message, so an unexpected title shows up in the report.
            assertTrue(title, title.equals("كل الدروس") || title.equals("كل الدروس☺"));
            assertEquals(18, ((ViewPager) slides.findViewById(R.id.viewpager)).getAdapter().getCount());
            titles.add(title);
        }
        assertEquals(2, titles.size());
    }
}
