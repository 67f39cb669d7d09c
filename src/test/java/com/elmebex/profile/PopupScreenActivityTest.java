/*
 * Starts the popup screen under Robolectric and checks that the first text view in its inflated
 * layout shows the app name.
 */
package com.elmebex.profile;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PopupScreenActivityTest extends AppTest {

    @Test
    public void showsThePopupScreen() {
        PopupScreenActivity activity = Robolectric.setupActivity(PopupScreenActivity.class);
        // The content frame's first child is the inflated layout, and that layout's first child
        // must be a TextView, or the cast fails.
        ViewGroup content = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(R.string.app_name), ((TextView) content.getChildAt(0)).getText().toString());
    }
}
