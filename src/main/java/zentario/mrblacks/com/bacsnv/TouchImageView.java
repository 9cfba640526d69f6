/*
 * Keeps one shared matrix for pinch zoom and pan. The first pinch copies the fit on screen into
 * that matrix and switches the view to MATRIX scale type. After that, the scale detector scales
 * the matrix about the pinch focus, and one-finger moves translate it once the zoom is above 1.
 * Every touch down also tells the parent whether to stop intercepting.
 */
package zentario.mrblacks.com.bacsnv;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * The page image of swipe_layout. It shows the image as Glide fits it until a two-finger pinch
 * zooms it; while zoomed, a one-finger drag pans it instead of paging.
 */
public class TouchImageView extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Product of every pinch factor so far, never reset; pinching back below 1 brings paging back,
     * but the view stays on MATRIX scale type with the last matrix.
     */
    private float zoom = 1f;
    private float lastX, lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (getScaleType() != ScaleType.MATRIX) {
                    // the pinch starts from the fit that is on screen
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                float factor = detector.getScaleFactor();
                // Two pinch steps with factors 1.2 and 1.25 leave zoom at 1.5, and postScale
                // compounds the same factors onto the matrix about each step's focus.
                zoom *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            // the ViewPager keeps paging unless the image is zoomed or pinched
            getParent().requestDisallowInterceptTouchEvent(zoom > 1f || event.getPointerCount() > 1);
        } else if (action == MotionEvent.ACTION_MOVE && zoom > 1f && event.getPointerCount() == 1) {
            // lastX and lastY were written at the end of the previous call, so the first move
            // after ACTION_DOWN pans by the distance from the down point.
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(matrix);
        }
        // after a finger lifts, the drag goes on from the finger that stays
        int stays = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(stays);
        lastY = event.getY(stays);
        // Returning true, including for ACTION_DOWN, makes this view receive the rest of the
        // gesture, so the later moves can pan.
        return true;
    }
}
