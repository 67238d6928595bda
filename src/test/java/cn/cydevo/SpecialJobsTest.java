package cn.cydevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayDeque;
import java.util.List;

import backend.SpecialHandlers;
import cn.cydevo.activities.CityParkListActivity;
import cn.cydevo.activities.LoginActivity;
import cn.cydevo.activities.MainHomeActivity;
import cn.cydevo.activities.vehicle.SpecialCarOrderActivity;
import cn.cydevo.activities.vehicle.SpecialCarOrderOverActivity;
import cn.cydevo.activities.vehicle.SpecialCarRunningActivity;
import cn.cydevo.activities.vehicle.SpecialLineOrderActivity;
import cn.cydevo.activities.vehicle.SpecialLineOverActivity;
import cn.cydevo.activities.vehicle.SpecialineQrScanActivity;
import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.SpecialOrderMsg;
import cn.cydevo.bean.data.VehicleOrderMsg;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.ResponseExceptionCmd;
import cn.cydevo.bean.in.vehicle.ResponseBalanceTicketCmd;
import cn.cydevo.bean.in.vehicle.ResponseBuySpecialLineTicketCmd;
import cn.cydevo.bean.in.vehicle.ResponseSpecialCarListCmd;
import cn.cydevo.bean.in.vehicle.ResponseSpecialLineListCmd;
import cn.cydevo.bean.in.vehicle.ResponseSpecialOrderMoneyListCmd;
import cn.cydevo.bean.in.vehicle.ResponseVehicleOrderListCmd;
import cn.cydevo.fragment.vehicle.SpecialCarFragment;
import cn.cydevo.fragment.vehicle.SpecialLineFragment;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.process.vehicle.BalanceTicketProcess;
import cn.cydevo.process.vehicle.BalanceTicketResultProcess;
import cn.cydevo.process.vehicle.BuySpecialLineTicketProcess;
import cn.cydevo.process.vehicle.CancelOrderSpecialCarProcess;
import cn.cydevo.process.vehicle.SpecialCarListProcess;
import cn.cydevo.process.vehicle.SpecialLineListProcess;
import cn.cydevo.process.vehicle.SpecialOrderMoneyListProcess;
import cn.cydevo.process.vehicle.VehicleOrderListProcess;
import cn.cydevo.service.NIOService;
import de.greenrobot.event.EventBus;
import xzyd.phone.R;

/** The special line and special car jobs, which the app shows only with its test switch on. */
public class SpecialJobsTest extends AppRun {

	@Before
	public void testSwitchOn() {
		MyApplication.isInTestState = true;
		EventBus.getDefault().removeAllStickyEvents();
	}

	@After
	public void testSwitchOff() throws Exception {
		// the replies to what the pages asked for last arrive, so no request of this test still waits in the next one
		waitUntil(() -> NIOService.waitReciverMap.isEmpty());
		MyApplication.isInTestState = false;
		// Robolectric never pauses the pages this test opened: a new bus leaves their subscriptions behind
		ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
	}

	/** 64: the special line page lists the lines of the area picked on the city page, again on refresh, and opens the scan page. */
	@Test
	public void browseSpecialLines() throws Exception {
		giveLocation(22.54, 113.94);
		home = launch();
		SpecialLineFragment page = specialLines();
		ListView list = rows(page);
		String shown = rowsText(list);
		assertTrue(shown, shown.contains("科技园") && shown.contains("宝安机场") && shown.contains("福田口岸") && shown.contains("深圳北站"));
		assertEquals("440300", last("lazy_person_request_special_line_list").get("areaCode").getAsString());

		pickArea(1);
		waitUntil(() -> rowsText(list).contains("广州塔"));
		assertFalse(rowsText(list).contains("科技园"));
		assertEquals("广州", ((TextView) home.findViewById(R.id.tv_actionbar_popwindow)).getText().toString());
		click(page.getView().findViewById(R.id.btn_special_line_list), SpecialLineListProcess.getInstance());
		assertEquals("440100", last("lazy_person_request_special_line_list").get("areaCode").getAsString());
		assertTrue(rowsText(list).contains("白云机场"));

		page.getView().findViewById(R.id.btn_special_line_list_2).performClick();
		assertNotNull(opened(SpecialineQrScanActivity.class));
	}

