package cn.cydevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;

import xzyd.phone.R;

public class StartTest extends AppRun {

	/** From the launcher, with the stand-in on loopback, the home's free-car page lists the seeded cars. */
	@Test
	public void homeListsTheFreeCarsTheServerSent() throws Exception {
		giveLocation(22.54, 113.94);
		Activity home = launch();
		assertEquals("cn.cydevo.activities.MainHomeActivity", home.getClass().getName());
		final ListView list = (ListView) home.findViewById(android.R.id.list);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		String shown = textOf(home.getWindow().getDecorView());
		assertTrue(shown, shown.contains("众泰"));
		assertTrue(shown, shown.contains("奇瑞"));
	}
}
