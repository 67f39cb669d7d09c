/*
 * Provides the form for adding a user. A tap on the gender field opens a popup with two choices,
 * and a tap on the birth field opens a month picker. Done builds a UserProfile from the five field
 * texts and inserts it through BloodPressureDao, while Cancel only finishes. Every tap goes
 * through the one onClick, which tells the sources apart by view id.
 */
package com.elmebex.profile;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elmebex.bpu.bean.BloodPressureDao;
import com.elmebex.bpu.bean.UserProfile;
import com.elmebex.bpu.util.DateUtils2;

import java.util.Date;

/**
 * The form that adds a user: the settings layout with its labels and default values. Done stores
 * the user and returns RESULT_OK; Cancel returns without storing.
 */
public class AddUserActivity extends EditUserActivity implements View.OnClickListener {

	/**
	 * The birth month field, which DateFieldListener fills.
	 */
	TextView dateField;
	private EditText nameField;
	private TextView genderField;
	private EditText weightField;
	private EditText heightField;
	/**
	 * The popup is built on the first tap of the gender field and then reused. Its two choices are
	 * wired to this same onClick, so the female and male cases run only after this field is set.
	 */
	private PopupWindow genderPopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View root = getLayoutInflater().inflate(R.layout.settings, null);
		setContentView(root);
		bindView(root);
		attachContext(this);

		nameField = (EditText) root.findViewById(R.id.user_name);
		genderField = (TextView) root.findViewById(R.id.user_gender);
		dateField = (TextView) root.findViewById(R.id.user_date_birth);
		weightField = (EditText) root.findViewById(R.id.user_weight);
		heightField = (EditText) root.findViewById(R.id.user_height);
		View doneButton = root.findViewById(R.id.user_done);
		View cancelButton = root.findViewById(R.id.user_cancel);
		doneButton.setVisibility(View.VISIBLE);
		cancelButton.setVisibility(View.VISIBLE);

		genderField.setOnClickListener(this);
		dateField.setOnClickListener(this);
		doneButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_gender:
			if (genderPopup == null) {
				View popupView = getLayoutInflater().inflate(R.layout.genderchoose, null);
				popupView.findViewById(R.id.chooseFemale).setOnClickListener(this);
				popupView.findViewById(R.id.chooseMale).setOnClickListener(this);
				// Passing true makes the popup focusable, so it takes the taps on its two choices.
				genderPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, true);
			}
			genderPopup.showAsDropDown(v);
			break;

		case R.id.chooseFemale:
			genderField.setText(R.string.female);
			genderPopup.dismiss();
			break;

		case R.id.chooseMale:
			genderField.setText(R.string.male);
			genderPopup.dismiss();
			break;

		case R.id.user_date_birth:
			DatePickerFragment picker = new DatePickerFragment();
			Date birth = DateUtils2.parseMonthYear(dateField.getText().toString());
			// Date keeps years as offsets from 1900.
			picker.setDate(birth.getYear() + 1900, birth.getMonth(), 1);
			picker.setListener(new DateFieldListener(this));
			picker.show(getFragmentManager(), "");
			break;

		case R.id.user_done:
			UserProfile user = new UserProfile();
			user.setName(nameField.getText().toString());
			user.setGender(genderField.getText().toString());
			user.setDateOfBirth(dateField.getText().toString());
			user.setWeight(weightField.getText().toString());
			user.setHeight(heightField.getText().toString());
			// Weight and height are stored as the texts typed into their fields.
			BloodPressureDao.getInstance(getApplicationContext()).insertUser(user);
			// RESULT_OK tells the caller that a user was stored. Cancel finishes without setting a
			// result, so the caller gets Android's default, RESULT_CANCELED.
			setResult(RESULT_OK);
			finish();
			break;

		case R.id.user_cancel:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing the popup keeps its window from outliving the activity when it is still
		// showing.
		if (genderPopup != null) {
			genderPopup.dismiss();
		}
		super.onDestroy();
	}
}
