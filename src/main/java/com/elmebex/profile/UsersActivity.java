package com.elmebex.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmebex.bpu.bean.BloodPressureDao;

import java.util.List;

/**
 * Lists the users from the shared BloodPressureDao in a grid, with an add button and a done button
 * that each get their own listener. The user list is loaded again in onResume and
 * onActivityResult, and the DAO is closed when the activity is destroyed. makeCircular is a static
 * helper that turns a bitmap into a round image.
 */
public class UsersActivity extends Activity {

    ImageView addButton;
    TextView doneButton;
    public boolean editing;
    List users;
    private GridView userGrid;
    UserListAdapter userAdapter;

    /**
     * The output is a square whose side is the shorter edge, so 200 × 100 gives 100 × 100 with
     * radius 50. The whole source image is scaled into that square, and SRC_IN keeps its pixels
     * only inside the drawn circle.
     */
    public static Bitmap makeCircular(Bitmap image) {
        Bitmap output = Bitmap.createBitmap(Math.min(image.getWidth(), image.getHeight()), Math.min(image.getWidth(), image.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);


        Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, Math.min(image.getWidth(), image.getHeight()), Math.min(image.getWidth(), image.getHeight()));
        final RectF rectF = new RectF(rect);
        final float roundPx = Math.min(image.getWidth(), image.getHeight()) / 2;

        paint.setAntiAlias(true);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(image, null, rect, paint);

        return output;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    	// Runs for every request and result code.
    	users = BloodPressureDao.getInstance(this).getAllUsers();
        userAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_main);

		addButton = (ImageView) findViewById(R.id.addUser);
        addButton.setOnClickListener(new AddUserClickListener(this));

        doneButton = (TextView) findViewById(R.id.editUserDone);
        doneButton.setOnClickListener(new EditToggleListener(this));

        users = BloodPressureDao.getInstance(this).getAllUsers();

        userGrid = (GridView) findViewById(R.id.allUserGrid);

        // The adapter is given this activity twice, as a context and as a third argument.
        userAdapter = new UserListAdapter(this, users, this);
        userGrid.setAdapter(userAdapter);

    }

    @Override
	protected void onDestroy() {
		// We need to close the database
    	BloodPressureDao.getInstance(this).close();
		super.onDestroy();
	}

    @Override
    protected void onResume() {

        super.onResume();

        users = BloodPressureDao.getInstance(this).getAllUsers();
        userAdapter.notifyDataSetChanged();
    }

}
