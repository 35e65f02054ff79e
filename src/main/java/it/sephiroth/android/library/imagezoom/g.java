package it.sephiroth.android.library.imagezoom;

// Runnable that eases the zoom animation
final class g implements Runnable {
    private final float b; // duration in milliseconds
    private final long c;

    final ImageViewTouchBase a;
    private final float d;
    private final float e;
    private final float f;
    private final float g;

    g(final ImageViewTouchBase a_view, final float a_timesamount,
            final long a_startTime, final float a_startScale,
            final float a_targetScale, final float a_focusX,
            final float a_focusY) {
        this.a = a_view;
        this.b = a_timesamount;
        this.c = a_startTime;
        this.d = a_startScale;
        this.e = a_targetScale;
        this.f = a_focusX;
        this.g = a_focusY;
    }

    @Override
    public final void run() {
        final long lv_now = System.currentTimeMillis();
        // Elapsed time is clamped to the duration, so the last frame is evaluated exactly at its
        // end. For example, 320 ms elapsed with a 300 ms duration evaluates at 300.
        final float lv_currentMs = Math.min( this.b, lv_now - this.c );
        final float target = (float) this.a.k
                .b( lv_currentMs, this.d, this.b );
        this.a.a( this.e + target, this.f,
                this.g );
        // Reposts itself each frame until the duration is reached. The closing calls on a run
        // once, on the frame that reaches it.
        if ( lv_currentMs < this.b ) {
            this.a.o.post( this );
        } else {
            final float lv_deltaScale = this.a.e();
            this.a.a( lv_deltaScale );
            this.a.f();
        }
    }
}
