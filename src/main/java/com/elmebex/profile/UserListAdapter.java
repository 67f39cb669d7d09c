/*
 * Shows the UsersActivity's user list as rows and handles taps on each row's photo and delete
 * controls. The list lives in activity.users, which the constructor, a delete and
 * EditToggleListener replace, so every count and bind reads the activity's current list. getView
 * inflates rows once, caches their views in a UserViewHolder and tags the row with its
 * UserProfile; onClick walks up from the tapped view to that row to find the user or holder.
 * Delete icons appear only while activity.editing is true.
 */
package com.elmebex.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmebex.bpu.bean.BloodPressureDao;
import com.elmebex.bpu.bean.UserProfile;

import java.io.File;
import java.util.List;

final class UserListAdapter extends BaseAdapter implements View.OnClickListener {
    final UsersActivity activity;
    private LayoutInflater inflater = null;

    /**
     * Stores the list on the activity rather than here, so any code that replaces activity.users
     * and calls notifyDataSetChanged refreshes this adapter.
     */
    public UserListAdapter(UsersActivity activity, List<UserProfile> users, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        
        activity.users = users;
    }
    
    //Return the number of elements in the collection
    @Override
    public final int getCount() {
        return activity.users.size();
    }

    //Return an object
    @Override
    public final Object getItem(int position) {
        return activity.users.get(position);
    }

    //Return an object ID.
    @Override
    public final long getItemId(int position) {
        // The id is the position, so it changes for later rows after a delete.
        return position;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        UserViewHolder holder;
        
        // Listeners and the holder are set up only when a row is inflated; recycled rows get both
        // back through the row tag.
        if (convertView == null) {
            holder = new UserViewHolder(activity);
            convertView = inflater.inflate(R.layout.user_item, null);
            
            holder.nameView = (TextView) convertView.findViewById(R.id.user_name_item);
            holder.photoView = (ImageView) convertView.findViewById(R.id.user_photo_item);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.user_delete_item_icon);
            holder.deleteButton = (TextView) convertView.findViewById(R.id.user_delete_item);
            holder.deleteIcon.setOnClickListener(this);
            holder.deleteButton.setOnClickListener(this);
            holder.photoView.setOnClickListener(this);
            
            convertView.setTag(holder);
        }
        else {
            holder = (UserViewHolder) convertView.getTag();
        }
        
        UserProfile user = (UserProfile) activity.users.get(position);
        holder.nameView.setText(user.getName().toString());
        
        String photoPath = user.getPhotoPath();
        // The image is cleared when there is no existing file, so a recycled row doesn't keep
        // another user's photo.
        if(!TextUtils.isEmpty(photoPath) && new File(photoPath).exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
            Bitmap photo = UsersActivity.makeCircular(bitmap);
            holder.photoView.setImageBitmap(photo);
        }
        else {
            holder.photoView.setImageBitmap(null);
        }
        // Re-tagged on every bind, so taps on a recycled row reach the user it now shows.
        convertView.setTag(R.id.tag_user, user);
        
        // In edit mode the delete button stays hidden until the icon is tapped. In both modes the
        // name is shown again, undoing an earlier icon tap on a recycled row.
        if (activity.editing) {
            holder.nameView.setVisibility(View.VISIBLE);
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.GONE);
            
        } else {
            holder.nameView.setVisibility(View.VISIBLE);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
        }
        
        return convertView;
    }

    @Override
    public final void onClick(View v) {
        Bundle arg;
        switch (v.getId()) {
        case R.id.user_photo_item:
            // Reads tag_user from the photo's direct parent, so the photo must be a direct child
            // of the row root, the only view tagged with it here.
            ViewGroup layout = (ViewGroup) v.getParent();
            UserProfile tagUser = (UserProfile) layout.getTag(R.id.tag_user);
            
            Intent intent = new Intent(activity, FragmentContainerActivity.class);
            arg = new Bundle();
            arg.putSerializable("user", tagUser);
            intent.putExtras(arg);
            activity.startActivity(intent);
            break;
            
        case R.id.user_delete_item_icon:
            // The icon and delete button sit two levels below the row root, whose plain tag is the
            // holder.
            ViewGroup parent = (ViewGroup) v.getParent().getParent();
            UserViewHolder holder = (UserViewHolder) parent.getTag();
            
            holder.nameView.setVisibility(View.GONE);
            // Deleting takes two taps: this one swaps the name and icon for the delete button, and
            // the next getView resets them.
            v.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            break;
            
        case R.id.user_delete_item:
            UserProfile user = (UserProfile) ((ViewGroup) v.getParent().getParent()).getTag(R.id.tag_user);
            v.setVisibility(View.GONE);
            
            BloodPressureDao dao = BloodPressureDao.getInstance(activity);
            // After deleting, the whole list is reloaded from the DAO and every row redrawn.
            dao.deleteUser(user);
            activity.users = dao.getAllUsers();
            activity.userAdapter.notifyDataSetChanged();

            break;
            
          default:    
        }
    }
    
}
