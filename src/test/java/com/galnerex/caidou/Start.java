/*
 * Runs one Robolectric session that starts the local login server on the port of BASE_URL and
 * registers PersonalProvider. It then launches an activity, renders its decor view to a PNG under
 * target and prints the text of each visible TextView. The activity is the package's launcher
 * activity unless the activity system property names a class.
 */
package com.galnerex.caidou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dream.personal.PersonalProvider;
import com.galnerex.caidou.network.ReadboyLoginManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.net.URI;

import loginserver.LoginServer;

/**
 * Starts the app under Robolectric as a phone would, with the login server and personal-info
 * provider stand-ins in place: launches the manifest's launcher activity, or the one that
 * -Dactivity names, saves its screen as target/<activity>.png and prints the texts it shows.
 * mvn test -Dtest=Start [-Dactivity=com.galnerex.caidou.ui.GuideActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// The server listens on BASE_URL's port so the app's login calls reach it; if
		// login.server.url has no explicit port, getPort returns -1.
		HttpServer server = LoginServer.start(URI.create(ReadboyLoginManager.BASE_URL).getPort());
		Robolectric.setupContentProvider(PersonalProvider.class, PersonalProvider.AUTHORITY);
		Context app = RuntimeEnvironment.getApplication();
		String name = System.getProperty("activity");
		Intent intent = name == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
				: new Intent().setClassName(app, name);
		// asSubclass throws ClassCastException if the named class is not an Activity;
		// buildActivity needs the Class object, not just its name.
		Class<? extends Activity> activityClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
		// Runs the work still queued on the main looper after setup, so the drawn frame includes
		// it.
		shadowOf(Looper.getMainLooper()).idle();
		View screen = activity.getWindow().getDecorView();
		// createBitmap throws if the decor view has zero width or height, as it would if it had
		// never been laid out.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		String png = "target/" + activityClass.getSimpleName() + ".png";
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to " + png + "; it shows:");
		printTexts(screen);
		server.stop(0);
	}

	private static void printTexts(View view) {
		// A view that is hidden, by itself or by an ancestor, or that lies wholly off screen is
		// skipped together with its whole subtree, so only text a user could see is printed.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