	/** 65: a signed-in user taps a line, sees it with its first schedule, submits an order for it and pays it; the payment stays unpaid. */
	@Test
	public void chooseScheduleAndBuyTicket() throws Exception {
		Activity order = ticketScreen();
		assertEquals("r1", last("lazy_person_request_special_line_scheduleds").get("routeId").getAsString());
		String shown = textOf(order.getWindow().getDecorView());
		assertTrue(shown, shown.contains("科技园 - 宝安机场  25元") && shown.contains("07:30  余座30"));
		click(order.findViewById(R.id.btn_special_line_ticket_confirm), BuySpecialLineTicketProcess.getInstance());
		assertEquals(1, backend.state.getAsJsonArray("ticketOrders").size());
		JsonObject ticket = backend.state.getAsJsonArray("ticketOrders").get(0).getAsJsonObject();
		assertEquals("13800000000", ticket.get("equipmentId").getAsString());
		assertEquals("s11", ticket.get("scheduledId").getAsString());
		assertEquals(1, ticket.get("checkedSetsNums").getAsInt());
		assertEquals("25.00", ticket.get("money").getAsString());

		assertTrue(click(order.findViewById(R.id.btn_special_line_ticket_pay), BalanceTicketProcess.getInstance()) instanceof ResponseBalanceTicketCmd);
		JsonObject pay = last("boring_person_request_balance_ticket");
		assertEquals(ticket.get("orderNo"), pay.getAsJsonArray("orderNos").get(0).getAsJsonObject().get("orderNo"));
		assertTrue(ticket.has("payment"));
		assertEquals("notPay", ticket.get("orderState").getAsString());

		order.findViewById(R.id.btn_special_line_ticket_pay_next).performClick();
		assertNotNull(opened(SpecialLineOverActivity.class));
	}

	/** 66: after the order the result page shows the ticket's code, lists the user's tickets and shows the ordered ticket's state. */
	@Test
	public void ticketResultAndOrderList() throws Exception {
		Activity order = ticketScreen();
		click(order.findViewById(R.id.btn_special_line_ticket_confirm), BuySpecialLineTicketProcess.getInstance());
		order.findViewById(R.id.btn_special_line_ticket_pay_next).performClick();
		SpecialLineOverActivity over = (SpecialLineOverActivity) opened(SpecialLineOverActivity.class);
		String orderNo = backend.state.getAsJsonArray("ticketOrders").get(0).getAsJsonObject().get("orderNo").getAsString();
		ImageView code = (ImageView) over.findViewById(R.id.im_special_line_ticket_pay_2dcode);
		assertEquals(300, ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth());
		assertTrue(((BitmapDrawable) code.getDrawable()).getBitmap().sameAs(over.Create2DCode("orderNo:" + orderNo)));

		List<VehicleOrderMsg> tickets = ((ResponseVehicleOrderListCmd) click(over.findViewById(R.id.btn_special_line_ticket_pay),
				VehicleOrderListProcess.getInstance())).getMsg();
		assertEquals(1, tickets.size());
		assertEquals(backend.state.getAsJsonArray("ticketOrders").get(0).getAsJsonObject().get("orderNo").getAsString(), tickets.get(0).getOrderNo());
		assertEquals("科技园", tickets.get(0).getStartPoint());
		assertEquals("07:30", tickets.get(0).getScheduledTime());
		TextView list = (TextView) over.findViewById(R.id.tv_special_line_ticket_list);
		waitUntil(() -> list.getText().toString().contains(orderNo + "  notPay") && list.getText().toString().contains("科技园 - 宝安机场"));

		click(over.findViewById(R.id.btn_special_line_ticket_confirm), BalanceTicketResultProcess.getInstance());
		assertEquals(orderNo, last("boring_person_request_balance_ticket_result").getAsJsonArray("orderNos").get(0).getAsJsonObject().get("orderNo").getAsString());
		TextView result = (TextView) over.findViewById(R.id.tv_special_line_ticket_result);
		waitUntil(() -> result.getText().toString().startsWith(orderNo + "  notPay"));
	}

	/** 67: the special car page lists the free cars within 1 km of the phone, nearest first. */
	@Test
	public void browseNearbySpecialCars() throws Exception {
		giveLocation(22.54, 113.94);
		home = launch();
		ListView list = rows(specialCars());
		String shown = rowsText(list);
		assertTrue(shown, shown.contains("江铃") && shown.contains("3.00元/公里") && shown.contains("距离取车约234米"));
		assertTrue(shown, shown.indexOf("粤B22221") >= 0 && shown.indexOf("粤B22221") < shown.indexOf("粤B22222"));
		assertFalse(shown, shown.contains("粤A22223"));
		JsonObject asked = last("lazy_person_request_special_car_list");
		assertEquals("113.94,22.54", asked.get("gps").getAsString());
		assertEquals(1000.0, asked.get("instance").getAsDouble(), 0);
	}

