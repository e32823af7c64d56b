package com.torteno.aislelocator.util;

import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;

/**
 * Downloads the URL given to execute() on a background thread and parses the body as a JSON array.
 * A failed download or a body that is not an array is logged and gives an empty array, so the caller
 * always has a list to read.
 */
public class BlowupServiceCall extends AsyncTask<String, Void, JSONArray> {

	@Override
	protected JSONArray doInBackground(String... urls) {
		try (InputStream in = new URL(urls[0]).openStream()) {
			return new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		catch (Exception e) {
			e.printStackTrace();
			return new JSONArray();
		}
	}
}
