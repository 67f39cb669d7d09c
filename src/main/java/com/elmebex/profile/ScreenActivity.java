/*
 * Shows the popup_screen layout, then after 1.5 seconds runs GoToUsersTask with this activity.
 */
package com.elmebex.profile;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class ScreenActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_screen);

        new Handler().postDelayed(new GoToUsersTask(this), 1500);



    }


}
