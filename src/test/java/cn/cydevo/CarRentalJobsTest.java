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
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import backend.CarHandlers;
import cn.cydevo.activities.CarOrderMapActivity;
import cn.cydevo.activities.ParkingActivity;
import cn.cydevo.process.BluetoothProcess;
import xzyd.phone.R;

public class CarRentalJobsTest extends AppRun {

	private static final String PHONE = "13800000000";
	private static final String CAR = "粤B00000";
	private static final String CAR_BOX = "00:15:83:0C:BF:01";

	private ObdBox box;

	@After
	public void unplugTheCar() throws InterruptedException {
		if (box != null)
			box.unplug();
		// the app's reader of the car's Bluetooth ends with its socket
		BluetoothProcess.getInstance().closeBluetooth();
		Thread.sleep(600);
	}

	/** The home's first page lists the free cars; a pull asks again, and a car reserved meanwhile is gone. */
	@Test
	public void freeCarListShowsTheFreeCarsAndRefreshes() throws Exception {
		Activity home = home();
		final ListView list = carList(home);
		assertEquals(2, list.getAdapter().getCount() - 1);
		shadowOf(list).populateItems();
		String shown = textOf(list);
		assertTrue(shown, shown.contains("众泰") && shown.contains("奇瑞") && shown.contains("续航里程:1200公里"));

		car("粤B11111").addProperty("orderedBy", "13900000000");
		((PullToRefreshListView) home.findViewById(R.id.pull_refresh_list)).setRefreshing();
		waitUntil(() -> list.getAdapter().getCount() == 2);
		shadowOf(list).populateItems();
		assertFalse(textOf(list).contains("奇瑞"));

		car(CAR).addProperty("orderedBy", "13900000000");
		((PullToRefreshListView) home.findViewById(R.id.pull_refresh_list)).setRefreshing();
		waitUntil(() -> dialog("对不起!当前暂无可用车辆", true) != null);
	}

	/** A car tapped opens its screen; 个人预订 reserves it: ordered, with the 20-minute notice and Bluetooth on. */
	@Test
	public void reserveACarFromTheList() throws Exception {
		final Activity get = carScreen(home());
		assertEquals(CAR, text(get, R.id.tv_order_car_lpn));
		assertEquals("众泰", text(get, R.id.tv_order_car_brand_info));
		assertEquals("87.0%", text(get, R.id.tv_ordercar_electricity));
		assertEquals("续航里程:1200.0公里", text(get, R.id.tv_ordercar_mileage));
		assertEquals("¥1.0", text(get, R.id.tv_car_cost4time));
		assertEquals("¥1.0", text(get, R.id.tv_car_cost4km));

		get.findViewById(R.id.btn_order_car_user).performClick();
		waitUntil(() -> get.findViewById(R.id.layout_bottom_enterprice).getVisibility() == View.GONE);
		assertEquals("ordered", app.getUserInfo().getStatus());
		assertEquals(View.VISIBLE, get.findViewById(R.id.btn_cacelOrder).getVisibility());
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notice = shadowOf(nm).getNotification(0);
		assertTrue(String.valueOf(notice.extras.get(Notification.EXTRA_TEXT)).contains("请在20分钟内使用"));

		assertEquals(PHONE, car(CAR).get("orderedBy").getAsString());
		assertEquals("ordered", customerInfo().get("status").getAsString());
		JsonObject order = lastOrder();
		assertEquals(app.getCarInfo().getOrderNo(), order.get("orderNo").getAsString());
		assertEquals("ordered", order.get("orderStatus").getAsString());
		assertEquals("false", order.get("isEnterpriseOrder").getAsString());
	}

	/** 企业预订 asks the reason in its window; the order goes on the enterprise account with that reason. */
	@Test
	public void reserveOnTheEnterpriseAccount() throws Exception {
		Activity get = carScreen(home());
		get.findViewById(R.id.btn_order_car_enterprice).performClick();
		PopupWindow window = shadowOf(app).getLatestPopupWindow();
		assertTrue(window.isShowing());
		((EditText) window.getContentView().findViewById(R.id.et_order_car_reason)).setText("拜访客户");
		window.getContentView().findViewById(R.id.btn_reason_ok).performClick();
		assertFalse(window.isShowing());
		waitUntil(() -> "ordered".equals(app.getUserInfo().getStatus()));

		JsonObject order = lastOrder();
		assertEquals("true", order.get("isEnterpriseOrder").getAsString());
		assertEquals("拜访客户", order.get("userCarType").getAsString());
		assertEquals(PHONE, car(CAR).get("orderedBy").getAsString());
	}

