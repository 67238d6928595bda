package cn.cydevo;

import android.app.Activity;

import org.junit.Test;

/**
 * The start command (README): the backend stand-in on loopback, then the app from its launcher, as a phone
 * starts it; it lets the app settle on the screen it lands on and prints what that screen shows.
 */
public class Start extends AppRun {

	@Test
	public void start() throws Exception {
		giveLocation(22.54, 113.94);
		final Activity screen = launch();
		final long settle = System.currentTimeMillis() + 3000;
		waitUntil(() -> System.currentTimeMillis() > settle);
		System.out.println("== " + screen.getClass().getSimpleName() + " shows:\n" + textOf(screen.getWindow().getDecorView()));
	}
}
