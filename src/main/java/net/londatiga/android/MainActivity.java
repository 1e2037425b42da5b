package net.londatiga.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.InputStream;

/**
 * Image picker: asks the system for an image and finishes with RESULT_OK and the decoded Bitmap as
 * the extra "data", or RESULT_CANCELED when nothing was picked.
 */
public class MainActivity extends Activity {
	private static final int REQ_GET_CONTENT = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, REQ_GET_CONTENT);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap bitmap = null;
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			try (InputStream in = getContentResolver().openInputStream(data.getData())) {
				bitmap = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (bitmap != null) {
			setResult(RESULT_OK, new Intent().putExtra("data", bitmap));
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
