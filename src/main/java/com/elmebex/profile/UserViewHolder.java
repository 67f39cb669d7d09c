/*
 * Caches a user row's name, photo and delete views; stored as the row tag and reused when the row
 * is recycled.
 */
package com.elmebex.profile;

import android.widget.ImageView;
import android.widget.TextView;

final class UserViewHolder {
    private final UsersActivity activity;
    
    UserViewHolder(UsersActivity activity) {
        this.activity = activity;
    }
    
    TextView nameView;
    ImageView photoView;
    TextView deleteButton;
    ImageView deleteIcon;
}
