/*
 * Shows a blood pressure screen for one user in one of two modes: it scans for a cuff over
 * Bluetooth LE and shows the live reading, or it shows a saved reading with arrows that step
 * through the stored history. onCreate binds the BLE service through BleServiceConnection,
 * onResume registers GattEventReceiver for the service's broadcasts and onPause removes it.
 * onStart then either starts a scan or loads the saved record. The helper classes reach this
 * fragment through a field and read or write its package-private fields directly, so scan state,
 * the found-device list, the current result and the two pager views are shared among them.
 */
package com.elmebex.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elmebex.bpu.ble.BluetoothLeService;
import com.elmebex.bpu.bean.BloodPressureDao;
import com.elmebex.bpu.bean.BloodPressureReading;
import com.elmebex.bpu.bean.UserProfile;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;

public final class ConnectMeasureFragment extends Fragment implements View.OnClickListener {

	private View rootView;
	private RelativeLayout dateLayout;
	UserProfile user;
	private Bitmap userPic;
	private View leftIcon;
	private View rightIcon;
	private TextView userNameView;
	private ImageView userPicView;
	private ImageView connectIcon;
	TextView statusView;
	private ImageView backIcon;
	private Animation blinkAnimation;
	BluetoothAdapter bluetoothAdapter;
	BluetoothLeService bleService;

	/**
	 * Set by GattEventReceiver when cuff pressure starts arriving and cleared when the final
	 * reading comes.
	 */
	boolean waitingForData;
	Activity activity;
	/**
	 * Cleared in onCreate and set by the receiver once any cuff pressure arrives.
	 */
	boolean resultReceived;

	ViewPager pager;
	MeasureView measureView;
	CartogramView cartogramView;
	/**
	 * DeviceFoundRunnable appends the cuffs it accepts here, and ScanTimeoutRunnable connects to
	 * the first one.
	 */
	LinkedList foundDevices = new LinkedList();
	/**
	 * Created in onCreate, so its posts run on the thread that created the fragment; onStop drops
	 * every pending post.
	 */
	Handler handler;
	private ViewGroup scrollDotsLayout;
	private MeasurePagerAdapter pagerAdapter;
	View[] dots;

	/**
	 * How long a scan looks for a cuff, in milliseconds.
	 */
	static final long SCAN_PERIOD = 10000L;
	/**
	 * These listeners are built with the fragment itself so they can reach its fields. This one
	 * scanCallback object must go to both startLeScan and stopLeScan for the stop to end the same
	 * scan.
	 */
	BluetoothAdapter.LeScanCallback scanCallback = new DeviceScanCallback(this);
	private final BroadcastReceiver gattReceiver = new GattEventReceiver(this);
	private final ServiceConnection serviceConnection = new BleServiceConnection(this);
	Runnable scanTimeout = new ScanTimeoutRunnable(this);

    private AlertDialog dialog;
	/**
	 * 历史记录中当前值的索引
	 */
	private int historyIndex = -1;
	/**
	 * 历史记录，包括当前值
	 */
	private ArrayList history = null;
	/**
	 * The reading on screen, either live from the receiver or loaded from history; the pager
	 * adapter and page listener copy it into the views when those appear.
	 */
	BloodPressureReading measureResult;
	private BleState state;

	/**
	 * No "bpResultId" is stored here, so onStart reads 0 and starts a scan unless that key is
	 * added to the arguments elsewhere.
	 */
	public static ConnectMeasureFragment newInstance(String tag, UserProfile userProfile) {
		ConnectMeasureFragment fragment = new ConnectMeasureFragment();

		Bundle bundle = new Bundle();
		bundle.putString("homeFragment", tag);
		bundle.putSerializable("user", userProfile);
		fragment.setArguments(bundle);

		return fragment;
	}

	private void setNavVisibility(int visibility) {
		setLeftVisibility(visibility);
		setRightVisibility(visibility);
	}

    /**
     * Calendar months start at zero, so a reading with month 3 is set as index 2, March. Storing
     * measureResult lets pager pages that are built later show this record.
     */
    private void showMeasurement(BloodPressureReading record) {
        Calendar c = Calendar.getInstance();
        c.set(record.getYear(), record.getMonth()-1, record.getDay(), record.getHour(), record.getMinute(), record.getSecond());
        statusView.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(c.getTime()));

