package cn.cydevo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import cn.cydevo.activities.LoginActivity;
import cn.cydevo.app.MyApplication;
import xzyd.phone.R;

/**
 * Base of the tests that run the app against the backend stand-in on loopback: the app starts from the
 * manifest's launcher, as a phone starts it, and the test lets the main looper and the socket run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {

	protected BackendStandIn backend;
	protected HostApplication app;

	@Before
	public void startBackend() throws Exception {
		backend = new BackendStandIn(BackendStandIn.loadSeed());
		backend.start();
		app = (HostApplication) RuntimeEnvironment.getApplication();
	}

	@After
	public void stopBackend() {
		// the app's store outlives a test in this JVM: leave it signed out, as a new phone starts
		app.logoOut();
		backend.stop();
	}

	/** Runs the launcher activity until it hands on, and returns the screen the app lands on. */
	protected Activity launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		String launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
		final Activity splash = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main).setup().get();
		app.runStartedServices();
		waitUntil(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return splash.isFinishing();
			}
		});
		return app.startNextActivity();
	}

	/** Signs in on the app's login screen with the phone and password; returns once the app counts as signed in. */
	protected void signIn(String phone, String pwd) throws Exception {
		final Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_phonenumber)).setText(phone);
		((EditText) login.findViewById(R.id.login_psd)).setText(pwd);
		login.findViewById(R.id.login_btn).performClick();
		waitUntil(() -> MyApplication.isLoginSuccess && phone.equals(app.getUserInfo().getEquipmentId()));
	}

	/** The phone's position, a device: Android's LocationManager reports it for GPS and network. */
	protected void giveLocation(double latitude, double longitude) {
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			Location location = new Location(provider);
			location.setLatitude(latitude);
			location.setLongitude(longitude);
			location.setTime(System.currentTimeMillis());
			shadowOf(manager).setProviderEnabled(provider, true);
			shadowOf(manager).simulateLocation(location);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the app run (its looper and the socket) until cond holds; fails after 30 s of the app's time. */
	protected void waitUntil(BooleanSupplier cond) throws InterruptedException {
		for (int i = 0; i < 300 && !cond.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			app.runStartedServices();
			Thread.sleep(20);
		}
		assertTrue("the app reached the expected state", cond.getAsBoolean());
	}

	/** All the text a view shows, its children's included, one piece a line. */
	protected static String textOf(View view) {
		StringBuilder out = new StringBuilder();
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
			out.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.append(textOf(((ViewGroup) view).getChildAt(i)));
		return out.toString();
	}

	/** The showing alert dialog whose message holds text, or null. */
	protected static AlertDialog findDialog(String text) {
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && d.isShowing() && String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains(text))
				return (AlertDialog) d;
		return null;
	}

	protected static AlertDialog dialogWith(String text) {
		AlertDialog d = findDialog(text);
		assertTrue("a dialog shows: " + text, d != null);
		return d;
	}
}
