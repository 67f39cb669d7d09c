/*
 * Restarts scanning on the fragment reached through the timeout runnable; ScanTimeoutRunnable
 * posts it 20 seconds after a scan finds no cuff.
 */
package com.elmebex.profile;

final class ScanRetryRunnable implements Runnable {

	final ScanTimeoutRunnable timeout;

	ScanRetryRunnable(ScanTimeoutRunnable scanTimeoutRunnable) {
		super();
		this.timeout = scanTimeoutRunnable;
	}
	@Override
	public final void run() {
		timeout.fragment.setScanning(true);
	}

}
