/*
 * Switches UsersActivity between normal and edit mode on each click, swapping the button label,
 * the add button's visibility and the shared editing flag, then notifying the adapter so rows show
 * or hide their delete icons.
 */
package com.elmebex.profile;

import android.view.View;

import com.elmebex.bpu.bean.BloodPressureDao;

final class EditToggleListener implements View.OnClickListener {
    private final UsersActivity activity;
    
    EditToggleListener(UsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.editing) {
            activity.doneButton.setText("Edit");
            activity.addButton.setVisibility(View.VISIBLE);
            activity.editing = false;
            activity.userAdapter.notifyDataSetChanged();
            
        } else {
            activity.doneButton.setText("Done");
            activity.addButton.setVisibility(View.GONE);
            activity.editing = true;
            activity.userAdapter.notifyDataSetChanged();
            
            // The reload comes after the notify call, so rows drawn at this point still use the
            // previous list.
            BloodPressureDao dao = BloodPressureDao.getInstance(activity);
            activity.users = dao.getAllUsers();
        }
    }
    
}
