package com.elmebex.profile;

import android.content.Intent;

final class GoToUsersTask implements Runnable {

	/**
	 * Link to {@link ScreenActivity}
	 */
	final ScreenActivity screen;

	/**
	 * Default constructor
	 * @param screen related activity
	 */
	GoToUsersTask(ScreenActivity screen) {
		this.screen = screen;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void run() {
		// Start the UsersActivity
		Intent intent = new Intent(this.screen, UsersActivity.class);
		this.screen.startActivity(intent);
		// Finishing after the start takes this screen off the back stack, so Back does not return
		// to it.
		this.screen.finish();
	}
}
