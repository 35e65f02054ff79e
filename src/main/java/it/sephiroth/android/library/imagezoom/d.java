package it.sephiroth.android.library.imagezoom;

import android.view.ScaleGestureDetector;

// Listener that recognizes scaling (pinch) gestures.
public final class d extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    protected boolean a = false;
    final ImageViewTouch b;

    public d(final ImageViewTouch a_view) {
        this.b = a_view;
    }

    @Override
    public final boolean onScale(final ScaleGestureDetector a_detector) {
        // The first call after construction only arms flag a and does not scale. After that,
        // events with no span change are ignored.
        final float lv_diff = a_detector.getCurrentSpan() - a_detector.getPreviousSpan();
        final float lv_targetScale = this.b.e() *
                a_detector.getScaleFactor();
        if (!this.b.i) return true;
        if (a && lv_diff != 0.0f) {
                this.b.q = true;
                // Clamps the target scale between b.c() - 0.1 and b.b().
                final float lv_boundedScale = Math.min(this.b.b(), Math.max(
                        lv_targetScale, this.b.c() - 0.1f));
                this.b.a(lv_boundedScale, a_detector.getFocusX(),
                        a_detector.getFocusY());
                this.b.e = 1;
                this.b.invalidate();
        } else a = true;
        // Returning true even when nothing was applied makes the detector take each scale factor
        // from the previous event instead of accumulating.
        return true;
    }
}
