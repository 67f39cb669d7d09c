/*
 * Activity that creates a ProfileViews in onCreate and forwards bindView to its findViews and
 * attachContext to its populateLabels; both calls rely on onCreate having already run.
 */
package com.elmebex.profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Activity for editing user.
 */
public class EditUserActivity extends Activity {

	private ProfileViews presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		presenter = new ProfileViews();
	}

	public final void bindView(View root) {
		presenter.findViews(root);
	}

	public final void attachContext(Context context) {
		presenter.populateLabels(context);
	}
}
