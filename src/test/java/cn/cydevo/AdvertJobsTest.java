/*
 * Tests of the advert, points and tranship screens, each driven through Robolectric against the
 * backend that AppRun starts fresh from its seed and signs out of afterwards. Each test acts on
 * the screens as a user would, then lets the main looper and socket run with waitUntil until the
 * expected state appears. It then checks three places: what the screens show, the requests the
 * backend recorded in received, and the user data in backend.state. Advert data reaches the app
 * either from the "ad_list" SharedPreferences cache or from the server's list reply. The claim
 * screen reads its advert from the MallContext singleton.
 */
package cn.cydevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

import backend.BackendStandIn;
import cn.cydevo.activities.MainHomeActivity;
import cn.cydevo.activities.tranship.AdDetailActivity;
import cn.cydevo.activities.tranship.TranshipActivity;
import cn.cydevo.app.MallContext;
import cn.cydevo.bean.data.AdInfo;
import cn.cydevo.fragment.tran.ChangeReturnCarFrament;
import cn.cydevo.fragment.tran.TranReceiveCarFragment;
import cn.cydevo.fragment.tran.TranReceiveOKFragment;
import xzyd.phone.R;

/** Browse adverts, claim an advert's points, show the tranship QR code; and the tran fragments. */
public class AdvertJobsTest extends AppRun {

	/**
	 * The signed-in user's equipmentId in the backend seed; customerInfo finds the user by it, and
	 * pushes are addressed to it.
	 */
	private static final String PHONE = "13800000000";

	/** 39: the advert page shows the cached list at once, and a pull brings the stand-in's list, which is cached. */
	@Test
	public void browseAdvertsFromTheCacheThenByPull() throws Exception {
		// Written before launch so the advert page finds the cache on its first load, before any
		// request is answered.
		cacheOldAdverts();
		giveLocation(22.54, 113.94);
		Activity home = launch();
		home.findViewById(R.id.rb_bottombar_parkadress).performClick();
		PullToRefreshListView pull = (PullToRefreshListView) home.findViewById(R.id.pull_ad_list);
		ListView list = pull.getRefreshableView();
		// Position 1 holds the first advert, so the header views sit before it and are subtracted
		// from the adapter count.
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
		assertEquals("old1", ((AdInfo) list.getItemAtPosition(1)).getAdId());

		pull.setRefreshing();
		// Both conditions are needed: one row means the server's single advert has replaced the
		// two cached ones, and the refresh indicator must also have stopped.
		waitUntil(() -> list.getCount() - list.getHeaderViewsCount() == 1 && !pull.isRefreshing());
		assertEquals("a1", ((AdInfo) list.getItemAtPosition(1)).getAdId());
		JsonObject asked = lastReceived("lazy_person_request_ad_list_info");
		assertEquals("00", asked.get("areaCode").getAsString());
		assertEquals(20, asked.get("size").getAsInt());
		// The reply is stored back under the same "ad_list" key as raw JSON, so the quoted id is
		// searched in the string.
		assertTrue(app.getSharedPreferences("config", Context.MODE_PRIVATE).getString("ad_list", "").contains("\"a1\""));
	}

	/** A pull the server answers with a failure stops the refresh, and the cached adverts stay listed. */
	@Test
	public void aFailedPullStopsRefreshingAndKeepsTheList() throws Exception {
		cacheOldAdverts();
		// Removing the list handler by reflection makes the backend answer this event with a
		// failure. The lock is the one lastReceived holds when reading received.
		Field handlers = BackendStandIn.class.getDeclaredField("handlers");
		handlers.setAccessible(true);
		synchronized (backend) {
			((Map<?, ?>) handlers.get(backend)).remove("lazy_person_request_ad_list_info"); // it now answers code 0
		}
		Activity home = launch();
		home.findViewById(R.id.rb_bottombar_parkadress).performClick();
		PullToRefreshListView pull = (PullToRefreshListView) home.findViewById(R.id.pull_ad_list);
		ListView list = pull.getRefreshableView();

		pull.setRefreshing();
		// Checked before any looper run, so the refresh is known to have started and the later
		// wait proves it ended.
		assertTrue(pull.isRefreshing());
		// Waiting for the request to arrive first keeps the refresh from counting as ended before
		// the pull was even sent.
		waitUntil(() -> lastReceived("lazy_person_request_ad_list_info") != null && !pull.isRefreshing());
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
		assertEquals("old1", ((AdInfo) list.getItemAtPosition(1)).getAdId());
		assertEquals("old2", ((AdInfo) list.getItemAtPosition(2)).getAdId());
	}

