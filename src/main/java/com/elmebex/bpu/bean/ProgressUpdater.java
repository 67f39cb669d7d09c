/*
 * Carries a progress value and a maximum. When run, it pushes them into the progress bar and then
 * stores itself in the bar's progressUpdater field.
 */
package com.elmebex.bpu.bean;

import com.elmebex.profile.VerticalProgressBar;

final class ProgressUpdater implements Runnable {
	
	final VerticalProgressBar progressBar;
	private int progress;
	private int max;
	private boolean pending;

	ProgressUpdater(VerticalProgressBar progressBar, int progress, int max) {
		this.progressBar = progressBar;
		this.progress = progress;
		this.max = max;
		this.pending = false;
	}

	public final void update(int progress, int max) {
		this.progress = progress;
		this.max = max;
		pending = false;
	}

	@Override
	public final void run() {
		progressBar.updateProgress(progress, max);
		progressBar.progressUpdater = this;
	}
}
