/*
 * Checks the cold start alone, without AppRun, so no backend listens. The launcher resolved from
 * the manifest must be the splash. Once the services start and the looper runs, the splash must
 * bind NIOService and finish into MainHomeActivity. The home screen must still be up after a long
 * run with no server to reach.
 */
package cn.cydevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/** The app starts as a phone starts it: the manifest's launcher activity, with no server reachable. */
	@Test
	public void launcherStartsAndStaysUpWithoutAServer() throws Exception {
		HostApplication app = (HostApplication) RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
		assertEquals("cn.cydevo.activities.SplashActivity", launchers.get(0).activityInfo.name);

		// Built from the launcher intent itself, so the splash gets the same intent a phone's
		// launcher would send.
		Class<? extends Activity> splashClass = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
		ActivityController<? extends Activity> splash = Robolectric.buildActivity(splashClass, launch).setup();
		app.runStartedServices();
		// Ten seconds of the app's clock lets the splash's delayed hand-off to the home screen
		// run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

		assertNotNull("NIOService is bound", app.nioService);
		assertTrue("the splash hands on to the home screen", splash.get().isFinishing());

		Activity home = app.startNextActivity();
		// Thirty more seconds let any failing connection attempts run their course; the home must
		// survive them without finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals("cn.cydevo.activities.MainHomeActivity", home.getClass().getName());
		assertFalse(home.isFinishing());
		assertTrue(home.getWindow().getDecorView().isShown());
	}
}