	/** 68: a signed-in user books the nearest car, the waiting page shows the car, driver and times, and the user cancels. */
	@Test
	public void bookSpecialCarAndCancel() throws Exception {
		Activity wait = bookNearestCar();
		JsonObject order = backend.state.getAsJsonArray("specialCarOrders").get(0).getAsJsonObject();
		assertEquals("sc1", order.get("driverId").getAsString());
		assertEquals("wait", order.get("orderState").getAsString());
		String shown = textOf(wait.getWindow().getDecorView());
		assertTrue(shown, shown.contains("特顺  粤B22221") && shown.contains("赵师傅 驾龄8年") && shown.contains("南山区科技园南区"));
		assertTrue(shown, shown.contains(order.get("orderCreateTime").getAsString()) && shown.contains(order.get("orderAutoCancelTime").getAsString()));

		click(wait.findViewById(R.id.ibtn_closeCarDoor), CancelOrderSpecialCarProcess.getInstance());
		assertEquals(order.get("orderNo"), last("lazy_person_request_cancel_order_special_car").get("orderNo"));
		assertEquals("cancel", order.get("orderState").getAsString());
		assertNotNull(opened(MainHomeActivity.class));
	}

	/** 69: the driver takes the user aboard (push), the running page shows the car and the trip's cost, and after the end push the order is paid and its result shown before the finished page. */
	@Test
	public void rideSpecialCar() throws Exception {
		bookNearestCar();
		JsonObject order = backend.state.getAsJsonArray("specialCarOrders").get(0).getAsJsonObject();
		assertTrue(SpecialHandlers.startSpecialCarOrder(backend, order.get("orderNo").getAsString()));
		Activity running = opened(SpecialCarRunningActivity.class);
		assertEquals("running", order.get("orderState").getAsString());
		String shown = textOf(running.getWindow().getDecorView());
		assertTrue(shown, shown.contains("特顺  粤B22221") && shown.contains("3.00元/公里"));
		// the driver drives on, about 1 km east
		synchronized (backend) {
			backend.state.getAsJsonArray("specialCars").get(0).getAsJsonObject().addProperty("driverGps", "113.952,22.541");
		}
		TextView mileage = (TextView) running.findViewById(R.id.tv_order_car_mileage);
		waitUntil(() -> mileage.getText().length() > 0);
		SpecialOrderMsg cost = ((ResponseSpecialOrderMoneyListCmd) SpecialOrderMoneyListProcess.getInstance().getResponseCmd()).getMsg();
		assertEquals("1.03千米", mileage.getText().toString());
		assertEquals("3.09", ((TextView) running.findViewById(R.id.tv_car_mileage)).getText().toString());
		assertEquals(order.get("orderStartTime").getAsString(), ((TextView) running.findViewById(R.id.tv_ordercar_start_time)).getText().toString());
		assertEquals(cost.getTimeCost(), ((TextView) running.findViewById(R.id.tv_car_time)).getText().toString());
		TextView money = (TextView) running.findViewById(R.id.tv_ordercar_money);
		assertEquals(String.format("%.2f", 3.09 + Double.valueOf(cost.getTimeCost())), money.getText().toString());

		assertTrue(SpecialHandlers.endSpecialCarOrder(backend, order.get("orderNo").getAsString(), 5.0));
		assertNotNull(opened(SpecialCarOrderOverActivity.class));
		assertEquals("over", order.get("orderState").getAsString());
		assertEquals("1.03", order.get("mileage").getAsString());
		assertEquals("5.00", order.get("otherCost").getAsString());
		assertEquals(order.get("orderNo"), last("boring_person_request_balance_special_car_order").get("orderNo"));
		assertTrue(order.has("payment"));
		assertEquals(order.get("orderNo"), last("boring_person_request_special_car_order_result").get("orderNo"));
		assertEquals(order.get("timeCost").getAsString(), ((TextView) running.findViewById(R.id.tv_car_time)).getText().toString());
		assertEquals(String.format("%.2f", 3.09 + order.get("timeCost").getAsDouble()), money.getText().toString());
		long acks = count("server_push_person_start_special_car_order") + count("server_push_person_end_special_car_order");
		assertEquals(2, acks);
	}

	/** Tapping a line before signing in asks to sign in and opens the login page; no schedule is asked for. */
	@Test
	public void lineNeedsSignIn() throws Exception {
		giveLocation(22.54, 113.94);
		home = launch();
		rows(specialLines()).performItemClick(null, 1, 0);
		assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
		assertNotNull(opened(LoginActivity.class));
		assertEquals(0, count("lazy_person_request_special_line_scheduleds"));
	}

