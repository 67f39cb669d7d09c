/*
 * Opens AddUserActivity from the UsersActivity it holds when clicked, using request code 1, so the
 * result returns to that activity's onActivityResult.
 */
package com.elmebex.profile;

import android.content.Intent;
import android.view.View;

final class AddUserClickListener implements View.OnClickListener {
    private final UsersActivity activity;
    
    AddUserClickListener(UsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, AddUserActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
