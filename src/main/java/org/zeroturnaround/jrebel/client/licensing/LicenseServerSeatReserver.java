/*
 * Keeps a license-server seat reserved by running a daemon thread that calls reserveSeat and then
 * waits up to a minute before calling it again. start launches the thread only while the started
 * flag is clear. The thread checks the licensing status first. It exits and clears both flags, so
 * a later start can try again, unless the license source is 2 or 3 and the license is not an
 * offline lease. stop clears the flags and wakes the waiting thread through syncLock, so the loop
 * ends without waiting out the delay.
 */
package org.zeroturnaround.jrebel.client.licensing;

import org.zeroturnaround.javarebel.Licensing.ActivationException;
import org.zeroturnaround.jrebel.client.spi.JRebelClientAdapter;

public final class LicenseServerSeatReserver {

    /* package */static void doPeriodic(JRebelLicensing licensing) {
        try {
            licensing.reserveSeat();
        } catch (ActivationException e) {
            // A failed reservation is only logged, and the loop keeps running so the next pass
            // retries.
            JRebelClientAdapter.getInstance().error(e);
        }
    }

    static long getDelay() {
        return 60000L;
    }

    static boolean hasLicenseServerLicense(LicensingStatus ls) {
        return ls != null && ls.license != null
                && (2 == ls.license.getLicenseSource() || 3 == ls.license.getLicenseSource());
    }

    static volatile boolean started = false;
    static volatile boolean running = false;
    private static Thread thread;

    static final Object syncLock = new Object();

    public static void start(final JRebelLicensing licensing) {
        if (!started) {
            started = true;
            thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    final LicensingStatus licensingStatus = licensing.getLicensingStatus();
                    if (hasLicenseServerLicense(licensingStatus) && !licensingStatus.license.isOfflineLease()) {
                        running = true;
                        while (running) {
                            doPeriodic(licensing);
                            try {
                                synchronized (syncLock) {
                                    // Waiting on syncLock instead of sleeping lets stop end the
                                    // wait at once with notifyAll.
                                    syncLock.wait(LicenseServerSeatReserver.getDelay());
                                }
                            } catch (InterruptedException e) {
                            }
                        }
                    } else {
                        started = false;
                        running = false;
                    }
                }
            });
            thread.setDaemon(true);
            thread.start();
        }
    }

    public static void stop() {
        synchronized (syncLock) {
            running = false;
            started = false;
            syncLock.notifyAll();
        }
    }
}
