/*
 * Hosts three tabs (measuring, records and settings) in one fragment container with an icon bar.
 * onCreate reads the UserProfile from the launching Intent and shows the measuring fragment; icon
 * clicks swap fragments through showFragment and highlight the chosen icon. The records tab and
 * showHomeWithResult allow sensor rotation, the other tabs lock portrait, and a change to
 * landscape starts RecordChartLandscapeActivity. onResume forces portrait first, then, if rotation
 * was requested, posts OrientationLockTask.
 */
package com.elmebex.profile;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elmebex.bpu.bean.UserProfile;

import java.util.HashMap;
import java.util.Map;

public class FragmentContainerActivity extends Activity implements View.OnClickListener {

	public static final String TAG = FragmentContainerActivity.class.getSimpleName();

	private UserProfile user;

	private ImageView homeIcon;

	private ImageView recordIcon;

	private ImageView settingIcon;

	/**
	 * Raw map from tag strings to Fragment instances, so going back to a tab reuses the same
	 * fragment.
	 */
	private Map fragments;

	/**
	 * The last fragment shown; onBackPressed reads it.
	 */
	private Fragment currentFragment;
	FrameLayout fragmentContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragmentcontainer);
		homeIcon = (ImageView) findViewById(R.id.iv_home);
		recordIcon = (ImageView) findViewById(R.id.iv_record);
		settingIcon = (ImageView) findViewById(R.id.iv_setting);

		homeIcon.setOnClickListener(this);
		recordIcon.setOnClickListener(this);
		settingIcon.setOnClickListener(this);

		fragments = new HashMap();
		// The Intent must carry extras; getExtras() returns null when there are none, and this
		// line would throw.
		user = (UserProfile) getIntent().getExtras().getSerializable("user");
		fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
		if (fragmentContainer != null) {
			fragments.clear();
			ConnectMeasureFragment homeFragment = new ConnectMeasureFragment();
			Bundle args = new Bundle();
			args.putSerializable("user", user);
			homeFragment.setArguments(args);
			// This replaces the Bundle built just above, so the fragment receives all the Intent
			// extras instead; this first instance is not stored in fragments.
			homeFragment.setArguments(getIntent().getExtras());
			{
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				transaction.replace(R.id.fragment_container, homeFragment);
				transaction.commit();
			}
		}
	}

	private void showFragment(String tag) {
		// For an unknown tag none of the branches match, so null is what gets cached.
		Fragment fragment = (Fragment) fragments.get(tag);
		if (fragment == null) {
			if ("homeFragment".equals(tag)) {
				fragment = ConnectMeasureFragment.newInstance(tag, user);
			} else if ("recordsFragment".equals(tag)) {
				fragment = RecordsFragment.newInstance(tag, user);
			} else if ("settingsFragment".equals(tag)) {
				fragment = UserProfileFragment.newInstance(tag, user);
			}
			fragments.put(tag, fragment);
		} else {
			// A cached home fragment has bpResultId reset to 0 in its existing arguments, so the
			// id set by showHomeWithResult is not shown again.
			if ("homeFragment".equals(tag)) {
				Bundle args = ((ConnectMeasureFragment) fragment).getArguments();
				args.putLong("bpResultId", 0l);
			}
		}

		FragmentTransaction transaction = getFragmentManager().beginTransaction();

		transaction.replace(R.id.fragment_container, fragment);

		transaction.commit();

		currentFragment = fragment;

	}

	/**
	 * Last choice made by setLandscape; onResume reads it to decide whether to post
	 * OrientationLockTask.
	 */
	private boolean landscapeRequested = false;

	private void setLandscape(boolean isLandscape) {
		// true allows sensor-driven rotation, false locks portrait.
		if (isLandscape) {
			landscapeRequested = true;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else {
			landscapeRequested = false;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	public final void showHomeWithResult(long bpResultId) {

		Fragment fragment = (Fragment) fragments.get("homeFragment");
		if (fragment == null) {
			fragment = new ConnectMeasureFragment();
			fragments.put("homeFragment", fragment);
		}

		Bundle args = new Bundle();
		args.putSerializable("user", user);
		args.putLong("bpResultId", bpResultId);
		// A new arguments Bundle holding the user and the result id replaces any previous one on
		// the cached fragment.
		fragment.setArguments(args);

		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.fragment_container, fragment);
		transaction.commit();

		homeIcon.setImageResource(R.drawable.home_b);
		recordIcon.setImageResource(R.drawable.record_a);
		settingIcon.setImageResource(R.drawable.setting_a);

		currentFragment = fragment;

		setLandscape(true);
	}

	@Override
	public void onBackPressed() {
		// Back is consumed only when the settings fragment is showing and dismissPopups returns
		// true.
		if (!(currentFragment instanceof UserProfileFragment) || !((UserProfileFragment) currentFragment).dismissPopups()) {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		// The chosen tab gets its "_b" icon and the others their "_a" icons; only the records tab
		// allows rotation.
		switch (v.getId()) {
		case R.id.iv_home:
			homeIcon.setImageResource(R.drawable.home_b);
			recordIcon.setImageResource(R.drawable.record_a);
			settingIcon.setImageResource(R.drawable.setting_a);
			showFragment("homeFragment");
			setLandscape(false);
			break;
		case R.id.iv_record:
			homeIcon.setImageResource(R.drawable.home_a);
			recordIcon.setImageResource(R.drawable.record_b);
			settingIcon.setImageResource(R.drawable.setting_a);
			showFragment("recordsFragment");
			setLandscape(true);
			break;
		case R.id.iv_setting:
			homeIcon.setImageResource(R.drawable.home_a);
			recordIcon.setImageResource(R.drawable.record_a);
			settingIcon.setImageResource(R.drawable.setting_b);
			showFragment("settingsFragment");
			setLandscape(false);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Portrait is forced on every resume; the one-second delayed task runs only when rotation
		// was last requested.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		if (landscapeRequested) {
			OrientationLockTask runnable = new OrientationLockTask(this);
			fragmentContainer.postDelayed(runnable, 1000);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.d(TAG, "Change to landscape record chart.");
			Intent landIntent = new Intent(this, RecordChartLandscapeActivity.class);
			// user must be non-null here; only its id is passed, under "user_id".
			landIntent.putExtra("user_id", user.getId());
			startActivity(landIntent);
		}
	}

}
