/*
 * Listener for the negative button of the fragment's dialog; its onClick takes no action, so a
 * press does only what the dialog itself does.
 */
package com.elmebex.profile;

import android.content.DialogInterface;

/**
 * Negative button click listener class
 */
final class NegativeClickListener implements DialogInterface.OnClickListener {

    final ConnectMeasureFragment fragment;

    NegativeClickListener(ConnectMeasureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
