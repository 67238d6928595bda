/*
 * Part of the backend stand-in (see BackendStandIn, which says what it is): the driver app requests, answered from the
 * stand-in's own state.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Drivers are state "drivers": each has a pwd, a userInfo (its equipmentId is the login phone), a vehicleInfo (cost4km
 * and cost4time in fen), a state (online/rest/offline), at most one current "task" ({orderType, msg: the order as the
 * driver screens read it}, plus the trip's figures once the passenger is aboard) and its finished "orders", newest first.
 * A driver is the one whose phone the request's equipmentId names.
 */
class DriverHandlers {

	/** Seconds between the driver's position reports, as the confirm-aboard reply tells the app. */
	static final int REPORT_DELAY = 10;

	static void register(final BackendStandIn s) {
		s.handlers.put("driver_person_request_login", (req, c) -> {
			JsonObject driver = driver(s, req);
			if (driver == null || !String.valueOf(BackendStandIn.str(req, "pwd")).equals(BackendStandIn.str(driver, "pwd")))
				return BackendStandIn.fail("用户名或密码错误");
			JsonObject msg = new JsonObject();
			msg.add("userInfo", driver.get("userInfo"));
			msg.add("vehicleInfo", driver.get("vehicleInfo"));
			return BackendStandIn.ok(msg);
		});
		s.handlers.put("driver_person_request_task_list", (req, c) -> {
			JsonObject driver = driver(s, req);
			return driver == null ? BackendStandIn.fail("司机不存在") : task(driver);
		});
		// The new state; the reply carries the current order as the task list does.
		s.handlers.put("driver_person_change_state_to_server", (req, c) -> {
			JsonObject driver = driver(s, req);
			if (driver == null)
				return BackendStandIn.fail("司机不存在");
			String state = BackendStandIn.str(req, "newState");
			if (!"online".equals(state) && !"rest".equals(state) && !"offline".equals(state))
				return BackendStandIn.fail("司机状态不正确");
			driver.addProperty("state", state);
			return task(driver);
		});
		// The passenger of the current order is aboard (driverGps is "lng,lat"): the trip and its charging start here.
		s.handlers.put("driver_person_request_confirm_person_aboard", (req, c) -> {
			JsonObject driver = driver(s, req);
			if (driver == null)
				return BackendStandIn.fail("司机不存在");
			JsonObject task = driver.getAsJsonObject("task");
			if (task == null || !orderOf(task, req))
				return BackendStandIn.fail("订单不存在");
			if (task.has("aboardTime"))
				return BackendStandIn.fail("乘客已上车");
			task.getAsJsonObject("msg").addProperty("orderState", "未付款");
			task.addProperty("aboardTime", System.currentTimeMillis());
			task.addProperty("aboardSite", BackendStandIn.str(req, "aboardSite"));
			task.addProperty("mileage", 0.0);
			double[] lngLat = point(BackendStandIn.str(req, "driverGps"));
			if (lngLat != null)
				task.addProperty("lastGps", lngLat[1] + "," + lngLat[0]);
			JsonObject msg = new JsonObject();
			msg.addProperty("reportDelay", REPORT_DELAY);
			return BackendStandIn.ok(msg);
		});
		// The driver's position ("lat,lng"). While a passenger is aboard it adds to the trip of the order the request
		// names (the driver's current one), and the reply gives the trip's figures so far.
		s.handlers.put("driver_person_shoot_gps_to_server", (req, c) -> {
			JsonObject driver = driver(s, req);
			if (driver == null)
				return BackendStandIn.fail("司机不存在");
			double[] latLng = point(BackendStandIn.str(req, "driverGps"));
			if (latLng == null)
				return BackendStandIn.fail("位置格式不正确");
			driver.addProperty("gps", BackendStandIn.str(req, "driverGps"));
			JsonObject reply = BackendStandIn.ok(null);
			JsonObject task = driver.getAsJsonObject("task");
			if (task != null && task.has("aboardTime") && orderOf(task, req)) {
				double[] last = point(BackendStandIn.str(task, "lastGps"));
				if (last != null)
					task.addProperty("mileage", task.get("mileage").getAsDouble() + distanceKm(last, latLng));
				task.addProperty("lastGps", BackendStandIn.str(req, "driverGps"));
				JsonObject gpsInfo = new JsonObject();
				gpsInfo.addProperty("mileage", money(task.get("mileage").getAsDouble()));
				gpsInfo.addProperty("mileageCost", money(mileageCost(driver, task)));
				gpsInfo.addProperty("ordertime", String.valueOf(minutes(task)));
				gpsInfo.addProperty("timeCost", money(timeCost(driver, task)));
				reply.add("gpsInfo", gpsInfo);
			}
			return reply;
		});
		// The passenger gets off: the current trip's charge is fixed and it becomes a finished, unpaid order.
		s.handlers.put("driver_person_request_confirm_person_get_off", (req, c) -> {
			JsonObject driver = driver(s, req);
			if (driver == null)
				return BackendStandIn.fail("司机不存在");
			JsonObject task = driver.getAsJsonObject("task");
			if (task == null || !task.has("aboardTime"))
				return BackendStandIn.fail("没有进行中的订单");
			if (!orderOf(task, req))
				return BackendStandIn.fail("订单不存在");
			double otherCost;
			try {
				otherCost = Double.parseDouble(BackendStandIn.str(req, "otherCost"));
			} catch (RuntimeException e) {
				otherCost = 0;
			}
			double mileage = task.get("mileage").getAsDouble(), mileageCost = mileageCost(driver, task), timeCost = timeCost(driver, task);
			Date start = new Date(task.get("aboardTime").getAsLong()), end = new Date();
			JsonObject chargeInfo = new JsonObject();
			chargeInfo.addProperty("orderStartTime", format("yyyy-MM-dd HH:mm:ss", start));
			chargeInfo.addProperty("orderEndTime", format("yyyy-MM-dd HH:mm:ss", end));
			chargeInfo.addProperty("mileage", money(mileage));
			chargeInfo.addProperty("mileageCost", money(mileageCost));
			chargeInfo.addProperty("timeCost", money(timeCost));
			chargeInfo.addProperty("otherCost", money(otherCost));

			JsonObject msg = task.getAsJsonObject("msg");
			JsonObject order = new JsonObject();
			order.addProperty("orderNo", BackendStandIn.str(msg, "orderNo"));
			order.addProperty("orderType", BackendStandIn.str(task, "orderType"));
			order.addProperty("orderState", "未付款");
			order.addProperty("userPhone", BackendStandIn.str(msg, "userPhone"));
			order.addProperty("startPoint", BackendStandIn.str(task, "aboardSite"));
			order.addProperty("endPoint", BackendStandIn.str(req, "getOffSite"));
			order.addProperty("mileage", money(mileage) + "km");
			order.addProperty("orderMoney", money(mileageCost + timeCost + otherCost));
			order.addProperty("endTime", format("yyyy/MM/dd HH:mm:ss", end));
			order.addProperty("passengerVote", 0);
			JsonArray orders = new JsonArray();
			orders.add(order);
			orders.addAll(orders(driver));
			driver.add("orders", orders);
			driver.remove("task");

			JsonObject reply = BackendStandIn.ok(null);
			reply.add("chargeInfo", chargeInfo);
			return reply;
		});
		// The driver's finished orders, newest first, a page at a time.
		s.handlers.put("driver_person_request_order_list", (req, c) -> {
			JsonObject driver = driver(s, req);
			return driver == null ? BackendStandIn.fail("司机不存在") : BackendStandIn.ok(BackendStandIn.page(orders(driver), req));
		});
		// The driver test screen: the member whose number (userid or phone) the scanned code gave is aboard the car carNo.
		s.handlers.put("driver_menber_order_info", (req, c) -> {
			JsonObject user = member(s, BackendStandIn.str(req, "userNo"));
			if (user == null)
				return BackendStandIn.fail("会员不存在");
			String carNo = BackendStandIn.str(req, "carNo");
			user.addProperty("aboardCarNo", carNo);
			JsonObject info = user.getAsJsonObject("customerInfo");
			return BackendStandIn.ok(new JsonPrimitive("会员" + BackendStandIn.str(info, "userName") + "("
					+ BackendStandIn.str(info, "equipmentId") + ")已上车，车牌" + carNo));
		});
		// The driver test screen: charging starts for the member (the request's equipmentId) who is aboard.
		s.handlers.put("driver_ensure_user_charge", (req, c) -> {
			JsonObject user = s.user(req);
			if (user == null)
				return BackendStandIn.fail("会员不存在");
			if (!user.has("aboardCarNo"))
				return BackendStandIn.fail("会员未上车");
			user.addProperty("chargeStartTime", System.currentTimeMillis());
			return BackendStandIn.ok(new JsonPrimitive("会员" + BackendStandIn.str(user.getAsJsonObject("customerInfo"), "userName")
					+ "开始计费，车牌" + BackendStandIn.str(user, "aboardCarNo")));
		});
	}

