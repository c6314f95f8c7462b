/*
 * Stand-in for the crop screen of the image crop library the app uses, which is outside code and
 * not served by a registry: it shows the picture at "image-path", rotates it left or right, and on
 * save writes it back to the same file and returns "image-path"; discard cancels. It does not
 * crop.
 */
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.mivenia.vtg.fortunecup.R;

import java.io.FileOutputStream;
import java.io.IOException;

public class CropImage extends Activity implements View.OnClickListener {

	public static final String IMAGE_PATH = "image-path";

	private String mImagePath;

	private Bitmap mBitmap;

	private ImageView mImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cropimage);
		// Only "image-path" is read here. The library's CropImage also reads extras such as
		// "scale", "aspectX" and "aspectY", which this stub ignores.
		mImagePath = getIntent().getStringExtra(IMAGE_PATH);
		mBitmap = BitmapFactory.decodeFile(mImagePath);
		mImageView = (ImageView) findViewById(R.id.image);
		mImageView.setImageBitmap(mBitmap);
		findViewById(R.id.rotateLeft).setOnClickListener(this);
		findViewById(R.id.rotateRight).setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);
		findViewById(R.id.discard).setOnClickListener(this);
	}

	@Override
	public void onClick(View pView) {
		int id = pView.getId();
		if (id == R.id.rotateLeft || id == R.id.rotateRight) {
			Matrix matrix = new Matrix();
			matrix.postRotate(id == R.id.rotateLeft ? -90 : 90);
			mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
			mImageView.setImageBitmap(mBitmap);
		} else if (id == R.id.save) {
			try {
				FileOutputStream out = new FileOutputStream(mImagePath);
				mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
				setResult(RESULT_OK, new Intent().putExtra(IMAGE_PATH, mImagePath));
			} catch (IOException e) {
				setResult(RESULT_CANCELED);
			}
			finish();
		} else {
			setResult(RESULT_CANCELED);
			finish();
		}
	}
}
