/*
 * Posted after a backward part switch: jumps to index imageUrls.size() without animation, clears
 * isLoaded to allow the next switch, and re-arms the first-part toast when partIndex is 0.
 */
package com.obnovel.activity.rearing;

final class SwitchToLastPageTask implements Runnable {

    final PartSwitchListener partListener;

    SwitchToLastPageTask(PartSwitchListener partListener) {
        this.partListener = partListener;
    }

    @Override
    public final void run() {
        partListener.parent.imagePager.setCurrentItem(
                partListener.parent.imageUrls.size(), false);
        partListener.parent.isLoaded = false;
        if (partListener.parent.partIndex == 0) {
            partListener.parent.isPaused = false;
        }
    }
}