	/** 40: an advert opened from the list offers its points after 3 s; claiming adds them to the user once. */
	@Test
	public void claimPointsForAnAdvert() throws Exception {
		Activity home = launch();
		signIn(PHONE, "xzyd00");
		home.findViewById(R.id.rb_bottombar_parkadress).performClick();
		ListView list = ((PullToRefreshListView) home.findViewById(R.id.pull_ad_list)).getRefreshableView();
		waitUntil(() -> list.getCount() - list.getHeaderViewsCount() == 1);
		// Row 1 is the first advert after the header; the same value is passed as the item id.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Activity detail = app.startNextActivity();
		assertEquals(AdDetailActivity.class, detail.getClass());
		View claim = detail.findViewById(R.id.btn_get_cent);
		// The button starts hidden. Each waitUntil step advances the app's clock 100 ms, so the 3
		// s delay passes well inside its 300 steps.
		assertFalse(claim.isShown());
		waitUntil(() -> claim.isShown());

		claim.performClick();
		// messageOf gives "" while no dialog shows, so contains can be polled safely before the
		// reply arrives.
		waitUntil(() -> messageOf(ShadowDialog.getLatestDialog()).contains("获取10积分"));
		assertEquals("您当前点击获取10积分，您目前共有10积分", messageOf(ShadowDialog.getLatestDialog()));
		// Read from the backend's stored user, which proves the server itself credited the points,
		// not only the dialog text.
		assertEquals("10", customerInfo(PHONE).get("userIntegral").getAsString());
		assertEquals("a1", lastReceived("lazy_person_request_ad_click_get_cents").get("adId").getAsString());

		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> detail.isFinishing());
		assertEquals(MainHomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/** A signed-out user who taps the claim button is offered the login screen, and nothing is sent. */
	@Test
	public void claimWhileSignedOutOffersLogin() throws Exception {
		app.logoOut();
		// AdDetailActivity takes its advert from this singleton, so it must be set before the
		// activity is built.
		MallContext.getInstance().adInfo = ad("a1");
		Activity detail = Robolectric.buildActivity(AdDetailActivity.class).setup().get();
		waitUntil(() -> detail.findViewById(R.id.btn_get_cent).isShown());
		detail.findViewById(R.id.btn_get_cent).performClick();
		assertEquals("您还未登录，是否现在去登录", messageOf(ShadowDialog.getLatestDialog()));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the queued start of the login screen so getNextStartedActivity can see it.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("cn.cydevo.activities.LoginActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertNull(lastReceived("lazy_person_request_ad_click_get_cents"));
	}

	/** An advert's points are given once; an advert the server does not hold gives none. The screen shows why. */
	@Test
	public void anAdvertPaysOnceAndOnlyIfItExists() throws Exception {
		signIn(PHONE, "xzyd00");
		// Each claim opens a fresh detail screen. The second claim of a1 and the claim of an id
		// the server lacks are both refused, so the balance stays at the first 10.
		assertEquals("您当前点击获取10积分，您目前共有10积分", claim("a1"));
		assertEquals("您已领取过该广告的积分", claim("a1"));
		assertEquals("广告不存在", claim("nope"));
		assertEquals("10", customerInfo(PHONE).get("userIntegral").getAsString());
	}

	/** 41: the tranship screen shows the user's QR code and points; the server's tranship push updates both. */
	@Test
	public void showMyTranshipQrCodeAndTakeThePush() throws Exception {
		// Edited at the server before sign-in, so the app reads 30 when it signs in.
		customerInfo(PHONE).addProperty("userIntegral", "30");
		Activity home = launch();
		signIn(PHONE, "xzyd00");
		home.findViewById(R.id.im_main_top_banner).performClick();
		Activity tranship = app.startNextActivity();
		assertEquals(TranshipActivity.class, tranship.getClass());
		assertEquals("您当前的积分余额是：30", ((TextView) tranship.findViewById(R.id.tv_you_money_now)).getText().toString());
		assertEquals("userNo:" + PHONE, decodeQr((ImageView) tranship.findViewById(R.id.im_tranship_pay_2dcode)));

		JsonObject push = new JsonObject();
		push.addProperty("eventCode", "server_push_shoot_a_tranship_car_order");
		push.addProperty("code", 1);
		push.addProperty("msg", "转运订单已支付，扣除5积分");
		push.addProperty("transhipCouponsNums", "25");
		// Sent down the socket of the user with this equipmentId, as an unrequested server event.
		backend.push(PHONE, push);
		waitUntil(() -> messageOf(ShadowDialog.getLatestDialog()).equals("转运订单已支付，扣除5积分"));
		waitUntil(() -> "您当前的积分余额是：25".equals(((TextView) tranship.findViewById(R.id.tv_you_money_now)).getText().toString()));
		assertEquals("25", app.getUserInfo().getUserIntegral());
		// The app answers the push with a message that carries the same eventCode and its own
		// equipmentId.
		waitUntil(() -> lastReceived("server_push_shoot_a_tranship_car_order") != null);
		assertEquals(PHONE, lastReceived("server_push_shoot_a_tranship_car_order").get("equipmentId").getAsString());
	}

	/** The tran fragments that no screen shows work when an activity hosts them. */
	@Test
	public void tranFragmentsWorkWhenHosted() throws Exception {
		// A bare FragmentActivity hosts these fragments, since no screen of the app shows them.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		TranReceiveCarFragment receive = (TranReceiveCarFragment) show(host, new TranReceiveCarFragment());
		receive.getView().findViewById(R.id.ibtn_receive_car).performClick();
		receive.getView().findViewById(R.id.ibtn_over_time).performClick();
		assertTrue(textOf(receive.getView()).contains("接车"));
		TranReceiveOKFragment ok = (TranReceiveOKFragment) show(host, new TranReceiveOKFragment());
		ok.getView().findViewById(R.id.ibtn_get_car).performClick();
		// Still resumed after the tap, so the tap neither removed nor replaced the fragment.
		assertTrue(ok.isResumed());

		ChangeReturnCarFrament change = (ChangeReturnCarFrament) show(host, new ChangeReturnCarFrament());
		giveLocation(22.54, 113.94);
		// app.gps holds "latitude,longitude" once the fix has reached the app; the return request
		// is sent only after that.
		waitUntil(() -> "22.54,113.94".equals(app.gps));
		change.getView().findViewById(R.id.ibtn_changereturn_return_car).performClick();
		// The progress text is not in android.R.id.message, so the whole decor view of the dialog
		// is searched.
		waitUntil(() -> textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("正在向服务器还车 请稍等..."));
		change.getView().findViewById(R.id.ibtn_tobar_cal).performClick();
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals("tel:4000000000", call.getDataString());
	}

	// ------------------------------------------------------------------ helpers

	/** The advert list of an earlier visit, as the app caches it: old1 and old2. */
	private void cacheOldAdverts() {
		// commit writes synchronously, so the cache is stored before the test goes on. The value
		// is the whole list reply with code, msg and eventCode, as the app stores it.
		app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("ad_list",
				"{\"code\":1,\"msg\":[{\"adId\":\"old1\",\"mainImg\":\"\"},{\"adId\":\"old2\",\"mainImg\":\"\"}],"
						+ "\"eventCode\":\"lazy_person_request_ad_list_info\"}").commit();
	}

	/** Opens the advert screen for adId, as the advert list does, claims its points and returns what the screen says. */
	private String claim(String adId) throws Exception {
		MallContext.getInstance().adInfo = ad(adId);
		Activity detail = Robolectric.buildActivity(AdDetailActivity.class).setup().get();
		waitUntil(() -> detail.findViewById(R.id.btn_get_cent).isShown());
		// The previous claim's dialog may still be showing. Waiting for a different latest dialog
		// keeps its old text from being read as this claim's answer.
		Dialog before = ShadowDialog.getLatestDialog();
		detail.findViewById(R.id.btn_get_cent).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null);
		return messageOf(ShadowDialog.getLatestDialog());
	}

	/**
	 * Only the id is set; it is the only field the claim request is checked on.
	 */
	private static AdInfo ad(String adId) {
		AdInfo ad = new AdInfo();
		ad.setAdId(adId);
		return ad;
	}

	private static Fragment show(FragmentActivity host, Fragment fragment) {
		// replace on the content frame swaps out the fragment shown before.
		// executePendingTransactions runs the commit now, so getView is non-null on return.
		host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		return fragment;
	}

	/**
	 * Returns "" rather than null for no dialog, a dismissed one, or one without a message view,
	 * so polled conditions need no null checks.
	 */
	private static String messageOf(Dialog dialog) {
		if (dialog == null || !dialog.isShowing())
			return "";
		TextView message = (TextView) dialog.findViewById(android.R.id.message);
		return message == null ? "" : message.getText().toString();
	}

	/**
	 * Returns the live object from backend.state without a lock, so edits to it change what the
	 * server answers; null if no user has that phone.
	 */
	private JsonObject customerInfo(String phone) {
		for (JsonElement user : backend.state.getAsJsonArray("users"))
			if (phone.equals(user.getAsJsonObject().getAsJsonObject("customerInfo").get("equipmentId").getAsString()))
				return user.getAsJsonObject().getAsJsonObject("customerInfo");
		return null;
	}

	private JsonObject lastReceived(String eventCode) {
		synchronized (backend) {
			// Scanning from the end finds the newest matching request; null when none was
			// received.
			for (int i = backend.received.size() - 1; i >= 0; i--)
				if (eventCode.equals(backend.received.get(i).get("eventCode").getAsString()))
					return backend.received.get(i);
		}
		return null;
	}

	/** The text of the QR code an image view shows (its unset modules are see-through: read as white). */
	private static String decodeQr(ImageView view) throws Exception {
		// getBitmap assumes the view shows a BitmapDrawable.
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		// Unset modules have alpha 0 and RGB 0, which would read as black; they are made opaque
		// white. For example 0x00000000 becomes 0xffffffff, while a set module such as 0xff000000
		// is kept.
		for (int i = 0; i < pixels.length; i++)
			pixels[i] = (pixels[i] >>> 24) == 0 ? 0xffffffff : pixels[i];
		assertNotNull(bitmap);
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
	}
}