	/** The driver whose phone the request's equipmentId is, or null. */
	static JsonObject driver(BackendStandIn s, JsonObject req) {
		String id = BackendStandIn.str(req, "equipmentId");
		for (JsonElement e : s.array("drivers"))
			if (id != null && id.equals(BackendStandIn.str(e.getAsJsonObject().getAsJsonObject("userInfo"), "equipmentId")))
				return e.getAsJsonObject();
		return null;
	}

	/** The user whose userid or phone is userNo, or null. */
	static JsonObject member(BackendStandIn s, String userNo) {
		for (JsonElement e : s.array("users")) {
			JsonObject info = e.getAsJsonObject().getAsJsonObject("customerInfo");
			if (userNo != null && (userNo.equals(BackendStandIn.str(info, "userid")) || userNo.equals(BackendStandIn.str(info, "equipmentId"))))
				return e.getAsJsonObject();
		}
		return null;
	}

	/** Whether the request's orderNo names the task's order. */
	static boolean orderOf(JsonObject task, JsonObject req) {
		String orderNo = BackendStandIn.str(req, "orderNo");
		return orderNo != null && orderNo.equals(BackendStandIn.str(task.getAsJsonObject("msg"), "orderNo"));
	}

	/** The task-list reply: the current order's type and the order; a driver without one gets the type alone. */
	static JsonObject task(JsonObject driver) {
		JsonObject reply = BackendStandIn.ok(null);
		JsonObject task = driver.getAsJsonObject("task");
		reply.addProperty("orderType", task != null ? BackendStandIn.str(task, "orderType") : "special_car");
		if (task != null)
			reply.add("msg", task.get("msg"));
		return reply;
	}

