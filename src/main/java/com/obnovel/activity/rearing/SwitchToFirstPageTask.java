/*
 * Posted after a forward part switch: jumps to page 0 without animation, clears isCompleted to
 * allow the next switch, and re-arms the last-part toast when the last part is showing.
 */
package com.obnovel.activity.rearing;

final class SwitchToFirstPageTask implements Runnable {

    final PartSwitchListener partListener;

    SwitchToFirstPageTask(PartSwitchListener partListener) {
        this.partListener = partListener;
    }

    @Override
    public final void run() {
        partListener.parent.imagePager.setCurrentItem(0, false);
        partListener.parent.isCompleted = false;
        if (partListener.parent.partIndex == partListener.parent.partList.size() - 1) {
            partListener.parent.isFinished = false;
        }
    }
}
