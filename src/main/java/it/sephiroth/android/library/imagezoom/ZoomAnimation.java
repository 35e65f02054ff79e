/*
 * Runnable posted to the view's main-thread handler that plays one animated zoom. Each run sets
 * the zoom to startScale plus the cubic ease-out of the elapsed time, keeping the focus point in
 * place, and posts itself again until the duration has passed.
 */
package it.sephiroth.android.library.imagezoom;

// Runnable that eases the zoom animation
final class ZoomAnimation implements Runnable {
    private final float durationMs; // duration in milliseconds
    private final long startTime;

    final ImageViewTouchBase view;
    private final float deltaScale;
    private final float startScale;
    private final float focusX;
    private final float focusY;

    ZoomAnimation(final ImageViewTouchBase a_view, final float a_durationMs,
            final long a_startTime, final float a_deltaScale,
            final float a_startScale, final float a_focusX,
            final float a_focusY) {
        this.view = a_view;
        this.durationMs = a_durationMs;
        this.startTime = a_startTime;
        this.deltaScale = a_deltaScale;
        this.startScale = a_startScale;
        this.focusX = a_focusX;
        this.focusY = a_focusY;
    }

    @Override
    public final void run() {
        final long lv_now = System.currentTimeMillis();
        // Capping at the duration makes the last frame land exactly on startScale + deltaScale.
        // For example, with start 1, delta 1 and 200 ms, at 100 ms easeOut gives 0.875, so the
        // zoom is 1.875.
        final float lv_currentMs = Math.min( this.durationMs, lv_now - this.startTime );
        final float target = (float) this.view.easing
                .easeOut( lv_currentMs, this.deltaScale, this.durationMs );
        this.view.scaleTo( this.startScale + target, this.focusX,
                this.focusY );
        if ( lv_currentMs < this.durationMs ) {
            this.view.handler.post( this );
        } else {
            final float lv_currentScale = this.view.getScale();
            // Reports the zoom actually reached, so ImageViewTouch can set the direction of the
            // next double-tap.
            this.view.onZoomAnimationCompleted( lv_currentScale );
            this.view.center();
        }
    }
}
