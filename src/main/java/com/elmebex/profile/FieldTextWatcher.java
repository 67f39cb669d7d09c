/*
 * Shows the fragment's Done and Cancel buttons when one text field changes, but only while that
 * field has focus.
 */
package com.elmebex.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

final class FieldTextWatcher implements TextWatcher {
    final UserProfileFragment fragment;
    private TextView target;
    
    public FieldTextWatcher(UserProfileFragment fragment, TextView target) {
        this.fragment = fragment;
        this.target = target;
    }
    
    @Override
    public final void afterTextChanged(Editable s) {
        // The focus check keeps programmatic setText calls, such as loading or restoring from the
        // saved user, from revealing the buttons on unfocused fields.
        if (target.isFocused()) {
            fragment.cancelButton.setVisibility(View.VISIBLE);
            fragment.doneButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
