/*
 * Listener for the positive button of the fragment's dialog; its onClick takes no action, so a
 * press does only what the dialog itself does.
 */
package com.elmebex.profile;

import android.content.DialogInterface;

/**
 * Positive button click listener class
 */
final class PositiveClickListener implements DialogInterface.OnClickListener {

    final ConnectMeasureFragment fragment;

    PositiveClickListener(ConnectMeasureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
