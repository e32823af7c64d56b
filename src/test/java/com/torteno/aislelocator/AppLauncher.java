package com.torteno.aislelocator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StoreService;

/**
 * Starts the app under Robolectric, its host here: the store service stand-in from stubs/ on the
 * port that the app's settings name, then the manifest's launcher activity, and prints what that
 * screen shows once its list has arrived: its title and the text of each row of its list.
 * Run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		HttpServer service = StoreService.start(Uri.parse(context.getString(R.string.getStoresBaseURL)).getPort());
		try {
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
			System.out.println(activity.getTitle());
			ListView list = findList(activity.getWindow().getDecorView());
			// The list fills in the background; the main looper hands it to the screen.
			for (int i = 0; i < 100 && list.getCount() == 0; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			for (int i = 0; i < list.getCount(); i++) {
				System.out.println("  " + text(list.getAdapter().getView(i, null, list)));
			}
			// Lets the rows' icon downloads, queued after the list's, end before the service stops.
			CountDownLatch iconsDone = new CountDownLatch(1);
			AsyncTask.SERIAL_EXECUTOR.execute(iconsDone::countDown);
			iconsDone.await(10, TimeUnit.SECONDS);
		}
		finally {
			service.stop(0);
		}
	}

	static ListView findList(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView list = findList(((ViewGroup) view).getChildAt(i));
			if (list != null) {
				return list;
			}
		}
		return null;
	}

	static String text(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder text = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			text.append(text.length() > 0 ? " " : "").append(text(((ViewGroup) view).getChildAt(i)));
		}
		return text.toString().trim();
	}
}