	/** Tickets: paying before submitting names no order and is refused; a schedule sells no more seats than it has. */
	@Test
	public void ticketRules() throws Exception {
		backend.state.getAsJsonArray("specialLines").get(0).getAsJsonObject().getAsJsonArray("scheduledCars").get(0).getAsJsonObject()
				.addProperty("maxSetsNums", 1);
		Activity order = ticketScreen();
		assertEquals("订单不存在", ((ResponseExceptionCmd) click(order.findViewById(R.id.btn_special_line_ticket_pay), BalanceTicketProcess.getInstance())).getMsg());
		assertEquals(0, last("boring_person_request_balance_ticket").getAsJsonArray("orderNos").size());
		waitUntil(() -> findDialog("订单不存在") != null);

		View submit = order.findViewById(R.id.btn_special_line_ticket_confirm);
		assertTrue(click(submit, BuySpecialLineTicketProcess.getInstance()) instanceof ResponseBuySpecialLineTicketCmd);
		assertEquals("该班次座位不足", ((ResponseExceptionCmd) click(submit, BuySpecialLineTicketProcess.getInstance())).getMsg());
		waitUntil(() -> findDialog("该班次座位不足") != null);
		assertEquals(1, backend.state.getAsJsonArray("ticketOrders").size());
	}

	/** Special cars: a booked car leaves the nearby list, a second booking is refused, and once the passenger is aboard the order can't be cancelled; the refusals show the server's message. */
	@Test
	public void specialCarRules() throws Exception {
		Activity wait = bookNearestCar();
		JsonObject order = backend.state.getAsJsonArray("specialCarOrders").get(0).getAsJsonObject();
		SpecialCarFragment page = fragment((FragmentActivity) home, SpecialCarFragment.class);
		click(page.getView().findViewById(R.id.btn_special_line_list), SpecialCarListProcess.getInstance());
		ListView list = rows(page);
		waitUntil(() -> list.getAdapter().getCount() == 2);
		assertFalse(rowsText(list).contains("粤B22221"));
		list.performItemClick(null, 1, 0);
		waitUntil(() -> findDialog("您还有未完成的专车订单") != null);

		assertTrue(SpecialHandlers.startSpecialCarOrder(backend, order.get("orderNo").getAsString()));
		opened(SpecialCarRunningActivity.class);
		assertEquals("司机已接到您，订单不能取消",
				((ResponseExceptionCmd) click(wait.findViewById(R.id.ibtn_closeCarDoor), CancelOrderSpecialCarProcess.getInstance())).getMsg());
		assertEquals("running", order.get("orderState").getAsString());
		waitUntil(() -> findDialog("司机已接到您，订单不能取消") != null);
	}

	/** A refresh that finds no lines keeps the old rows; tapping one still asks for its schedule. */
	@Test
	public void tapLineAfterEmptyRefresh() throws Exception {
		giveLocation(22.54, 113.94);
		home = launch();
		signIn("13800000000", "xzyd00");
		SpecialLineFragment page = specialLines();
		synchronized (backend) {
			for (int i = 0; i < backend.state.getAsJsonArray("specialLines").size(); i++)
				backend.state.getAsJsonArray("specialLines").get(i).getAsJsonObject().addProperty("areaCode", "999999");
		}
		assertTrue(((ResponseSpecialLineListCmd) click(page.getView().findViewById(R.id.btn_special_line_list), SpecialLineListProcess.getInstance())).getMsg().isEmpty());
		rows(page).performItemClick(null, 1, 0);
		assertNotNull(opened(SpecialLineOrderActivity.class));
		assertEquals("r1", last("lazy_person_request_special_line_scheduleds").get("routeId").getAsString());
	}

	/** A refresh that finds no cars keeps the old rows; tapping one still books that car. */
	@Test
	public void tapCarAfterEmptyRefresh() throws Exception {
		giveLocation(22.54, 113.94);
		home = launch();
		signIn("13800000000", "xzyd00");
		SpecialCarFragment page = specialCars();
		synchronized (backend) {
			for (int i = 0; i < backend.state.getAsJsonArray("specialCars").size(); i++)
				backend.state.getAsJsonArray("specialCars").get(i).getAsJsonObject().addProperty("driverGps", "120.0,30.0");
		}
		assertTrue(((ResponseSpecialCarListCmd) click(page.getView().findViewById(R.id.btn_special_line_list), SpecialCarListProcess.getInstance())).getMsg().isEmpty());
		rows(page).performItemClick(null, 1, 0);
		assertNotNull(opened(SpecialCarOrderActivity.class));
		assertEquals("sc1", backend.state.getAsJsonArray("specialCarOrders").get(0).getAsJsonObject().get("driverId").getAsString());
	}