	/** 取消预订 cancels the reservation: the user is ready again, home opens and the car is free. */
	@Test
	public void cancelAReservation() throws Exception {
		Activity get = reserved();
		get.findViewById(R.id.btn_cacelOrder).performClick();
		waitUntil(() -> "ready".equals(app.getUserInfo().getStatus()));
		assertNull(app.getCarInfo().getOrderNo());
		assertEquals("cn.cydevo.activities.MainHomeActivity", next());

		assertFalse(car(CAR).has("orderedBy"));
		assertEquals("ready", customerInfo().get("status").getAsString());
		assertEquals("cancel", lastOrder().get("orderStatus").getAsString());
	}

	/** 开门 connects to the car's bonded box, checks it over OBD, tells the server and opens the door. */
	@Test
	public void openTheCarDoor() throws Exception {
		Activity get = reserved();
		box = new ObdBox();
		get.findViewById(R.id.ibtn_openCarDoor).performClick();
		waitInRealTime(() -> dialog("打开车门成功，上车请先开ACC电源！", true) != null);
		assertTrue(box.commands.contains("yjs+bbb00000"));
		assertEquals("useCar", app.getUserInfo().getStatus());
		assertEquals(View.VISIBLE, get.findViewById(R.id.ibtn_receive_car).getVisibility());
		assertEquals(View.GONE, get.findViewById(R.id.btn_cacelOrder).getVisibility());

		assertEquals("useCar", customerInfo().get("status").getAsString());
		assertEquals("useCar", lastOrder().get("orderStatus").getAsString());
	}

	/** 锁门 checks the car over OBD (ACC off, handbrake up, doors shut) and locks it. */
	@Test
	public void closeTheCarDoor() throws Exception {
		Activity get = opened();
		get.findViewById(R.id.ibtn_closeCarDoor).performClick();
		waitInRealTime(() -> dialog("关闭车门成功！", true) != null);
		assertEquals("yjs+aab00000", box.commands.get(box.commands.size() - 1));
		assertEquals("useCar", customerInfo().get("status").getAsString());
	}

	/** The door rules: no opening unpaired or while charging; no locking with ACC on, the handbrake down or a door open. */
	@Test
	public void doorsStayAsTheyAreWhenTheCarIsNotReady() throws Exception {
		Activity get = reserved();
		// not paired with the car's box: the phone tries to pair, a second a time
		get.findViewById(R.id.ibtn_openCarDoor).performClick();
		waitInRealTime(() -> dialog("蓝牙连接失败", true) != null);
		assertEquals("ordered", customerInfo().get("status").getAsString());

		box = new ObdBox();
		box.charging = true;
		get.findViewById(R.id.ibtn_openCarDoor).performClick();
		// checked when the box connects, and again once the server has the door opening; then the phone falls quiet
		waitInRealTime(() -> "useCar".equals(app.getUserInfo().getStatus()) && dialog("请拔掉充电桩！", true) != null
				&& box.quietFor(2500));
		assertFalse(box.commands.contains("yjs+bbb00000"));

		box.charging = false;
		String[][] cases = { { "acc", "请关掉ACC电源！" }, { "handbrake", "请拉起手刹！" }, { "door", "请关掉车门！" } };
		for (String[] c : cases) {
			box.acc = c[0].equals("acc");
			box.handbrakeDown = c[0].equals("handbrake");
			box.doorOpen = c[0].equals("door");
			waitInRealTime(() -> box.quietFor(2500));
			get.findViewById(R.id.ibtn_closeCarDoor).performClick();
			final String warning = c[1];
			waitInRealTime(() -> dialog(warning, true) != null);
		}
		for (String command : box.commands)
			assertFalse(command, command.startsWith("yjs+aa"));
	}

	/** Signing in while the server holds a trip in progress resumes it on the car screen. */
	@Test
	public void resumeATripInProgress() throws Exception {
		String orderNo = serverTrip("useCar", null);
		giveLocation(22.54, 113.94);
		signIn(PHONE, "xzyd00");
		Activity get = open("cn.cydevo.activities.GetCarInParkActivity");
		assertTrue(sent("lazy_person_request_full_power_revival"));
		assertEquals(orderNo, app.getCarInfo().getOrderNo());
		assertEquals("p1", app.getParkInfo().getParkid());
		assertEquals(CAR, text(get, R.id.tv_order_car_lpn));
		assertEquals(View.VISIBLE, get.findViewById(R.id.ibtn_receive_car).getVisibility());
		assertEquals(View.GONE, get.findViewById(R.id.btn_cacelOrder).getVisibility());
	}

