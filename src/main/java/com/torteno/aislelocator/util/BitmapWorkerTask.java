package com.torteno.aislelocator.util;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the image at the URL given to execute() on a background thread and decodes it into a
 * BitmapDrawable. A failed download is logged and gives null.
 */
public class BitmapWorkerTask extends AsyncTask<String, Void, Drawable> {

	@Override
	protected Drawable doInBackground(String... urls) {
		try (InputStream in = new URL(urls[0]).openStream()) {
			return Drawable.createFromStream(in, urls[0]);
		}
		catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