	// ------------------------------------------------------------------ helpers

	/** The home page the app landed on. */
	private Activity home;

	/** Opens the special line tab of the home and picks the first area, whose lines it lists. */
	private SpecialLineFragment specialLines() throws Exception {
		home.findViewById(R.id.tv_special_line_order_car).performClick();
		SpecialLineFragment page = fragment((FragmentActivity) home, SpecialLineFragment.class);
		pickArea(0);
		ListView list = rows(page);
		waitUntil(() -> list.getAdapter().getCount() == 3);
		return page;
	}

	/** Picks the area at that place on the city page that the home's city label opens. */
	private void pickArea(int position) throws Exception {
		home.findViewById(R.id.tv_actionbar_popwindow).performClick();
		ListView cities = (ListView) opened(CityParkListActivity.class).findViewById(R.id.lv_city_park_list);
		waitUntil(() -> cities.getAdapter().getCount() == 2);
		cities.performItemClick(null, position, position);
	}

	/** Opens the special car tab of the home and lists the cars near the phone. */
	private SpecialCarFragment specialCars() throws Exception {
		home.findViewById(R.id.tv_special_car_order_car).performClick();
		SpecialCarFragment page = fragment((FragmentActivity) home, SpecialCarFragment.class);
		click(page.getView().findViewById(R.id.btn_special_line_list), SpecialCarListProcess.getInstance());
		ListView list = rows(page);
		waitUntil(() -> list.getAdapter().getCount() == 3);
		return page;
	}

	/** Signed in, taps the first line of the special line page and returns the order page it opens. */
	private Activity ticketScreen() throws Exception {
		giveLocation(22.54, 113.94);
		home = launch();
		signIn("13800000000", "xzyd00");
		rows(specialLines()).performItemClick(null, 1, 0);
		return opened(SpecialLineOrderActivity.class);
	}

	/** Signed in, taps the nearest car of the special car page and returns the waiting page it opens. */
	private Activity bookNearestCar() throws Exception {
		giveLocation(22.54, 113.94);
		home = launch();
		signIn("13800000000", "xzyd00");
		rows(specialCars()).performItemClick(null, 1, 0);
		return opened(SpecialCarOrderActivity.class);
	}

	/** The fragment of that class somewhere in the activity, child fragments included. */
	private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
		ArrayDeque<Fragment> todo = new ArrayDeque<Fragment>(activity.getSupportFragmentManager().getFragments());
		while (!todo.isEmpty()) {
			Fragment f = todo.poll();
			if (type.isInstance(f))
				return type.cast(f);
			if (f != null && f.getChildFragmentManager().getFragments() != null)
				todo.addAll(f.getChildFragmentManager().getFragments());
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** The text of every row of the list, as its adapter makes them, one piece a line. */
	private static String rowsText(ListView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			texts(list.getAdapter().getView(i, null, list), out);
		return out.toString();
	}

	private static void texts(View view, StringBuilder out) {
		if (view instanceof TextView)
			out.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), out);
	}

	private static ListView rows(Fragment page) {
		return ((PullToRefreshListView) page.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	/** Runs the app until it asks to start that activity, and starts it as Android would. */
	private Activity opened(Class<? extends Activity> type) throws Exception {
		final Intent[] found = new Intent[1];
		waitUntil(() -> {
			Intent i;
			while (found[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null)
				if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName()))
					found[0] = i;
			return found[0] != null;
		});
		Activity activity = Robolectric.buildActivity(type, found[0]).setup().get();
		app.runStartedServices();
		return activity;
	}

	/** Clicks the button, and runs the app until the process has the stand-in's reply to the request it sent; returns the reply. */
	private BaseResponseCmd click(View button, BaseProcess process) throws Exception {
		BaseResponseCmd before = process.getResponseCmd();
		button.performClick();
		waitUntil(() -> process.getResponseCmd() != before);
		return process.getResponseCmd();
	}

	private long count(String code) {
		synchronized (backend) {
			return backend.received.stream().filter(r -> code.equals(r.get("eventCode").getAsString())).count();
		}
	}

	/** The last request line of that code the stand-in received. */
	private JsonObject last(String code) {
		JsonObject found = null;
		synchronized (backend) {
			for (JsonObject r : backend.received)
				if (code.equals(r.get("eventCode").getAsString()))
					found = r;
		}
		assertNotNull("the stand-in received " + code, found);
		return found;
	}
}
