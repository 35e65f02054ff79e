package framework.ui.widget.asyncview;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A network stream may skip fewer bytes than asked, or none before the end, which makes the
 * decoder stop early; skip here reads through until n bytes are passed or the stream ends.
 */
final class StreamSource extends FilterInputStream {

        StreamSource(InputStream in) {
                super(in);
        }

        @Override
        public long skip(long n) throws IOException {
                long skipped = 0;
                while (skipped < n) {
                        long step = in.skip(n - skipped);
                        if (step == 0) {
                                if (read() < 0) break;
                                step = 1;
                        }
                        skipped += step;
                }
                return skipped;
        }
}
