/*
 * Shows the popup_screen layout and does nothing else.
 */
package com.elmebex.profile;

import android.app.Activity;
import android.os.Bundle;

public class PopupScreenActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_screen);

    }


}
