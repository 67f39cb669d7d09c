/*
 * Shows one user's stored profile and lets the user edit it, saving on Done and restoring on
 * Cancel or when the fragment stops. onCreateView loads savedUser from the DAO by the id of the
 * user passed in the arguments and fills the fields; text watchers, the photo touch listener,
 * gender and date picks and every activity result reveal the Done and Cancel buttons. Done copies
 * the fields into user, writes it through the DAO and makes it savedUser, while Cancel and onStop
 * copy savedUser back into the fields. A new photo comes from the camera (request 0) or from the
 * gallery (request 3), which is sent on to a crop screen (request 5); the saved file's name waits
 * in photoFileName until Done.
 */
package com.elmebex.profile;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elmebex.bpu.bean.BloodPressureDao;
import com.elmebex.bpu.bean.UserProfile;
import com.elmebex.bpu.util.DateUtils2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * Fragment for viewing and editing a user's profile.
 * <p>
 * It is responsible for:
 * <ul>
 * <li>displaying profile user fields    
 * <li>updating user fields
 * </ul>
 * <p>
 * Users can
 * <ul>
 * <li>take a new photo or pick one from the gallery as their profile icon
 * <li>change their gender selection.
 * <li>change their name, birth date, height, weight.
 * <li>hit Done button to save the changes, or Cancel button to cancel the changes.
 * </ul>
 * <p>
 * The user data is read from and written to the database through BloodPressureDao.
 * </p>
 */
public final class UserProfileFragment extends ProfileFragment implements View.OnClickListener
{
    /**
     * Filled from savedUser and read back on Done.
     */
    private EditText nameField, weightField, heightField;
    private ImageView photoView;
    /**
     * Circular version of the photo currently shown.
     */
    Bitmap photo;
    String photoPath;
    private TextView genderField;
    /**
     * Profile passed in the arguments; Done writes the field values into it and saves it.
     */
    private UserProfile user;
    /**
     * Saved photo as decoded in onCreateView, before the circle crop.
     */
    private Bitmap rawPhoto;
    /**
     * Package-visible so BirthDateListener can write the picked month and year.
     */
    TextView birthDateField;
    /**
     * Last saved state: the DAO's result on load, and the same object as user after each Done.
     */
    private UserProfile savedUser;
    
     /** Done button . */
    TextView doneButton;
    
    /** Cancel button . */
    TextView cancelButton;
    
    /** New User text . */
    private TextView newUserLabel;
    
    /** The real view of the popup window.*/
    private ViewGroup genderPopupView = null;
    
    /** Gender selection pop up window.*/
    public PopupWindow genderPopup = null;

    /** The real view of the popup window.*/
    private ViewGroup photoPopupView = null;
    
    /** Photo picker pop up window. */
    private PopupWindow photoPopup = null;
    
    /** Birth date selection */
    private DateSelectionListener birthDateListener;
    /** Gender text */
    String[] genders = { "Female", "Male" };
        
    /**
     * Kept from onCreateView so onClick can inflate the popups later.
     */
    LayoutInflater inflater;
    /**
     * Name of the latest photo file written by savePhoto; null until a camera or crop result, in
     * which case Done keeps the saved path.
     */
    String photoFileName;
        