	static JsonArray orders(JsonObject driver) {
		if (!driver.has("orders"))
			driver.add("orders", new JsonArray());
		return driver.getAsJsonArray("orders");
	}

	/** The two numbers of "a,b", or null. */
	static double[] point(String gps) {
		try {
			String[] parts = gps.split(",");
			return new double[] { Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()) };
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Great-circle distance in km between two "lat,lng" points. */
	static double distanceKm(double[] a, double[] b) {
		double lat1 = Math.toRadians(a[0]), lat2 = Math.toRadians(b[0]), dLat = lat2 - lat1, dLng = Math.toRadians(b[1] - a[1]);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	/** Whole minutes since the passenger got aboard. */
	static long minutes(JsonObject task) {
		return (System.currentTimeMillis() - task.get("aboardTime").getAsLong()) / 60000;
	}

	/** Yuan for the trip's km at the vehicle's cost4km (fen a km). */
	static double mileageCost(JsonObject driver, JsonObject task) {
		return task.get("mileage").getAsDouble() * Double.parseDouble(BackendStandIn.str(driver.getAsJsonObject("vehicleInfo"), "cost4km")) / 100;
	}

	/** Yuan for the trip's minutes at the vehicle's cost4time (fen a minute). */
	static double timeCost(JsonObject driver, JsonObject task) {
		return minutes(task) * Double.parseDouble(BackendStandIn.str(driver.getAsJsonObject("vehicleInfo"), "cost4time")) / 100;
	}

	static String money(double value) {
		return String.format(Locale.US, "%.2f", value);
	}

	static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}
}