	/** While the car is in use the home lists the parks to return to, nearest first; one opens its screen. */
	@Test
	public void chooseAParkToReturnTo() throws Exception {
		giveLocation(23.13, 113.33);
		Activity home = returnHome();
		ListView parks = ((PullToRefreshListView) home.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		shadowOf(parks).populateItems();
		String shown = textOf(parks);
		assertTrue(shown, shown.indexOf("天河停车场") >= 0 && shown.indexOf("天河停车场") < shown.indexOf("科技园停车场"));
		home.findViewById(R.id.btn_fast_return).performClick();
		assertEquals("cn.cydevo.activities.GetCarInParkActivity", next());

		shadowOf(parks).performItemClick(1);
		Activity park = open("cn.cydevo.activities.ReturnParkActivity");
		assertEquals("天河停车场", text(park, R.id.tv_park_name));
		assertEquals("广州市天河区", text(park, R.id.tv_park_address));
		assertFalse(text(park, R.id.tv_park_point_instance).isEmpty());
		assertEquals(View.VISIBLE, park.findViewById(R.id.layout_bottom_chose).getVisibility());
		assertEquals("p2", app.getParkInfo().getParkid());
	}

	/** 确认 checks the car in at the chosen park: the return state, with its buttons. */
	@Test
	public void checkTheCarInAtThePark() throws Exception {
		Activity park = checkedIn();
		assertEquals(View.VISIBLE, park.findViewById(R.id.layout_bottom).getVisibility());
		assertEquals(View.GONE, park.findViewById(R.id.layout_bottom_chose).getVisibility());
		assertEquals("return", customerInfo().get("status").getAsString());
		assertEquals("p2", user().getAsJsonObject("parkInfo").get("parkid").getAsString());
		assertEquals("return", lastOrder().get("orderStatus").getAsString());
	}

	/** 取消还车 takes the car back in use and returns to the car screen. */
	@Test
	public void cancelTheReturn() throws Exception {
		Activity park = checkedIn();
		park.findViewById(R.id.btn_cancle_return_car).performClick();
		waitUntil(() -> "useCar".equals(app.getUserInfo().getStatus()));
		assertEquals("cn.cydevo.activities.GetCarInParkActivity", next());
		assertEquals("useCar", customerInfo().get("status").getAsString());
		assertEquals("useCar", lastOrder().get("orderStatus").getAsString());
	}

	/** 还车 locks the car over Bluetooth, then the server settles: the bill opens, the car stands at the park. */
	@Test
	public void returnTheCarAndSettle() throws Exception {
		Activity park = checkedIn();
		box = new ObdBox();
		park.findViewById(R.id.ibtn_parkreturncar_return_car).performClick();
		waitInRealTime(() -> shadowOf(app).peekNextStartedActivity() != null);
		Activity bill = open("cn.cydevo.activities.ShowCarCostActivity");
		assertTrue(box.commands.contains("yjs+aab00000"));
		assertEquals("ready", app.getUserInfo().getStatus());
		assertEquals("149900", app.getUserInfo().getUserMoney());
		assertNull(app.getCarInfo().getOrderNo());
		assertEquals("¥1.0", text(bill, R.id.tv_returncar_money));

		assertEquals("149900", customerInfo().get("userMoney").getAsString());
		assertEquals("finish", lastOrder().get("orderStatus").getAsString());
		assertEquals("p2", car(CAR).get("parkid").getAsString());
		assertFalse(car(CAR).has("orderedBy"));
		assertEquals(4, park("p2").get("carSpaceResidual").getAsInt());
	}

	/** The park checks the car in and the server pushes the bill, which opens; 返回 goes home, ready. */
	@Test
	public void pushedBillShowsTheTripAndGoesHome() throws Exception {
		serverTrip("return", "p2");
		giveLocation(23.13, 113.33);
		signIn(PHONE, "xzyd00");
		open("cn.cydevo.activities.ReturnParkActivity");
		assertTrue(CarHandlers.returnedAtPark(backend, PHONE));
		Activity bill = open("cn.cydevo.activities.ShowCarCostActivity");
		assertEquals("¥1.0", text(bill, R.id.tv_returncar_money));
		assertEquals("¥1.0", text(bill, R.id.tv_returncar_mincost));
		assertEquals("里程(0公里)", text(bill, R.id.tv_order_mileage));
		assertEquals("-¥0", text(bill, R.id.tv_returncar_coupons));
		assertTrue(text(bill, R.id.tv_returncar_order_cost_time).startsWith("用时("));
		assertEquals("149900", app.getUserInfo().getUserMoney());

		bill.findViewById(R.id.ibtn_return_comment_return).performClick();
		assertEquals("cn.cydevo.activities.MainHomeActivity", next());
		assertEquals("ready", app.getUserInfo().getStatus());
		assertEquals("finish", lastOrder().get("orderStatus").getAsString());
	}

	/**
	 * The return's rules: a full park is refused with the server's reason; a trip the server has settled meanwhile
	 * can't be taken back (取消还车失败), and returning it again counts as returned ("请不要重复提交").
	 */
	@Test
	public void returnRefusalsAndARepeatedReturn() throws Exception {
		giveLocation(23.13, 113.33);
		Activity park = returnPark();
		park("p2").addProperty("carSpaceResidual", 0);
		park.findViewById(R.id.btn_chose_this_park_point).performClick();
		waitUntil(() -> dialog("该停车场车位已满", true) != null);
		assertEquals("useCar", app.getUserInfo().getStatus());

		park("p2").addProperty("carSpaceResidual", 5);
		park.findViewById(R.id.btn_chose_this_park_point).performClick();
		waitUntil(() -> "return".equals(app.getUserInfo().getStatus()));

		server("lazy_person_request_return_ordered_e_car_to_park", "orderNo", app.getCarInfo().getOrderNo());
		park.findViewById(R.id.btn_cancle_return_car).performClick();
		waitUntil(() -> dialog("取消还车失败！", true) != null);

		box = new ObdBox();
		park.findViewById(R.id.ibtn_parkreturncar_return_car).performClick();
		waitInRealTime(() -> shadowOf(app).peekNextStartedActivity() != null);
		open("cn.cydevo.activities.ShowCarCostActivity");
		assertEquals("ready", app.getUserInfo().getStatus());
	}

	/** The city label opens the parks by city, the first city chosen; another city, then a park's detail. */
	@Test
	public void browseParksByCity() throws Exception {
		Activity home = home();
		home.findViewById(R.id.tv_actionbar_popwindow).performClick();
		Activity cities = open("cn.cydevo.activities.CityParkListActivity");
		final ListView cityList = (ListView) cities.findViewById(R.id.lv_city_park_list);
		final ListView parkList = (ListView) cities.findViewById(R.id.lv_city_park_list_name);
		waitUntil(() -> cityList.getAdapter().getCount() == 2 && parkList.getAdapter().getCount() == 1);
		shadowOf(cityList).populateItems();
		shadowOf(parkList).populateItems();
		assertTrue(textOf(cityList).contains("深圳") && textOf(cityList).contains("广州"));
		assertTrue(textOf(parkList).contains("科技园停车场"));

		shadowOf(cityList).performItemClick(1);
		waitUntil(() -> parkList.getAdapter().getCount() == 1 && "p2".equals(((cn.cydevo.bean.data.ParkInfo) parkList.getAdapter().getItem(0)).getParkid()));
		shadowOf(parkList).populateItems();
		assertTrue(textOf(parkList).contains("天河停车场"));
		shadowOf(parkList).performItemClick(0);
		Activity detail = open("cn.cydevo.activities.ParkDetailActivity");
		assertEquals("天河停车场", text(detail, R.id.detail_name));
		assertEquals("广州市天河区", text(detail, R.id.detail_address));
		assertEquals("5", text(detail, R.id.detail_park_nums));
	}

	/** 订单记录 lists the trip in progress and the old orders page by page, up to "没有更多订单了". */
	@Test
	public void orderHistoryIsPaged() throws Exception {
		String orderNo = null;
		for (int i = 0; i < 12; i++) {
			orderNo = server("lazy_person_request_order_car_by_lpn", "lpn", CAR, "parkid", "p1").getAsJsonObject("msg").get("orderNo").getAsString();
			server("lazy_person_request_cancel_order_car", "orderNo", orderNo);
		}
		String trip = serverTrip("useCar", null);
		Activity history = history();
		final ListView running = (ListView) history.findViewById(R.id.lv_running_car_order_list);
		final PullToRefreshListView old = (PullToRefreshListView) history.findViewById(R.id.lv_old_car_order_list);
		waitUntil(() -> running.getAdapter().getCount() == 1 && old.getRefreshableView().getAdapter().getCount() == 11);
		shadowOf(running).populateItems();
		assertTrue(textOf(running).contains("用车中"));

		history.findViewById(R.id.tv_old_order_list).performClick();
		assertEquals(1, ((ViewSwitcher) history.findViewById(R.id.car_order_switch)).getDisplayedChild());
		old.setRefreshing(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		waitUntil(() -> old.getRefreshableView().getAdapter().getCount() == 13);
		old.setRefreshing(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		waitUntil(() -> "没有更多订单了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(13, old.getRefreshableView().getAdapter().getCount());
		shadowOf(old.getRefreshableView()).populateItems();
		assertTrue(textOf(old.getRefreshableView()).contains("已取消"));
		// after the empty page a row shown still opens its own trip (the newest first)
		shadowOf(old.getRefreshableView()).performItemClick(1);
		open("cn.cydevo.activities.CarOrderDetailActivity");
		assertEquals(orderNo, lastSent("lazy_person_request_car_order_detail_info").get("orderNo").getAsString());

		// the trip in progress opens its detail too
		history.findViewById(R.id.tv_running_order_list).performClick();
		shadowOf(running).performItemClick(0);
		Activity detail = open("cn.cydevo.activities.CarOrderDetailActivity");
		assertEquals(CAR, text(detail, R.id.tv_car_lpn));
		assertEquals(trip, lastSent("lazy_person_request_car_order_detail_info").get("orderNo").getAsString());
	}

	/** A trip of the history opens its detail: costs, sites and timeline; the service line is called. */
	@Test
	public void tripDetailShowsCostsAndTimeline() throws Exception {
		String orderNo = serverTrip("return", "p2");
		server("lazy_person_request_return_ordered_e_car_to_park", "orderNo", orderNo, "endLocation", "广州市天河区");
		Activity history = history();
		history.findViewById(R.id.tv_old_order_list).performClick();
		final PullToRefreshListView old = (PullToRefreshListView) history.findViewById(R.id.lv_old_car_order_list);
		waitUntil(() -> old.getRefreshableView().getAdapter().getCount() == 2);
		shadowOf(old.getRefreshableView()).performItemClick(1);
		Activity detail = open("cn.cydevo.activities.CarOrderDetailActivity");
		assertEquals("众泰云100", text(detail, R.id.tv_car_brand_and_models));
		assertEquals(CAR, text(detail, R.id.tv_car_lpn));
		assertEquals("¥1.0", text(detail, R.id.tv_returncar_money));
		ListView timeline = (ListView) detail.findViewById(R.id.lv_car_order_detail_msgs);
		shadowOf(timeline).populateItems();
		String shown = textOf(timeline);
		assertTrue(shown, shown.contains("下车地点") && shown.contains("广州市天河区") && shown.contains("已预约:")
				&& shown.contains("用车中:") && shown.contains("还车中:") && shown.contains("已完成:"));
		assertTrue(sent("lazy_person_request_car_order_detail_info"));

		detail.findViewById(R.id.tv_tips_contact_server).performClick();
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
	}

	/** 计时计价 shows the pricing help, with its two tabs. */
	@Test
	public void pricingAndHelpTabs() throws Exception {
		Activity home = home();
		home.findViewById(R.id.rb_bottombar_contact).performClick();
		idle();
		home.findViewById(R.id.item_mycount_time).performClick();
		Activity help = open("cn.cydevo.activities.MyTimeTypeActivity");
		ViewSwitcher tabs = (ViewSwitcher) help.findViewById(R.id.goods_detail_switch);
		assertEquals(0, tabs.getDisplayedChild());
		help.findViewById(R.id.tv_help_w).performClick();
		assertEquals(1, tabs.getDisplayedChild());
		assertEquals(View.VISIBLE, help.findViewById(R.id.iv_help_qq).getVisibility());
		assertEquals(R.drawable.help_price, shadowOf(((ImageView) help.findViewById(R.id.iv_help_qq)).getDrawable()).getCreatedFromResId());
		help.findViewById(R.id.tv_help_q).performClick();
		assertEquals(0, tabs.getDisplayedChild());
		assertEquals(View.VISIBLE, help.findViewById(R.id.sv_help_q).getVisibility());
		idle();
		assertTrue(((ViewGroup) help.findViewById(R.id.sv_help_q)).getChildAt(0).getHeight() > 0);
	}

	/** The car screen's checks before anything is asked of the server: a signed-out tap, too little money, a refund, an experience user. */
	@Test
	public void reservingIsRefusedByTheScreensChecks() throws Exception {
		Activity home = home();
		home.findViewById(R.id.rb_bottombar_contact).performClick();
		idle();
		home.findViewById(R.id.ll_info_loginout).performClick();
		idle();
		dialog("您确定要注销登陆吗？", true).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("cn.cydevo.activities.LoginActivity", next());
		home.findViewById(R.id.rb_bottombar_ordercar).performClick();
		idle();
		shadowOf(carList(home)).performItemClick(1);
		waitUntil(() -> "请先登陆".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("cn.cydevo.activities.LoginActivity", next());

		// signed in again; each case changes the account at the server, and the app, started again, reads it
		signIn(PHONE, "xzyd00");
		open("cn.cydevo.activities.MainHomeActivity");
		String[][] cases = { { "userMoney", "120000", "余额不足,请充值后再约车" }, { "moneyStatus", "1", "退款中,无法约车" },
				{ "status", "experience", "体验用户不能约车" }, { "status", "finish", "用户状态异常" } };
		for (String[] c : cases) {
			JsonObject info = customerInfo();
			info.addProperty("userMoney", "150000");
			info.addProperty("moneyStatus", "0");
			info.addProperty("status", "ready");
			info.addProperty(c[0], c[1]);
			home = launch();
			final String field = c[1];
			waitUntil(() -> field.equals(app.getUserInfo().getUserMoney()) || field.equals(app.getUserInfo().getMoneyStatus())
					|| field.equals(app.getUserInfo().getStatus()));
			shadowOf(carList(home)).performItemClick(1);
			final String refusal = c[2];
			waitUntil(() -> dialog(refusal, true) != null);
		}
		assertFalse(sent("lazy_person_request_e_car_info_detail"));

		// the inside role needs no balance
		JsonObject info = customerInfo();
		info.addProperty("status", "ready");
		info.addProperty("userMoney", "0");
		info.addProperty("role", "inside");
		home = launch();
		waitUntil(() -> "inside".equals(app.getUserInfo().getRole()));
		Activity get = carScreen(home);
		get.findViewById(R.id.btn_order_car).performClick();
		waitUntil(() -> "ordered".equals(app.getUserInfo().getStatus()));
		assertEquals(PHONE, car(CAR).get("orderedBy").getAsString());
	}

	/** A reservation the server no longer holds (cancelled as overdue): 取消预订 shows its reason, then the timeout notice and home. */
	@Test
	public void cancellingAnOrderTheServerDroppedShowsTheTimeout() throws Exception {
		Activity get = reserved();
		server("lazy_person_request_cancel_order_car", "orderNo", app.getCarInfo().getOrderNo());
		get.findViewById(R.id.btn_cacelOrder).performClick();
		waitUntil(() -> dialog("没有可取消的预约", false) != null && dialog("订单因超时被取消,请重新约车", false) != null);
		assertEquals("ready", app.getUserInfo().getStatus());
		assertEquals("cn.cydevo.activities.MainHomeActivity", next());
		assertTrue(sent("lazy_person_request_person_info"));
	}

	/** CarOrderMapActivity, which nothing starts, opens from an intent with its map; its back goes home. */
	@Test
	public void carOrderMapOpensFromAnIntent() throws Exception {
		Activity map = Robolectric.buildActivity(CarOrderMapActivity.class, new Intent(app, CarOrderMapActivity.class)).setup().get();
		assertNotNull(map.findViewById(R.id.map_td_maps));
		map.findViewById(R.id.btn_go_back).performClick();
		assertEquals("cn.cydevo.activities.MainHomeActivity", next());
	}

	/** ParkingActivity, which nothing starts, opens from an intent; its button asks the server for the parks. */
	@Test
	public void parkingAsksForTheParks() throws Exception {
		final Activity parking = Robolectric.buildActivity(ParkingActivity.class, new Intent(app, ParkingActivity.class)).setup().get();
		parking.findViewById(R.id.btn_user).performClick();
		waitUntil(() -> ReflectionHelpers.getField(parking, "mResponseFreeParkPointListCmd") != null);
		cn.cydevo.bean.in.ResponseFreeParkPointListCmd parks = ReflectionHelpers.getField(parking, "mResponseFreeParkPointListCmd");
		assertEquals(2, parks.getMsg().size());
		assertTrue(sent("lazy_person_request_return_ordered_car_for_park_point_list"));
	}

	/** The free-car list shows a car's time price uncut: 9.0 an hour is no whole price per 10 minutes, so it stays per hour. */
	@Test
	public void freeCarListShowsTheTimePriceUncut() throws Exception {
		ListView list = carList(home());
		shadowOf(list).populateItems();
		String shown = textOf(list);
		assertTrue(shown, shown.contains("¥9.0\n元/小时") && shown.contains("¥1\n元/10分钟"));
	}

	// ------------------------------------------------------------------ helpers

	/** Signs in from the login screen and returns the home it opens, its free-car list loaded. */
	private Activity home() throws Exception {
		giveLocation(22.54, 113.94);
		signIn(PHONE, "xzyd00");
		Activity home = open("cn.cydevo.activities.MainHomeActivity");
		carList(home);
		return home;
	}

	/** The home's free-car list, once loaded. */
	private ListView carList(Activity home) throws InterruptedException {
		final ListView list = ((PullToRefreshListView) home.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		return list;
	}

	/** Taps the first car of the home's list; returns the car screen it opens. */
	private Activity carScreen(Activity home) throws Exception {
		shadowOf(carList(home)).performItemClick(1);
		return open("cn.cydevo.activities.GetCarInParkActivity");
	}

	/** Reserves the first car from the home; returns the car screen. */
	private Activity reserved() throws Exception {
		Activity get = carScreen(home());
		get.findViewById(R.id.btn_order_car_user).performClick();
		waitUntil(() -> "ordered".equals(app.getUserInfo().getStatus()));
		return get;
	}

	/** Reserves the first car and opens its door through its box; returns the car screen. */
	private Activity opened() throws Exception {
		Activity get = reserved();
		box = new ObdBox();
		get.findViewById(R.id.ibtn_openCarDoor).performClick();
		waitInRealTime(() -> dialog("打开车门成功", true) != null && box.quietFor(2500));
		return get;
	}

	/** With the car in use (resumed at sign-in), 退出 opens the home, whose first page lists the parks. */
	private Activity returnHome() throws Exception {
		serverTrip("useCar", null);
		if (!app.isLocation)
			giveLocation(22.54, 113.94);
		signIn(PHONE, "xzyd00");
		open("cn.cydevo.activities.GetCarInParkActivity").findViewById(R.id.ibtn_receive_car).performClick();
		Activity home = open("cn.cydevo.activities.MainHomeActivity");
		final ListView parks = ((PullToRefreshListView) home.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		waitUntil(() -> parks.getAdapter() != null && parks.getAdapter().getCount() == 3);
		return home;
	}

	/** The return screen of the home's first park. */
	private Activity returnPark() throws Exception {
		Activity home = returnHome();
		shadowOf(((PullToRefreshListView) home.findViewById(R.id.pull_refresh_list)).getRefreshableView()).performItemClick(1);
		return open("cn.cydevo.activities.ReturnParkActivity");
	}

	/** The return screen of the park nearest to Guangzhou (天河), the car checked in there. */
	private Activity checkedIn() throws Exception {
		giveLocation(23.13, 113.33);
		final Activity park = returnPark();
		park.findViewById(R.id.btn_chose_this_park_point).performClick();
		waitUntil(() -> park.findViewById(R.id.layout_bottom).getVisibility() == View.VISIBLE);
		assertEquals("return", app.getUserInfo().getStatus());
		return park;
	}

	/** Signs in (ready), opens the menu tab's 订单记录; returns the history screen. */
	private Activity history() throws Exception {
		Activity home;
		if ("ready".equals(customerInfo().get("status").getAsString())) {
			home = home();
		} else {
			giveLocation(22.54, 113.94);
			signIn(PHONE, "xzyd00");
			open("cn.cydevo.activities.GetCarInParkActivity").findViewById(R.id.ibtn_receive_car).performClick();
			home = open("cn.cydevo.activities.MainHomeActivity");
		}
		home.findViewById(R.id.rb_bottombar_contact).performClick();
		idle();
		home.findViewById(R.id.item_mycount_order).performClick();
		return open("cn.cydevo.activities.OrderCarHistoryActivity");
	}

	/** A trip of the first car held at the server, as another phone would leave it: reserved, then on to state (at parkid). */
	private String serverTrip(String state, String parkid) {
		String orderNo = server("lazy_person_request_order_car_by_lpn", "lpn", CAR, "parkid", "p1").getAsJsonObject("msg").get("orderNo").getAsString();
		if (!state.equals("ordered"))
			server("lazy_person_request_open_door", "orderNo", orderNo, "lpn", CAR);
		if (state.equals("return"))
			server("lazy_person_request_check_park_to_return_car", "orderNo", orderNo, "parkid", parkid);
		return orderNo;
	}

	/** A request of the user's to the stand-in from elsewhere than this phone; returns the reply. */
	private JsonObject server(String code, String... fields) {
		JsonObject req = new JsonObject();
		for (int i = 0; i < fields.length; i += 2)
			req.addProperty(fields[i], fields[i + 1]);
		req.addProperty("equipmentId", PHONE);
		req.addProperty("eventCode", code);
		JsonObject reply = backend.onLine(req, null);
		assertEquals(reply.toString(), 1, reply.get("code").getAsInt());
		return reply;
	}

	/**
	 * Lets the app run until cond holds, its clock in step with the real one: the car's box is a device that answers
	 * in real time, and the app's Bluetooth retries go by its clock; so do the server's answers. Fails after 40 s.
	 */
	private void waitInRealTime(BooleanSupplier cond) throws InterruptedException {
		for (int i = 0; i < 800 && !cond.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			app.runStartedServices();
			Thread.sleep(50);
		}
		assertTrue("the app reached the expected state" + (box == null ? "" : "; the car's box heard " + box.commands), cond.getAsBoolean());
	}

	/** Waits for the app to start an activity of that class and returns it running. */
	private Activity open(final String className) throws InterruptedException {
		waitInRealTime(() -> shadowOf(app).peekNextStartedActivity() != null
				&& className.equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName()));
		Activity activity = app.startNextActivity();
		shadowOf(app).clearNextStartedActivities();
		return activity;
	}

	/** The class of the activity the app asks to start next. */
	private String next() throws InterruptedException {
		waitInRealTime(() -> shadowOf(app).peekNextStartedActivity() != null);
		return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean sent(String code) {
		synchronized (backend) {
			for (JsonObject line : backend.received)
				if (code.equals(line.get("eventCode").getAsString()))
					return true;
		}
		return false;
	}

	private JsonObject lastSent(String code) {
		synchronized (backend) {
			for (int i = backend.received.size() - 1; i >= 0; i--)
				if (code.equals(backend.received.get(i).get("eventCode").getAsString()))
					return backend.received.get(i);
		}
		throw new AssertionError("nothing sent with " + code);
	}

	private JsonObject user() {
		for (JsonElement u : backend.state.getAsJsonArray("users"))
			if (PHONE.equals(u.getAsJsonObject().getAsJsonObject("customerInfo").get("equipmentId").getAsString()))
				return u.getAsJsonObject();
		throw new AssertionError("no user " + PHONE);
	}

	private JsonObject customerInfo() {
		return user().getAsJsonObject("customerInfo");
	}

	private JsonObject lastOrder() {
		return user().getAsJsonArray("carOrders").get(user().getAsJsonArray("carOrders").size() - 1).getAsJsonObject();
	}

	private JsonObject car(String lpn) {
		for (JsonElement c : backend.state.getAsJsonArray("cars"))
			if (lpn.equals(c.getAsJsonObject().get("lpn").getAsString()))
				return c.getAsJsonObject();
		throw new AssertionError("no car " + lpn);
	}

	private JsonObject park(String parkid) {
		for (JsonElement p : backend.state.getAsJsonArray("parks"))
			if (parkid.equals(p.getAsJsonObject().get("parkid").getAsString()))
				return p.getAsJsonObject();
		throw new AssertionError("no park " + parkid);
	}

	/** An alert dialog shown (and still showing, if asked) whose message or content holds text, or null. */
	private static AlertDialog dialog(String text, boolean showing) {
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && (!showing || d.isShowing()) && (String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains(text)
					|| allText(d.getWindow().getDecorView()).contains(text)))
				return (AlertDialog) d;
		return null;
	}

	private static int dialogs(String text) {
		int n = 0;
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains(text))
				n++;
		return n;
	}

	private static String allText(View view) {
		StringBuilder out = new StringBuilder();
		if (view instanceof TextView)
			out.append(((TextView) view).getText()).append('\n');
		if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
				out.append(allText(((android.view.ViewGroup) view).getChildAt(i)));
		return out.toString();
	}

	/**
	 * The first car's Bluetooth OBD box, a device: the phone is bonded with it; over the RFCOMM socket it answers each
	 * status query "yjs+nn" with its OBD frame ("in," cabin signals 1 and 2 in hex, ..., charging state, ...) and takes
	 * the door commands (yjs+bb / yjs+aa and the car's electronic name). It starts parked: ACC off, handbrake up,
	 * doors shut, not charging.
	 */
	private static class ObdBox extends Thread {
		final List<String> commands = new CopyOnWriteArrayList<String>();
		volatile boolean acc, handbrakeDown, doorOpen, charging;
		private volatile long lastHeard = System.currentTimeMillis();
		private volatile boolean running = true;
		private volatile BluetoothSocket socket;

		ObdBox() {
			BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(CAR_BOX);
			shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
			setDaemon(true);
			start();
		}

		public void run() {
			while (running) {
				try {
					// the last link the phone opened: what it wrote before closing it still arrives
					BluetoothSocket now = ReflectionHelpers.getField(BluetoothProcess.getInstance(), "bluetooth_socket");
					if (now != null)
						socket = now;
					InputStream fromPhone = socket == null ? null : shadowOf(socket).getOutputStreamSink();
					if (fromPhone == null || fromPhone.available() == 0) {
						Thread.sleep(20);
						continue;
					}
					byte[] buf = new byte[256];
					String command = new String(buf, 0, fromPhone.read(buf), StandardCharsets.UTF_8);
					commands.add(command);
					lastHeard = System.currentTimeMillis();
					if (command.equals("yjs+nn")) {
						int cab1 = (doorOpen ? 1 : 0) | (handbrakeDown ? 0 : 8), cab2 = acc ? 0x80 : 0;
						String frame = String.format("in,%02X,%02X,0,180,0,87,0,0,0,%d,0,P,0,1200\r\n", cab1, cab2, charging ? 1 : 0);
						OutputStream toPhone = shadowOf(socket).getInputStreamFeeder();
						toPhone.write(frame.getBytes(StandardCharsets.UTF_8));
						toPhone.flush();
					}
				} catch (Exception e) {
					// the phone dropped the connection; it may connect again
				}
			}
		}

		/** Whether the phone has sent nothing for that long. */
		boolean quietFor(long millis) {
			return System.currentTimeMillis() - lastHeard >= millis;
		}

		/** Switched off: its connection ends. */
		void unplug() throws InterruptedException {
			running = false;
			join(1000);
			try {
				if (socket != null)
					socket.close();
			} catch (Exception e) {
				// already closed
			}
		}
	}

	/** Once the car is returned, the phone lets go of the car's box: its Bluetooth link to the box is closed. */
	@Test
	public void returningTheCarReleasesItsBox() throws Exception {
		Activity park = checkedIn();
		box = new ObdBox();
		park.findViewById(R.id.ibtn_parkreturncar_return_car).performClick();
		open("cn.cydevo.activities.ShowCarCostActivity");
		assertTrue(box.commands.contains("yjs+aab00000"));
		assertFalse(box.socket.isConnected());
	}
}
