/*
 * Checks two helpers called from other screens: the message LocationServiceErrorMessages picks for
 * a location service error code, and commonUtils.WriteFile writing text to the private file
 * text.txt of an activity built by Robolectric.
 */
package com.torteno.aislelocator;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void errorCodesGiveTheirOwnMessagesAndUnknownCodesTheGenericOne() {
		assertEquals(app.getString(R.string.connection_error_missing), LocationServiceErrorMessages.getErrorString(app, 1));
		assertEquals(app.getString(R.string.connection_error_license_check_failed), LocationServiceErrorMessages.getErrorString(app, 11));
		// 12 and 0 have no message of their own and both give the generic unknown text, while 1
		// and 11 each give their own.
		assertEquals(app.getString(R.string.connection_error_unknown), LocationServiceErrorMessages.getErrorString(app, 12));
		assertEquals(app.getString(R.string.connection_error_unknown), LocationServiceErrorMessages.getErrorString(app, 0));
	}

	@Test
	public void writeFileWritesTheTextToTheActivitysPrivateFile() throws Exception {
		// Only create() runs, so the activity is built but not started or shown.
		commonUtils activity = Robolectric.buildActivity(commonUtils.class).create().get();
		activity.WriteFile(app, "milk, aisle 4");
		File file = activity.getFileStreamPath("text.txt");
		assertEquals("milk, aisle 4", new String(Files.readAllBytes(file.toPath())));
	}
}
