/*
 * Encodes the tag's content as a QR code on a background task and shows it, with a progress bar
 * visible until then. onCreate starts QrCodeTask with the content. fetchQrBitmap draws the code
 * and also writes the PNG file that ShareQrCodeClickListener sends, so sharing relies on that file
 * having been written first. hideProgress and the package-visible qrImageView let the task update
 * the screen.
 */
package com.dalvilio.tagmanager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the QR code of a tag's content and shares it as a PNG.
 */
public class TagQRcodeActivity extends Activity {
	// Size of the QR code image, in pixels.
	static final int QR_SIZE = 300;

	Tag2 tag;
	ImageView qrImageView;
	private ProgressBar progress;

	/**
	 * Draws the QR code of the contents and saves it as download/qrcode.png on external storage,
	 * the file ShareQrCodeClickListener sends. Null when it cannot be drawn.
	 */
	static Bitmap fetchQrBitmap(String contents) {
		BitMatrix matrix;
		try {
			// Asks for a 300 by 300 matrix; a WriterException ends with null, and no file is
			// written.
			matrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
		} catch (WriterException e) {
			Log.e("TagManager", "Unable to draw the QR code: " + e.getMessage(), e);
			return null;
		}
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// The pixels are stored row-major, with (x, y) at y*width + x; for width 300, pixel (2, 1)
		// is index 302.
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		// ARGB_8888 matches the packed colour ints that setPixels copies in.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

		File dir = new File(Environment.getExternalStorageDirectory(), "download");
		// The result of mkdirs is not checked; a missing folder surfaces as the IOException below.
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, "qrcode.png"));
			try {
				// The quality value of 100 has no effect for PNG, which is lossless.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// A save failure is only logged: the bitmap is still returned and shown, but the file
			// to share may be missing or from an earlier tag.
			Log.e("TagManager", "Unable to save the QR code: " + e.getMessage(), e);
		}
		return bitmap;
	}

	void hideProgress() {
		progress.setVisibility(View.GONE);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrcode);
		setTitle("QR Code");

		tag = (Tag2) getIntent().getSerializableExtra("tag");
		qrImageView = (ImageView) findViewById(R.id.qrcode_image);
		progress = (ProgressBar) findViewById(R.id.qrcode_progress);
		((Button) findViewById(R.id.qrcode_share)).setOnClickListener(new ShareQrCodeClickListener(this));

		// The content is handed to QrCodeTask rather than encoded here in onCreate.
		new QrCodeTask(this, (byte) 0).execute(new String[] { tag.getContent() });
	}
}