		setNavVisibility(View.VISIBLE);
		if (null != measureView) {
			measureView.showResult(record);
		}
		if (null != cartogramView) {
			cartogramView.setValues((int) record.getSystolic(), (int) record.getDiastolic());
		}
		measureResult = record;
	}

	/**
	 * Scanning or a found cuff shows the icon with a "connecting..." message. Failures, a cancel
	 * or a disconnect hide the icon, clear the text, stop the blink and show battery progress. A
	 * made connection keeps the icon visible with its animation removed. Those later branches call
	 * measureView directly, so page 0 must already exist.
	 */
	void updateState(BleState s) {
		state = s;
		switch (s) {
		case SCANNING:
		case FOUND_DEVICE_SUCCESS:
			statusView.setText(String.format("%s%s", getString(R.string.measure_connecting), "..."));
			connectIcon.setVisibility(View.VISIBLE);
			break;
		case FOUND_DEVICE_FAIL:
		case SCAN_CANCEL:
		case CONNECTION_FAILED:
		case DISCONNECTED:
			connectIcon.setVisibility(View.GONE);
			statusView.setText("");
			blinkAnimation.cancel();
			measureView.showBatteryProgress();
			break;
		case CONNECTION_OK:
			connectIcon.clearAnimation();
			connectIcon.setVisibility(View.VISIBLE);
			statusView.setText("");
			blinkAnimation.cancel();
			measureView.showBatteryProgress();
		}
	}

	/**
	 * Does nothing without an adapter. The blink animation is attached to the icon whether
	 * scanning starts or stops.
	 */
	void setScanning(boolean enable) {
		if (null == bluetoothAdapter) {
			return;
		}
		connectIcon.setAnimation(blinkAnimation);
		if (enable) {
			updateState(BleState.SCANNING);
			bluetoothAdapter.startLeScan(scanCallback);
			// The scan ends after SCAN_PERIOD, or as soon as a cuff is found.
			handler.postDelayed(scanTimeout, SCAN_PERIOD);
		} else {
			updateState(BleState.SCAN_CANCEL);
			bluetoothAdapter.stopLeScan(scanCallback);
		}
	}

	private void setLeftVisibility(int visibility) {
		leftIcon.setVisibility(visibility);
	}

	private void setRightVisibility(int visibility) {
		rightIcon.setVisibility(visibility);
	}

    @Override
    public final void onClick(View v) {
		if (v.getId() == R.id.backicon) {
			getActivity().finish();
		} else if (v.getId() == R.id.lefticon) {
			if (null == history) {
				return;
			}
			if (historyIndex <= 0) {
				setLeftVisibility(View.INVISIBLE);
			} else {
				setLeftVisibility(View.VISIBLE);
				BloodPressureReading record = (BloodPressureReading) history.get(--historyIndex);
                showMeasurement(record);
			}
		} else if (v.getId() == R.id.righticon) {

			Log.d("ConnectMeasureFragment", "index:" + historyIndex);
			if (null == history) {
				return;
			}
			if (historyIndex >= history.size() - 1) {
				setRightVisibility(View.INVISIBLE);
			} else {
				setRightVisibility(View.VISIBLE);
				BloodPressureReading record = (BloodPressureReading) history.get(++historyIndex);
                showMeasurement(record);
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resultReceived = false;
		activity = getActivity();
		handler = new Handler();

		final BluetoothManager bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
		bluetoothAdapter = bluetoothManager.getAdapter();

		if (null == bluetoothAdapter) {
			Toast.makeText(activity, R.string.measure_ble_not_supported, Toast.LENGTH_SHORT).show();
			activity.finish();
			return;
		}

		// Asks the user to turn Bluetooth on; binding below goes ahead without waiting for the
		// answer.
		if (!bluetoothAdapter.isEnabled()) {
			Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableBtIntent, 2);
		}

		Intent gattServiceIntent = new Intent(activity, BluetoothLeService.class);
		// BIND_AUTO_CREATE starts the service if needed; bleService is filled in later by
		// BleServiceConnection, not when this call returns.
		activity.bindService(gattServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

	}

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        // The two buttons of this dialog go to PositiveClickListener and NegativeClickListener.
        dialog = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Light_Dialog_MinWidth)
                .setMessage("Are you ?")
                .setPositiveButton(R.string.diastr_user1, new PositiveClickListener(this))
                .setNegativeButton(R.string.diastr_user2, new NegativeClickListener(this))
                .create();

		rootView = layoutInflater.inflate(R.layout.homes, viewGroup, false);

		user = (UserProfile) getArguments().getSerializable("user");

		userPicView = (ImageView) rootView.findViewById(R.id.userpic);
		userNameView = (TextView) rootView.findViewById(R.id.usernam);
		connectIcon = (ImageView) rootView.findViewById(R.id.ivwConnecter);
		statusView = (TextView) rootView.findViewById(R.id.tvwStatusshow);
		leftIcon = rootView.findViewById(R.id.lefticon);
		rightIcon = rootView.findViewById(R.id.righticon);
		pager = (ViewPager) rootView.findViewById(R.id.pagerDiaPulse);
		dateLayout = (RelativeLayout) rootView.findViewById(R.id.conStatusDate);
		scrollDotsLayout = (ViewGroup) rootView.findViewById(R.id.layoutPagerScrolls);
		backIcon = (ImageView) rootView.findViewById(R.id.backicon);

		String userPicPath = user.getPhotoPath();
		if (null != userPicPath) {
			userPic = BitmapFactory.decodeFile(userPicPath);
		}

		userPicView.setImageBitmap(userPic);
		userNameView.setText(user.getName().toString());

		connectIcon.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		leftIcon.setOnClickListener(this);
		rightIcon.setOnClickListener(this);

		blinkAnimation = AnimationUtils.loadAnimation(activity, R.anim.blink);


		// An adapter already on the pager is kept rather than replaced.
		pagerAdapter = new MeasurePagerAdapter(this);
		if (null == pager.getAdapter()) {
			pager.setAdapter(pagerAdapter);
		}
		// One dot per pager page, two in line with MeasurePagerAdapter.getCount; PagerPageListener
		// indexes this array by page position.
		dots = new View[2];
		for (int i = 0; i < dots.length; i++) {
			ImageView dot = new ImageView(activity);
			ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(40, 40);
			dot.setLayoutParams(param);
			dot.setPadding(20, 0, 20, 0);
			dots[i] = dot;
			scrollDotsLayout.addView(dot);
		}
		pager.setOnPageChangeListener(new PagerPageListener(this));

		return rootView;
	}

	@Override
	public final void onDestroy() {
		// Without an adapter, onCreate ended before binding the service.
		if (null != bluetoothAdapter) {
			activity.unbindService(serviceConnection);
		}
		this.measureView = null;
		this.cartogramView = null;
		measureResult = null;
		super.onDestroy();
	}

	@Override
	public final void onPause() {
		super.onPause();
		// The receiver is registered in onResume and removed here, so GATT broadcasts reach it
		// only while the fragment is resumed.
		activity.unregisterReceiver(gattReceiver);
	}

	@Override
	public final void onResume() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.elmebex.bpu.ACTION_GATT_CONNECTED");
		filter.addAction("com.elmebex.bpu.ACTION_GATT_DISCONNECTED");
		filter.addAction("com.elmebex.bpu.ACTION_GATT_SERVICES_DISCOVERED");
		filter.addAction("com.elmebex.bpu.ACTION_DATA_AVAILABLE");
		activity.registerReceiver(gattReceiver, filter);
		super.onResume();
	}

	@Override
	public final void onStart() {
		Bundle args = getArguments();
		// Bundle.getLong returns 0 when the key is absent.
		long id = args.getLong("bpResultId");
		if (0 == id) { // 0 is null
			this.setScanning(true);
			this.setNavVisibility(View.GONE);
		} else {
			if (pager.getCurrentItem() != 0) {
				pager.setCurrentItem(0);
			}
			BloodPressureReading record = BloodPressureDao.getInstance(activity).findRecord(id);
			if (null != record) {
                showMeasurement(record);

				// find the current item
				history = BloodPressureDao.getInstance(activity).getAllRecords();
				historyIndex = -1;
				// If the id is not in the list, historyIndex stays -1.
				for (int i = 0; i < history.size(); i++) {
					BloodPressureReading r = (BloodPressureReading) history.get(i);

					Log.d("ConnectMeasureFragment", r.getId() + "");
					if (id == r.getId()) {
						historyIndex = i;
						break;
					}
				}
			}
		}
		super.onStart();
	}

	@Override
	public final void onStop() {
		// Pending posts are cleared first, so a queued timeout or retry cannot end or restart a
		// scan after the stop; setScanning then stops the scan and shows the cancel state.
		handler.removeCallbacksAndMessages(null);
		this.setScanning(false);
		super.onStop();
	}

}