    /**
     * New instance.
     *
     * @param fragmentName the fragment name
     * @param user         the user object
     * @return the settings fragment
     */
    public static UserProfileFragment newInstance(String fragmentName, UserProfile user) {
        UserProfileFragment fragment = new UserProfileFragment();
 
        Bundle args = new Bundle();
        args.putString("settingsFragment", fragmentName);
        // onCreateView reads this back and calls getId on it, so user must not be null.
        args.putSerializable("user", user);

        fragment.setArguments(args);
 
        return fragment;
    }
    
    
    /**
     * Circle mask (UI : rectanglar screen) 
     *
     * @param bitmap the input bitmap
     * @return the output Bitmap
     */
    private static Bitmap cropToCircle(Bitmap bitmap) {
        // The output is a square whose side is the shorter edge, e.g. 640x480 gives 480x480.
        int dim = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(dim, dim, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Rect rect = new Rect(0, 0, dim,
                dim);
        final RectF rectF = new RectF(rect);
        // Integer division happens before the float widening: a side of 481 gives a radius of 240.
        float roundPx = dim/2;

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        
        // draw the circular mask
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
 
        // SRC_IN keeps the bitmap drawn next only where the circle is already painted, so the
        // corners stay transparent. With a null source rect the whole bitmap is scaled into the
        // square, so 640x480 is squeezed to 480x480 rather than trimmed.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // mask image
        canvas.drawBitmap(bitmap, null, rect, paint);

        return output;
    }
    
    /**
     * Save photo as PNG into the app's folder on external storage.
     *
     * @param bitmap the photo's bitmap
     * @param photoPath the photo file name
     */
    private static void savePhoto(Bitmap bitmap, String photoPath){
        // Same directory that the Done branch prefixes to photoFileName; it is created on first
        // use.
        File dir = new File(Environment.getExternalStorageDirectory() + "/data/.pbu2312/");
        if (!dir.exists()) {
          dir.mkdirs();
        }
        File file = new File(dir, photoPath);
        try {
          FileOutputStream fileOutputStream = new FileOutputStream(file);
          // PNG is lossless, so the quality value of 50 has no effect.
          bitmap.compress(Bitmap.CompressFormat.PNG, 50, fileOutputStream);
          fileOutputStream.flush();
          fileOutputStream.close();
        } catch (FileNotFoundException e) {
          e.printStackTrace();
        } catch (IOException e) {
          e.printStackTrace();
        }
    }
    
    /**
     * Dismiss the any popups
     *
     * @return Boolean where pop up window was dismissed.
     */
    public final Boolean dismissPopups() {
        // Both popups are checked, so one call closes either or both; the result is true if
        // anything was closed.
        boolean dismissed = false;
        if (photoPopup != null && photoPopup.isShowing()) {
            photoPopup.dismiss();
            dismissed = true;
        }
        if (genderPopup != null && genderPopup.isShowing()) {
            genderPopup.dismiss();
            dismissed = true;
        }
        return dismissed;
    }
    
    // Handles the results of the camera, gallery and crop requests.
    @Override

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // The buttons appear for every result, including canceled ones, before the result code is
        // checked.
        cancelButton.setVisibility(View.VISIBLE);
        doneButton.setVisibility(View.VISIBLE);
        
        if (resultCode == Activity.RESULT_OK) {
          if (requestCode == 0) {
              // The camera returns its bitmap in the "data" extra; the uncropped bitmap is saved
              // and the circular one shown.
              Bitmap photoFromCamera = (Bitmap) data.getExtras().get("data");
              
              photoPath = Environment.getExternalStorageDirectory() + "/data/.pbu2312/"+System.currentTimeMillis()+".png";
              photoFileName = System.currentTimeMillis()+".png";
              photo = cropToCircle(photoFromCamera);
              savePhoto(photoFromCamera, photoFileName);
              photoView.setImageBitmap(photo);
              
          } else if (requestCode == 1) {
              //choose picture from gallery
              
              if(data == null) {
                  // Without data there is nothing to load; the buttons were already shown.
                  return;
              }
              
              // Looks up the picked image's file path in the MediaStore DATA column and decodes
              // it; no photoFileName is set, so Done keeps the previously saved path.
              Uri selectedImage = data.getData();
              String[] filePathColumn = {MediaStore.Images.Media.DATA};
              Cursor cursor = getActivity().getApplicationContext().getContentResolver().query(
                      selectedImage, filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                cursor.close();

                photo = cropToCircle(BitmapFactory.decodeFile(picturePath));
                photoView.setImageBitmap(photo);
          } else if (requestCode == 3 ) {
              
              Uri imageUri = data.getData();
              // The gallery pick goes to the system crop action, asking for a 250x250 square
              // returned as data, with the answer arriving as request 5.
              Intent intent = new Intent("com.android.camera.action.CROP");
              intent.setDataAndType(imageUri, "image/*");
              intent.putExtra("crop", "true");
              intent.putExtra("aspectX", 1);
              intent.putExtra("aspectY", 1);
              intent.putExtra("outputX", 250);
              intent.putExtra("outputY", 250);
              intent.putExtra("return-data", true);
              
              startActivityForResult(intent, 5);
          } else if (requestCode == 5) {
              // Crop result: the cropped bitmap is saved under a timestamped .png name and shown
              // in circular form.
              Bundle extras = data.getExtras(); 

              if (extras != null) { 
                  Bitmap bm = (Bitmap) extras.getParcelable("data"); 

                  ByteArrayOutputStream output = new ByteArrayOutputStream(); 
                  bm.compress(Bitmap.CompressFormat.JPEG, 75, output); 

                  photoFileName = System.currentTimeMillis()+".png";
                  savePhoto(bm, photoFileName);
                  photo = cropToCircle(bm);
                  
                  photoView.setImageBitmap(photo);
              }
          } 
        }
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.user_photo:
            
            // Built on the first tap and reused; its two options route back to this onClick.
            if (photoPopupView == null) {
                photoPopupView = (ViewGroup) inflater.inflate(R.layout.choosepic, null, true);
                photoPopup = new PopupWindow(photoPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                final TextView photoOption = (TextView)this.photoPopupView.findViewById(R.id.chooseFromPhoto);
                final TextView galleryOption = (TextView)this.photoPopupView.findViewById(R.id.chooseFromgallery);
                
                photoPopup.setContentView(photoPopupView);
                photoOption.setOnClickListener(this);
                galleryOption.setOnClickListener(this);
                // A background plus setOutsideTouchable lets a touch outside the popup dismiss it.
                photoPopup.setBackgroundDrawable(new BitmapDrawable());
                photoPopup.setOutsideTouchable(true);
            }
            photoPopup.update();
            // Dropped below the photo and shifted right by half its width, e.g. 100 pixels for a
            // 200-pixel photo.
            photoPopup.showAsDropDown(v, v.getWidth()/2, 0);
            
            break;
            
        case R.id.chooseFromPhoto:
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Request 0 matches the camera branch of onActivityResult.
            startActivityForResult(cameraIntent, 0);
            
            if (photoPopup != null && photoPopup.isShowing()) {
                photoPopup.dismiss();
            }
            break;
            
        case R.id.chooseFromgallery:
            Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
            galleryIntent.setType("image/*");
            // Request 3 sends the picked image on to cropping before it is saved.
            startActivityForResult(Intent.createChooser(galleryIntent, null), 3);
            
            if (photoPopup != null && photoPopup.isShowing()) {
                photoPopup.dismiss();
            }
            
            break;
            
        case R.id.user_gender:
            // Built once like the photo popup; the female and male options come back here.
            if (genderPopupView == null) {
                genderPopupView = (ViewGroup) inflater
                        .inflate(R.layout.genderchoose, null, true);
                genderPopup = new PopupWindow(genderPopupView,
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                final TextView female = (TextView) this.genderPopupView
                        .findViewById(R.id.chooseFemale);
                final TextView male = (TextView) this.genderPopupView
                        .findViewById(R.id.chooseMale);
                
                genderPopup.setContentView(genderPopupView);
                genderPopup.setBackgroundDrawable(new BitmapDrawable());
                genderPopup.setOutsideTouchable(true);
                
                female.setOnClickListener(this);
                male.setOnClickListener(this);
                
            }
            genderPopup.update();
            
            // Shifted left by half the field's width.
            genderPopup.showAsDropDown(v, -v.getWidth()/2, 0);
            genderPopup.setFocusable(true);
            break;
            
        case R.id.user_date_birth:
            final DatePickerFragment dp = new DatePickerFragment();
            dp.show(getFragmentManager(), "");
            // The current field text seeds the picker; Date years count from 1900, hence the +1900
            // below.
            Date saved = DateUtils2.parseMonthYear(birthDateField.getText().toString());
            
            dp.setDate(saved.getYear()+1900, saved.getMonth(), saved.getDate());
            // The listener fills birthDateField and shows the buttons once a month and year are
            // chosen.
            dp.setListener(birthDateListener);
            return;
            
        case R.id.chooseFemale:
            // Gender has no text watcher, so both choices reveal the buttons themselves.
            genderField.setText(R.string.female);
            cancelButton.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.VISIBLE);
            genderPopup.dismiss();
            
            break;
            
        case R.id.chooseMale:
            genderField.setText(R.string.male);
            cancelButton.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.VISIBLE);
            genderPopup.dismiss();
            
            break;
            
        case R.id.user_done:
          // The photo file path is stored through setPhotoPath and read back through getPhotoPath
          // when the screen loads. With no new photo, the last saved path is kept.
          if (photoFileName != null) {
              // The stored path joins the directory savePhoto writes into with the latest file
              // name.
              user.setPhotoPath(Environment.getExternalStorageDirectory() + "/data/.pbu2312/"+photoFileName);
          } else {
              user.setPhotoPath(savedUser.getPhotoPath());
          }
          
          // Every field is copied, changed or not; gender is stored as the label text shown on
          // screen.
          user.setName(nameField.getText().toString());
          user.setGender(genderField.getText().toString());    
          user.setDateOfBirth(birthDateField.getText().toString());              
          user.setWeight(weightField.getText().toString());
          user.setHeight(heightField.getText().toString());            
          
          BloodPressureDao dao = BloodPressureDao.getInstance(this.getActivity().getApplicationContext());
          dao.updateUser(user);
          // From here savedUser and user are one object, so Cancel and onStop restore what was
          // just saved.
          savedUser = user;
          cancelButton.setVisibility(View.GONE);
          doneButton.setVisibility(View.GONE);
          break;

        case R.id.user_cancel:
            // Cancel restores only the text fields. A newly picked photo stays on screen, and
            // photoFileName is kept for a later Done. The buttons are hidden after the fields are
            // restored, since restoring the focused field shows them again.
            nameField.setText(savedUser.getName());
            genderField.setText(savedUser.getGender());
            birthDateField.setText(savedUser.getDateOfBirth());
            weightField.setText(savedUser.getWeight());
            heightField.setText(savedUser.getHeight());
            cancelButton.setVisibility(View.GONE);
            doneButton.setVisibility(View.GONE);
            break;
            
        default:
            return;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        
        View view = inflater.inflate(R.layout.settings, null);
               
        findViews(view);
        populateLabels(this.getActivity());
        
        this.inflater = inflater;
        
        photoView = (ImageView) view.findViewById(R.id.user_photo);
        nameField = (EditText) view.findViewById(R.id.user_name);

        genderField = (TextView) view.findViewById(R.id.user_gender);

        birthDateField = (TextView) view.findViewById(R.id.user_date_birth);
        weightField = (EditText) view.findViewById(R.id.user_weight);
        heightField = (EditText) view.findViewById(R.id.user_height);

        cancelButton = (TextView) view.findViewById(R.id.user_cancel);
        newUserLabel = (TextView) view.findViewById(R.id.user_new);
        doneButton = (TextView) view.findViewById(R.id.user_done);
        
        newUserLabel.setText("User Profile");
        
        // Hidden until something is edited.
        cancelButton.setVisibility(View.GONE);
        doneButton.setVisibility(View.GONE);
        
        user = (UserProfile) this.getArguments().getSerializable("user");
        // Only the id of the passed user is used here; the displayed values come from what the DAO
        // returns.
        savedUser = BloodPressureDao.getInstance(this.getActivity().getApplicationContext()).getUser(user.getId());
        
        // load the saved photo
        rawPhoto = BitmapFactory.decodeFile(savedUser.getPhotoPath());
        // If the saved path can't be decoded, the photo view is cleared.
        if (rawPhoto != null) {
            photo = cropToCircle(rawPhoto);
            photoView.setImageBitmap(photo);
        } else {
            photoView.setImageBitmap(null);
        }
        
        // Fields are filled before the watchers are attached below, so loading never reveals the
        // buttons.
        nameField.setText(savedUser.getName());
        genderField.setText(savedUser.getGender());    
        birthDateField.setText(savedUser.getDateOfBirth());              
        weightField.setText(savedUser.getWeight());
        heightField.setText(savedUser.getHeight());
        
        genderField.setOnClickListener(this);
        // The touch listener reveals the buttons; the click listener set below opens the photo
        // popup.
        photoView.setOnTouchListener(new PhotoTouchListener(UserProfileFragment.this));
        
        nameField.addTextChangedListener(new FieldTextWatcher(UserProfileFragment.this, nameField));
        birthDateField.addTextChangedListener(new FieldTextWatcher(UserProfileFragment.this, birthDateField));
        weightField.addTextChangedListener(new FieldTextWatcher(UserProfileFragment.this, weightField));
        heightField.addTextChangedListener(new FieldTextWatcher(UserProfileFragment.this, heightField));
        
        birthDateField.setOnClickListener(this);
        photoView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        
        // Handed to the date picker each time the birth date field is tapped.
        birthDateListener = new BirthDateListener(UserProfileFragment.this);
        
        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only the photo popup is closed on pause.
        if (this.photoPopup != null) {
            this.photoPopup.dismiss();
        }
    }
    
    @Override
    public final void onStop() {
        super.onStop();

        
        // Stopping discards unsaved text edits by copying savedUser back; a newly picked photo and
        // photoFileName are left as they are.
        nameField.setText(savedUser.getName());
        genderField.setText(savedUser.getGender());    
        birthDateField.setText(savedUser.getDateOfBirth());              
        weightField.setText(savedUser.getWeight());
        heightField.setText(savedUser.getHeight());
        cancelButton.setVisibility(View.GONE);
        doneButton.setVisibility(View.GONE);
    }

    @Override
    public final void onDestroyView() {
        // The gender popup stays open across a pause; it goes with the view it drops down from.
        if (this.genderPopup != null) {
            this.genderPopup.dismiss();
        }
        super.onDestroyView();
    }

}
