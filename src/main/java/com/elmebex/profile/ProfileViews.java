/*
 * Holds the profile screen's label, value and input views and fills them. findViews looks up each
 * view by id under a parent view and must run before populateLabels. populateLabels writes each
 * localized label followed by " : ", sets fixed starting weight and height values, and shows a
 * fixed birth month and year formatted by DateUtils2.
 */
package com.elmebex.profile;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elmebex.bpu.util.DateUtils2;

import java.util.Date;

public final class ProfileViews {

    public TextView heightLabel;
    public TextView weightLabel;
    public TextView genderView;
    public TextView birthDateLabel;
    public TextView birthDateValue;

    public EditText weightInput;
    public EditText heightInput;

    public final void populateLabels(Context context) {
        // Each label is its string resource with " : " appended, for example "Gender : " if the
        // resource reads "Gender".
        genderView.setText(String.format("%s%s", context.getString(R.string.gender), " : "));
        birthDateLabel.setText(String.format("%s%s", context.getString(R.string.date_of_birth), " : "));

        weightLabel.setText(String.format("%s%s", context.getString(R.string.weight), " : "));
        heightLabel.setText(String.format("%s%s", context.getString(R.string.height), " : "));

        // Fixed starting values, written into the inputs as text.
        weightInput.setText(String.valueOf(70));
        heightInput.setText(String.valueOf(170));

        // The fixed month-year text is parsed into a Date and formatted again by DateUtils2 before
        // it is displayed.
        Date date = DateUtils2.parseMonthYear("09-1960");
        birthDateValue.setText(DateUtils2.formatMonthYear(date));
    }

    public final void findViews(View parent) {
        // The casts assume the layout under parent uses these view types for these ids.
        genderView = (TextView) parent.findViewById(R.id.gender);
        birthDateLabel = (TextView) parent.findViewById(R.id.date_birth);
        weightLabel = (TextView) parent.findViewById(R.id.weight);
        heightLabel = (TextView) parent.findViewById(R.id.height);

        weightInput = (EditText) parent.findViewById(R.id.user_weight);
        heightInput = (EditText) parent.findViewById(R.id.user_height);
        birthDateValue = (TextView) parent.findViewById(R.id.user_date_birth);
    }
}
