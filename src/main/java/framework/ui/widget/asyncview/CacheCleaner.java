package framework.ui.widget.asyncview;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps BitmapProcessor's loaders going: while requests are submitted (running), every slot holds a
 * live LoaderThread, and one that has shown no activity for STALL_MS, stuck on a slow download, is
 * interrupted and replaced. The first loader prefers pending requests, serving the newest from the
 * caches and leaving downloads to the others.
 */
final class CacheCleaner extends TimerTask {
        private static final long STALL_MS = 20000;

        private final BitmapProcessor processor;

        CacheCleaner(BitmapProcessor a_processor) {
                processor = a_processor;
                new Timer("BitmapProcessor", true).schedule(this, 0, 100);
        }

        @Override
        public final void run() {
                if (!processor.running) return;
                long now = System.currentTimeMillis();
                LoaderThread[] loaders = processor.loaders;
                for (int i = 0; i < loaders.length; i++) {
                        LoaderThread loader = loaders[i];
                        if (loader != null && loader.isAlive() && now - loader.lastActivity < STALL_MS) continue;
                        if (loader != null) loader.interrupt();
                        loader = new LoaderThread(processor);
                        loader.preferPending = i == 0;
                        loader.setDaemon(true);
                        loaders[i] = loader;
                        loader.start();
                }
        }
}
