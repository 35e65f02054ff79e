package it.sephiroth.android.library.imagezoom;

import android.view.ScaleGestureDetector;

// Listener that recognizes scaling (pinch) gestures.
public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    protected boolean armed = false;
    final ImageViewTouch view;

    public ScaleListener(final ImageViewTouch a_view) {
        this.view = a_view;
    }

    @Override
    public final boolean onScale(final ScaleGestureDetector a_detector) {
        // The first call after construction only sets the armed flag and does not scale. After that,
        // events with no span change are ignored.
        final float lv_diff = a_detector.getCurrentSpan() - a_detector.getPreviousSpan();
        final float lv_targetScale = this.view.getScale() *
                a_detector.getScaleFactor();
        if (!this.view.scaleEnabled) return true;
        if (armed && lv_diff != 0.0f) {
                this.view.userScaled = true;
                // Clamps the target scale between view.getMinScale() - 0.1 and view.getMaxScale().
                final float lv_boundedScale = Math.min(this.view.getMaxScale(), Math.max(
                        lv_targetScale, this.view.getMinScale() - 0.1f));
                this.view.scaleTo(lv_boundedScale, a_detector.getFocusX(),
                        a_detector.getFocusY());
                this.view.doubleTapDirection = 1;
                this.view.invalidate();
        } else armed = true;
        // Returning true even when nothing was applied makes the detector take each scale factor
        // from the previous event instead of accumulating.
        return true;
    }
}
