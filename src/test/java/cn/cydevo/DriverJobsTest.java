package cn.cydevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ExpandableListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import cn.cydevo.activities.driver.AMapLocation;
import cn.cydevo.activities.driver.DriverLoginActivity;
import cn.cydevo.activities.driver.DriverTestMainActivity;
import cn.cydevo.service.NIOService;
import xzyd.phone.R;

/**
 * The driver jobs, from the driver's own launcher entry (DriverLoginActivity): the seed's driver 13666666666 (王师傅,
 * userid d1, password xzyd99) has the current special car order SC20150806001 of the passenger 13800000000, waiting
 * for the passenger, and three settled orders of 2015/08/05 and 2015/08/04.
 */
public class DriverJobsTest extends AppRun {

	private static final String DRIVER = "13666666666", PWD = "xzyd99", ORDER = "SC20150806001";

	private final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();

	/** The driver signs in on the second launcher entry; an empty phone is refused first. */
	@Test
	public void driverSignsIn() throws Exception {
		ActivityController<? extends Activity> login = driverLauncher();
		login.get().findViewById(R.id.login_btn).performClick();
		assertEquals("用户名/手机号不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(lines("driver_person_request_login").isEmpty());
		Activity main = signIn(login, DRIVER, PWD);
		assertEquals("cn.cydevo.activities.driver.DriverMainActivity", main.getClass().getName());
		assertEquals("登陆成功，马上体验！", ShadowToast.getTextOfLatestToast());
		assertEquals("d1", prefs().getString("userid", null));
		assertEquals(DRIVER, prefs().getString("driver_certificat", null));
		assertEquals(PWD, lines("driver_person_request_login").get(0).get("pwd").getAsString());
	}

	/** The current task comes with a pull of the list, and the status popup puts the driver online. */
	@Test
	public void tasksAndStatus() throws Exception {
		Activity main = driverMain();
		showTask(main);
		waitUntil(() -> textOf(main.findViewById(R.id.list_driver_order)).contains("待上车"));
		String shown = textOf(main.findViewById(R.id.list_driver_order));
		assertTrue(shown, shown.contains("13800000000") && shown.contains("订单到期时间:30.0"));
		main.findViewById(R.id.tv_driver_status).performClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		ListView states = (ListView) popup.getContentView().findViewById(R.id.lv_list_popup);
		states.performItemClick(states.getAdapter().getView(0, null, states), 0, 0);
		waitUntil(() -> "上线".equals(((TextView) main.findViewById(R.id.tv_driver_status)).getText().toString()));
		assertEquals("online", str(driver(), "state"));
		JsonObject request = lines("driver_person_change_state_to_server").get(0);
		assertEquals("d1", request.get("userid").getAsString());
		assertEquals(DRIVER, request.get("equipmentId").getAsString());
	}

	/**
	 * Pushed orders of either type are shown with their details and acknowledged, and the pushed cancellation
	 * clears the current one again.
	 */
	@Test
	public void pushedOrderAndItsCancellation() throws Exception {
		Activity main = driverMain();
		JsonObject order = JsonParser.parseString("{\"eventCode\":\"server_push_ticket_gays_to_driver\",\"code\":1,\"orderType\":\"special_car\","
				+ "\"msg\":{\"orderNo\":\"SC77\",\"userPhone\":\"13500000001\",\"orderState\":\"待上车\",\"orderCreateTime\":\"2015-08-06 10:00:00\","
				+ "\"orderAutoCancelTime\":15}}").getAsJsonObject();
		backend.push(DRIVER, order);
		waitUntil(() -> textOf(main.findViewById(R.id.list_driver_order)).contains("13500000001") && acks("server_push_ticket_gays_to_driver") >= 1);
		assertEquals("订单接收成功", ShadowToast.getTextOfLatestToast());
		assertTrue(textOf(main.findViewById(R.id.list_driver_order)).contains("订单到期时间:15.0"));
		// a special line order after the special car one
		backend.push(DRIVER, JsonParser.parseString("{\"eventCode\":\"server_push_ticket_gays_to_driver\",\"code\":1,\"orderType\":\"special_line\","
				+ "\"msg\":{\"orderNo\":\"SL88\",\"userPhone\":\"13500000002\",\"orderState\":\"待上车\",\"startPoint\":\"深圳北站\","
				+ "\"endPoint\":\"福田口岸\",\"date\":\"2015-08-07\",\"scheduledTime\":\"08:30\",\"checkedSetsNums\":2}}").getAsJsonObject());
		waitUntil(() -> textOf(main.findViewById(R.id.list_driver_order)).contains("13500000002") && acks("server_push_ticket_gays_to_driver") >= 2);
		String shown = textOf(main.findViewById(R.id.list_driver_order));
		assertTrue(shown, shown.contains("预约座位2个") && shown.contains("深圳北站——>福田口岸") && shown.contains("2015-08-07 08:30"));
		backend.push(DRIVER, JsonParser.parseString("{\"eventCode\":\"server_push_lazy_person_cancel_special_order\",\"code\":1,"
				+ "\"msg\":{\"orderNo\":\"SL88\"}}").getAsJsonObject());
		waitUntil(() -> acks("server_push_lazy_person_cancel_special_order") >= 1);
		waitUntil(() -> rows(main) == 0);
		assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
		// the automatic acknowledgement came too
		assertTrue(lines("server_push_ticket_gays_to_driver").stream().anyMatch(l -> "member".equals(str(l, "type"))));
		assertTrue(lines("server_push_lazy_person_cancel_special_order").stream().anyMatch(l -> "member".equals(str(l, "type"))));
	}

	/** Scanning the passenger's ticket code confirms the passenger aboard, at the phone's position. */
	@Test
	public void confirmAPassengerAboard() throws Exception {
		Activity main = driverMain();
		showTask(main);
		aboard(main);
		waitUntil(() -> textOf(main.findViewById(R.id.list_driver_order)).contains("未付款"));
		waitUntil(() -> prefs().getInt("driver_report_delay", 0) == 10);
		JsonObject request = lines("driver_person_request_confirm_person_aboard").get(0);
		assertEquals(ORDER, request.get("orderNo").getAsString());
		assertEquals("113.94,22.54", request.get("driverGps").getAsString());
		JsonObject task = driver().getAsJsonObject("task");
		assertEquals("未付款", str(task.getAsJsonObject("msg"), "orderState"));
		assertTrue(task.has("aboardTime"));
	}

	/** The position uploads every 10 s, and during a trip the running screen shows the trip so far. */
	@Test
	public void gpsUploadShowsTheTripSoFar() throws Exception {
		Activity main = driverMain();
		showTask(main);
		aboard(main);
		giveLocation(22.55, 113.95);
		main.findViewById(R.id.tv_start_billing).performClick();
		Activity running = next();
		assertEquals("cn.cydevo.activities.driver.DriverRunningActivity", running.getClass().getName());
		TextView course = (TextView) running.findViewById(R.id.tvcourse);
		// a report before the move gives 0.00; the next one, 10 s on, the way driven
		waitLong(() -> course.getText().length() > 0 && !"0.00".contentEquals(course.getText()));
		assertTrue(lines("driver_person_shoot_gps_to_server").stream().anyMatch(l -> "22.55,113.95".equals(l.get("driverGps").getAsString())));
		assertEquals(DRIVER, lines("driver_person_shoot_gps_to_server").get(0).get("equipmentId").getAsString());
		JsonObject moved = lines("driver_person_shoot_gps_to_server").stream().filter(l -> "22.55,113.95".equals(str(l, "driverGps"))).findFirst().get();
		assertEquals(ORDER, str(moved, "orderNo"));
		assertEquals("粤B88888", str(moved, "lpn"));
		assertEquals("d1", str(moved, "userid"));
		double km = driver().getAsJsonObject("task").get("mileage").getAsDouble();
		assertTrue("km " + km, km > 1 && km < 2);
		assertEquals(String.format(Locale.US, "%.2f", km), course.getText().toString());
		assertEquals(String.format(Locale.US, "%.2f", km * 2.5), ((TextView) running.findViewById(R.id.tvcourse_cost)).getText().toString());
		// the total is what the trip's costs add up to
		double timeCost = Double.parseDouble(((TextView) running.findViewById(R.id.tvminute_cost)).getText().toString());
		assertEquals(String.format(Locale.US, "%.2f", km * 2.5 + timeCost), ((TextView) running.findViewById(R.id.tvall_cost)).getText().toString());
	}

	/** Leaving the running screen and then the main screen stops the trip's updates and the driver's position listener. */
	@Test
	public void leavingTheTripScreensReleasesTheirUpdates() throws Exception {
		Activity main = driverMain();
		Activity running = startBilling(main);
		Intent update = new Intent("xzyd.update.driverRun");
		assertTrue(shadowOf(app).hasReceiverForIntent(update));
		running.findViewById(R.id.ivback).performClick();
		assertTrue(running.isFinishing());
		close(running);
		assertFalse(shadowOf(app).hasReceiverForIntent(update));
		LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		assertTrue(shadowOf(location).getLocationUpdateListeners().stream().anyMatch(l -> l instanceof AMapLocation));
		close(main);
		app.runStartedServices();
		assertTrue(shadowOf(location).getLocationUpdateListeners().stream().noneMatch(l -> l instanceof AMapLocation));
	}

	/**
	 * Stopping the charge of the current order, at the phone's position, bills the trip, shows its figures
	 * once it is billed and goes back to the driver's main screen.
	 */
	@Test
	public void stopChargingEndsTheTrip() throws Exception {
		Activity finish = stopCharging();
		JsonObject request = lines("driver_person_request_confirm_person_get_off").get(0);
		assertEquals(ORDER, str(request, "orderNo"));
		assertEquals("113.94,22.54", str(request, "driverGps"));
		assertEquals(DRIVER, str(request, "equipmentId"));
		assertFalse(request.has("otherCost"));
		JsonObject order = driver().getAsJsonArray("orders").get(0).getAsJsonObject();
		assertFalse(driver().has("task"));
		assertEquals(ORDER, str(order, "orderNo"));
		assertEquals("未付款", str(order, "orderState"));
		assertEquals("0.00", str(order, "orderMoney"));
		assertEquals("0.00", ((TextView) finish.findViewById(R.id.tvcourse)).getText().toString());
		assertEquals("0.00", ((TextView) finish.findViewById(R.id.tvcourse_cost)).getText().toString());
		assertEquals("0.00", ((TextView) finish.findViewById(R.id.tvminute_cost)).getText().toString());
		assertEquals(str(order, "orderMoney"), ((TextView) finish.findViewById(R.id.tvall_cost)).getText().toString());
		String time = ((TextView) finish.findViewById(R.id.tvminute)).getText().toString();
		assertTrue(time, time.endsWith("—" + str(order, "endTime").replace('/', '-')));
		finish.findViewById(R.id.btn_sure).performClick();
		assertTrue(finish.isFinishing());
		assertEquals("cn.cydevo.activities.driver.DriverMainActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/** Each payment pushed to the main screen shows in a dialog and is acknowledged with the driver's phone. */
	@Test
	public void passengerHasPaid() throws Exception {
		driverMain();
		backend.push(DRIVER, paid("68.50"));
		waitUntil(() -> dialogMessage().contains("订单金额：68.50元") && acks("server_push_paid_order_to_driver") >= 1);
		assertEquals("乘客已支付", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		String message = dialogMessage();
		assertTrue(message, message.contains("开始时间：2015-08-05 18:00:00") && message.contains("结束时间：2015-08-05 18:30:00"));
		assertTrue(lines("server_push_paid_order_to_driver").stream().filter(l -> "employee".equals(str(l, "type")))
				.allMatch(l -> DRIVER.equals(str(l, "equipmentId"))));
		// the acknowledgement left the connection the driver's, so the next push arrives too
		backend.push(DRIVER, paid("15.00"));
		waitUntil(() -> dialogMessage().contains("订单金额：15.00元") && acks("server_push_paid_order_to_driver") >= 2);
	}

	/**
	 * The settled tasks screen groups the driver's orders by the day they ended, ten a page, and loading more
	 * adds the next page and nothing the server did not send.
	 */
	@Test
	public void settledTasks() throws Exception {
		synchronized (backend) {
			// nine older orders, one a day from 2015/07/28 back, so that the last two are on the second page
			for (int day = 28; day >= 20; day--)
				backend.state.getAsJsonArray("drivers").get(0).getAsJsonObject().getAsJsonArray("orders").add(JsonParser.parseString(
						"{orderNo:'SC201507" + day + "',orderType:'special_car',orderState:'已付款',userPhone:'135000000" + day
						+ "',startPoint:'南山',endPoint:'罗湖',mileage:'10.00km',orderMoney:'30.00',endTime:'2015/07/" + day + " 12:00:00',passengerVote:5}"));
		}
		Activity main = driverMain();
		main.findViewById(R.id.rly_today_task).performClick();
		ExpandableListActivity tasks = (ExpandableListActivity) next();
		ExpandableListView list = tasks.getExpandableListView();
		waitUntil(() -> list.getExpandableListAdapter().getGroupCount() == 9);
		list.expandGroup(0);
		list.expandGroup(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2015/08/05", list.getExpandableListAdapter().getGroup(0));
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
		String day = allText(list.getExpandableListAdapter().getChildView(0, 0, false, null, list));
		assertTrue(day, day.contains("13811111111") && day.contains("25.30km") && day.contains("68.50"));
		day = allText(list.getExpandableListAdapter().getChildView(0, 1, false, null, list));
		assertTrue(day, day.contains("深圳北站  福田口岸"));
		assertEquals("2015/08/04", list.getExpandableListAdapter().getGroup(1));
		JsonObject request = lines("driver_person_request_order_list").get(0);
		assertEquals(1, request.get("page").getAsInt());
		assertEquals(DRIVER, request.get("equipmentId").getAsString());
		tasks.findViewById(R.id.btnload).performClick();
		waitUntil(() -> list.getExpandableListAdapter().getGroupCount() == 11);
		assertEquals(2, lines("driver_person_request_order_list").get(1).get("page").getAsInt());
		assertEquals("2015/07/20", list.getExpandableListAdapter().getGroup(10));
		assertTrue(allText(list.getExpandableListAdapter().getChildView(10, 0, false, null, list)).contains("13500000020"));
		// a third page that the server has nothing for adds nothing
		tasks.findViewById(R.id.btnload).performClick();
		waitUntil(() -> lines("driver_person_request_order_list").size() == 3 && !waiting("driver_person_request_order_list"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(11, list.getExpandableListAdapter().getGroupCount());
		int rows = 0;
		for (int i = 0; i < 11; i++)
			rows += list.getExpandableListAdapter().getChildrenCount(i);
		assertEquals(12, rows);
	}

	/** Two orders that ended at the same time both show on the settled tasks screen. */
	@Test
	public void settledTasksEndingTogether() throws Exception {
		synchronized (backend) {
			backend.state.getAsJsonArray("drivers").get(0).getAsJsonObject().getAsJsonArray("orders").add(JsonParser.parseString(
					"{orderNo:'SC20150805003',orderType:'special_car',orderState:'已付款',userPhone:'13844444444',startPoint:'南山',"
					+ "endPoint:'罗湖',mileage:'8.00km',orderMoney:'20.00',endTime:'2015/08/05 18:30:00',passengerVote:5}"));
		}
		Activity main = driverMain();
		main.findViewById(R.id.rly_today_task).performClick();
		ExpandableListView list = ((ExpandableListActivity) next()).getExpandableListView();
		waitUntil(() -> list.getExpandableListAdapter().getGroupCount() == 2);
		String day = "";
		for (int i = 0; i < list.getExpandableListAdapter().getChildrenCount(0); i++)
			day += allText(list.getExpandableListAdapter().getChildView(0, i, false, null, list));
		assertTrue(day, day.contains("13811111111") && day.contains("13844444444"));
	}

	/** The driver test screen: a member's code confirms the member aboard, charging starts, and the finished tasks show. */
	@Test
	public void testScreen() throws Exception {
		driverMain();
		Activity test = open(new Intent(app, DriverTestMainActivity.class));
		scan(test, "userNo:u1");
		waitUntil(() -> dialogMessage().startsWith("会员"));
		assertEquals("会员测试用户(13800000000)已上车，车牌粤A12345", dialogMessage());
		assertEquals("粤A12345", str(user("u1"), "aboardCarNo"));
		test.findViewById(R.id.tv_start_billing).performClick();
		waitUntil(() -> user("u1").has("chargeStartTime"));
		test.findViewById(R.id.rly_today_task).performClick();
		Activity tasks = next();
		assertEquals("cn.cydevo.activities.driver.DriverFinishTaskActivity", tasks.getClass().getName());
		ExpandableListView list = (ExpandableListView) tasks.findViewById(android.R.id.list);
		waitUntil(() -> "2015/08/05".equals(list.getExpandableListAdapter().getGroup(0)));
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		assertEquals(1, list.getExpandableListAdapter().getChildrenCount(1));
		assertTrue(allText(list.getExpandableListAdapter().getChildView(1, 0, false, null, list)).contains("13833333333"));
	}

	/** The rules: a wrong password or a member's account is refused; stopping a charge before anyone is aboard bills nothing. */
	@Test
	public void refusals() throws Exception {
		ActivityController<? extends Activity> login = driverLauncher();
		fill(login.get(), DRIVER, "xzyd98");
		waitUntil(() -> dialogMessage().equals("用户名或密码错误"));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		ShadowAlertDialog.reset();
		fill(login.get(), "13800000000", "xzyd00");
		waitUntil(() -> dialogMessage().equals("用户名或密码错误"));
		assertFalse(login.get().isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());

		Activity main = signIn(login, DRIVER, PWD);
		main.findViewById(R.id.tv_start_billing).performClick();
		Activity running = next();
		running.findViewById(R.id.btn_stop_cost).performClick();
		waitUntil(() -> !lines("driver_person_request_confirm_person_get_off").isEmpty());
		waitUntil(() -> !waiting("driver_person_request_confirm_person_get_off"));
		assertTrue(driver().has("task"));
		assertEquals(3, driver().getAsJsonArray("orders").size());
		assertEquals("", ((TextView) running.findViewById(R.id.tvcourse_cost)).getText().toString());
	}

	// ------------------------------------------------------------------ helpers

	/** Closes the screens this test opened (and not already closed) and stops the position uploads, so nothing of it runs on into later tests. */
	@After
	public void closeScreens() throws Exception {
		for (int i = screens.size() - 1; i >= 0; i--) {
			try {
				if (!screens.get(i).get().isDestroyed())
					screens.get(i).destroy();
			} catch (RuntimeException ignored) {
			}
		}
		app.runStartedServices();
	}

	/** The driver's launcher entry of the manifest, started as a phone's launcher starts it. */
	private ActivityController<? extends Activity> driverLauncher() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		String name = null;
		for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0))
			if (info.activityInfo.name.equals(DriverLoginActivity.class.getName()))
				name = info.activityInfo.name;
		assertNotNull("the driver's launcher entry", name);
		main.setClassName(app, name);
		giveLocation(22.54, 113.94);
		ActivityController<? extends Activity> login = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup();
		screens.add(login);
		app.runStartedServices();
		return login;
	}

	private void fill(Activity login, String phone, String pwd) {
		((TextView) login.findViewById(R.id.login_phonenumber)).setText(phone);
		((TextView) login.findViewById(R.id.login_psd)).setText(pwd);
		login.findViewById(R.id.login_btn).performClick();
	}

	/** Signs in and returns the screen the login hands on to, once the login screen has gone (and saved its fields). */
	private Activity signIn(ActivityController<? extends Activity> login, String phone, String pwd) throws Exception {
		fill(login.get(), phone, pwd);
		waitUntil(() -> login.get().isFinishing());
		login.pause().stop();
		return next();
	}

	private Activity driverMain() throws Exception {
		Activity main = signIn(driverLauncher(), DRIVER, PWD);
		// the first position upload tells the stand-in which connection is the driver's
		waitUntil(() -> !lines("driver_person_shoot_gps_to_server").isEmpty());
		return main;
	}

	/** Pulls the task list down and waits until it shows the current order. */
	private void showTask(Activity main) throws Exception {
		((PullToRefreshListView) main.findViewById(R.id.list_driver_order)).setRefreshing();
		waitUntil(() -> rows(main) > 0);
	}

	/** The orders the main screen's task list shows. */
	private static int rows(Activity main) {
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.list_driver_order)).getRefreshableView();
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Scans the passenger's ticket code from the main screen's authentication row. */
	private void aboard(Activity main) throws Exception {
		scan(main, "orderNo:" + ORDER);
		waitUntil(() -> !lines("driver_person_request_confirm_person_aboard").isEmpty() && driver().getAsJsonObject("task").has("aboardTime"));
	}

	/** Opens the scan screen from the screen's authentication row and gives it the camera's picture of a QR code. */
	private void scan(Activity from, String code) throws Exception {
		from.findViewById(R.id.rly_auth).performClick();
		Activity qr = next();
		ShadowActivity.IntentForResult camera = shadowOf(qr).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		shadowOf(qr).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", qrPicture(code)));
		assertTrue(qr.isFinishing());
	}

	/** A trip from the ticket code to the stop of the charge; returns the finish screen with the charge's figures. */
	private Activity stopCharging() throws Exception {
		Activity running = startBilling(driverMain());
		running.findViewById(R.id.btn_stop_cost).performClick();
		waitUntil(() -> ((TextView) running.findViewById(R.id.tvcourse_cost)).getText().length() > 0);
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent, withFigures = null;
		int finishes = 0;
		while ((intent = shadowOf(app).getNextStartedActivity()) != null)
			if (intent.getComponent() != null && intent.getComponent().getClassName().endsWith(".DriverOrderFinishActivity")) {
				finishes++;
				withFigures = intent;
			}
		assertEquals("the finish screen starts once", 1, finishes);
		assertTrue(withFigures.hasExtra("charge_data"));
		return open(withFigures);
	}

	/** The passenger of the current task aboard, starts the charge; returns the running screen. */
	private Activity startBilling(Activity main) throws Exception {
		showTask(main);
		aboard(main);
		main.findViewById(R.id.tv_start_billing).performClick();
		return next();
	}

	/** The push that the passenger has paid the money for the driver's order of 2015/08/05. */
	private static JsonObject paid(String money) {
		return JsonParser.parseString("{eventCode:'server_push_paid_order_to_driver',code:1,driverOrderPayInfo:{orderNo:'SC20150805002',orderMoney:'"
				+ money + "',orderStartTime:'2015-08-05 18:00:00',orderEndTime:'2015-08-05 18:30:00'}}").getAsJsonObject();
	}

	private static Bitmap qrPicture(String text) throws Exception {
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
		int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
		for (int y = 0; y < matrix.getHeight(); y++)
			for (int x = 0; x < matrix.getWidth(); x++)
				pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
		return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
	}

	/** Starts the activity that the app last asked for, keeping its controller to close it after the test. */
	private Activity next() {
		return open(shadowOf(app).getNextStartedActivity());
	}

	private Activity open(Intent intent) {
		try {
			ActivityController<? extends Activity> screen = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
			screens.add(screen);
			app.runStartedServices();
			return screen.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Takes the screen through to its end, as Android does once it is left. */
	private void close(Activity screen) {
		screens.stream().filter(s -> s.get() == screen).findFirst().get().pause().stop().destroy();
	}

	/** Like waitUntil, for what waits on the real clock (the position upload every 10 s). */
	private void waitLong(BooleanSupplier cond) throws InterruptedException {
		long end = System.currentTimeMillis() + 25000;
		while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		assertTrue("the app reached the expected state", cond.getAsBoolean());
	}

	private static boolean waiting(String code) {
		return NIOService.waitReciverMap != null && NIOService.waitReciverMap.containsKey(code);
	}

	/** The message of the dialog shown last, or "". */
	private static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null || shadowOf(dialog).getMessage() == null ? "" : shadowOf(dialog).getMessage().toString();
	}

	/** All the text a view holds, its children's included, shown or not (for rows made apart from a window). */
	private static String allText(View view) {
		StringBuilder out = new StringBuilder();
		if (view instanceof TextView)
			out.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.append(allText(((ViewGroup) view).getChildAt(i)));
		return out.toString();
	}

	private SharedPreferences prefs() {
		return app.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	/** The request lines the stand-in received with the code. */
	private List<JsonObject> lines(String code) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		synchronized (backend) {
			for (JsonObject line : backend.received)
				if (code.equals(str(line, "eventCode")))
					out.add(line);
		}
		return out;
	}

	/** How many of the screen's own acknowledgements of a push (type "employee") arrived. */
	private int acks(String code) {
		int n = 0;
		for (JsonObject line : lines(code))
			if ("employee".equals(str(line, "type")))
				n++;
		return n;
	}

	private JsonObject driver() {
		synchronized (backend) {
			return backend.state.getAsJsonArray("drivers").get(0).getAsJsonObject().deepCopy();
		}
	}

	private JsonObject user(String userid) {
		synchronized (backend) {
			for (JsonElement e : backend.state.getAsJsonArray("users"))
				if (userid.equals(str(e.getAsJsonObject().getAsJsonObject("customerInfo"), "userid")))
					return e.getAsJsonObject().deepCopy();
		}
		return null;
	}

	private static String str(JsonObject o, String key) {
		return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
	}
}
