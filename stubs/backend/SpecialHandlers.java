/*
 * Part of the backend stand-in (see BackendStandIn, which says what it is): the special line and special car requests, answered from the
 * stand-in's own state.
 *
 * Special lines ("specialLines" in the seed) are bus routes of an area with their daily schedules; a ticket order ("ticketOrders")
 * takes seats of one schedule on one date, so the seats left are the schedule's seats less those its orders hold. Special cars
 * ("specialCars") are drivers with their vehicle and position; a special car order ("specialCarOrders") goes wait -> running (the
 * driver takes the passenger aboard) -> over (the passenger gets off), or wait -> cancel. The start and the end are the driver's acts:
 * startSpecialCarOrder and endSpecialCarOrder change the order and push the news to the passenger. Payments stay unpaid.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SpecialHandlers {

	/** How long a booked special car waits for its passenger before the order lapses (shown to the passenger). */
	static final long AUTO_CANCEL_MS = 10 * 60 * 1000L;

	static void register(final BackendStandIn s) {
		// The special lines of an area (SpecialLine rows).
		s.handlers.put("lazy_person_request_special_line_list", (req, c) -> {
			String area = BackendStandIn.str(req, "areaCode");
			JsonArray list = new JsonArray();
			for (JsonElement e : s.array("specialLines")) {
				JsonObject line = e.getAsJsonObject();
				if (area != null && area.equals(BackendStandIn.str(line, "areaCode"))) {
					JsonObject row = line.deepCopy();
					row.remove("scheduledCars");
					list.add(row);
				}
			}
			return BackendStandIn.ok(list);
		});
		// One line's schedules on a date ("" is today), each with the seats still free (SpecialLineMsg).
		s.handlers.put("lazy_person_request_special_line_scheduleds", (req, c) -> {
			JsonObject line = line(s, BackendStandIn.str(req, "routeId"));
			if (line == null)
				return BackendStandIn.fail("线路不存在");
			String date = date(BackendStandIn.str(req, "dateTag"));
			JsonObject msg = line.deepCopy();
			for (JsonElement e : msg.getAsJsonArray("scheduledCars")) {
				JsonObject scheduled = e.getAsJsonObject();
				scheduled.addProperty("availableSetsNums", seatsLeft(s, scheduled, date));
			}
			return BackendStandIn.ok(msg);
		});
		// Buys seats on schedules of one line: one unpaid ticket order a schedule, all or none.
		s.handlers.put("lazy_person_request_buy_special_line_ticket", (req, c) -> {
			JsonObject user = s.user(req);
			if (user == null)
				return BackendStandIn.fail("请先登录");
			JsonObject line = line(s, BackendStandIn.str(req, "routeId"));
			if (line == null)
				return BackendStandIn.fail("线路不存在");
			String date = date(BackendStandIn.str(req, "dateTag"));
			JsonArray wanted = req.has("scheduleds") ? req.getAsJsonArray("scheduleds") : new JsonArray();
			if (wanted.size() == 0)
				return BackendStandIn.fail("请选择班次");
			for (JsonElement e : wanted) {
				JsonObject scheduled = scheduled(line, BackendStandIn.str(e.getAsJsonObject(), "scheduledId"));
				int seats = seats(e.getAsJsonObject());
				if (scheduled == null)
					return BackendStandIn.fail("班次不存在");
				if (seats < 1)
					return BackendStandIn.fail("请选择座位数");
				if (seats > seatsLeft(s, scheduled, date))
					return BackendStandIn.fail("该班次座位不足");
			}
			JsonArray orderNos = new JsonArray();
			for (JsonElement e : wanted) {
				JsonObject order = new JsonObject();
				order.addProperty("orderNo", s.newId("T"));
				order.addProperty("equipmentId", BackendStandIn.str(req, "equipmentId"));
				order.addProperty("routeId", BackendStandIn.str(line, "routeId"));
				order.addProperty("scheduledId", BackendStandIn.str(e.getAsJsonObject(), "scheduledId"));
				order.addProperty("date", date);
				order.addProperty("checkedSetsNums", seats(e.getAsJsonObject()));
				order.addProperty("money", money(seats(e.getAsJsonObject()) * number(BackendStandIn.str(line, "cost4Route"))));
				order.addProperty("orderState", "notPay");
				order.addProperty("orderCreateTime", time(System.currentTimeMillis()));
				s.array("ticketOrders").add(order);
				JsonObject orderNo = new JsonObject();
				orderNo.add("orderNo", order.get("orderNo"));
				orderNo.addProperty("isSupplement", 0);
				orderNos.add(orderNo);
			}
			return BackendStandIn.ok(orderNos);
		});
		// Pays the user's unpaid ticket orders (PayUrl): the payment is recorded and the orders stay unpaid.
		s.handlers.put("boring_person_request_balance_ticket", (req, c) -> {
			JsonObject user = s.user(req);
			if (user == null)
				return BackendStandIn.fail("请先登录");
			JsonArray orders = ticketOrders(s, req);
			if (orders == null || orders.size() == 0)
				return BackendStandIn.fail("订单不存在");
			double money = 0;
			for (JsonElement e : orders) {
				if (!"notPay".equals(BackendStandIn.str(e.getAsJsonObject(), "orderState")))
					return BackendStandIn.fail("订单不是待支付状态");
				money += number(BackendStandIn.str(e.getAsJsonObject(), "money"));
			}
			for (JsonElement e : orders)
				e.getAsJsonObject().addProperty("payment", BackendStandIn.str(req, "payment"));
			JsonObject payUrl = new JsonObject();
			payUrl.addProperty("money", money(money));
			payUrl.addProperty("payment", BackendStandIn.str(req, "payment"));
			return BackendStandIn.ok(payUrl);
		});
		// The state of the asked ticket orders (VehicleOrderMsg).
		s.handlers.put("boring_person_request_balance_ticket_result", (req, c) -> {
			JsonObject user = s.user(req);
			if (user == null)
				return BackendStandIn.fail("请先登录");
			JsonArray orders = ticketOrders(s, req);
			if (orders == null || orders.size() == 0)
				return BackendStandIn.fail("订单不存在");
			JsonArray list = new JsonArray();
			for (JsonElement e : orders)
				list.add(ticket(s, e.getAsJsonObject()));
			return BackendStandIn.ok(list);
		});
		// The user's ticket orders (VehicleOrderMsg).
		s.handlers.put("boring_person_request_ticket_order_list", (req, c) -> {
			JsonObject user = s.user(req);
			if (user == null)
				return BackendStandIn.fail("请先登录");
			String id = BackendStandIn.str(req, "equipmentId");
			JsonArray list = new JsonArray();
			for (JsonElement e : s.array("ticketOrders"))
				if (id.equals(BackendStandIn.str(e.getAsJsonObject(), "equipmentId")))
					list.add(ticket(s, e.getAsJsonObject()));
			return BackendStandIn.ok(list);
		});
		// The free special cars within "instance" metres of the phone's gps ("longitude,latitude"), nearest first.
		s.handlers.put("lazy_person_request_special_car_list", (req, c) -> {
			String gps = BackendStandIn.str(req, "gps");
			double radius = req.has("instance") ? req.get("instance").getAsDouble() : 0;
			List<JsonObject> cars = new ArrayList<JsonObject>();
			for (JsonElement e : s.array("specialCars")) {
				JsonObject car = e.getAsJsonObject();
				if (activeOrderOfDriver(s, BackendStandIn.str(car, "driverId")) == null && km(gps, BackendStandIn.str(car, "driverGps")) * 1000 <= radius)
					cars.add(car);
			}
			cars.sort(Comparator.comparingDouble(car -> km(gps, BackendStandIn.str(car, "driverGps"))));
			JsonArray near = new JsonArray();
			for (JsonObject car : cars)
				near.add(car);
			JsonArray list = new JsonArray();
			for (JsonElement e : BackendStandIn.page(near, req)) {
				JsonObject car = e.getAsJsonObject();
				JsonObject driver = new JsonObject();
				driver.add("driver", car.get("driver"));
				driver.add("driverGps", car.get("driverGps"));
				driver.add("driverId", car.get("driverId"));
				JsonObject row = new JsonObject();
				row.add("vehicleCarDriverInfo", driver);
				row.add("vehicleInfo", car.get("vehicleInfo"));
				list.add(row);
			}
			return BackendStandIn.ok(list);
		});
		// Books a free driver for the user, who may hold one open special car order (SpecialCarAllInfo).
		s.handlers.put("lazy_person_request_order_special_car", (req, c) -> {
			JsonObject user = s.user(req);
			if (user == null)
				return BackendStandIn.fail("请先登录");
			JsonObject car = car(s, BackendStandIn.str(req, "driverId"));
			if (car == null)
				return BackendStandIn.fail("司机不存在");
			String id = BackendStandIn.str(req, "equipmentId");
			for (JsonElement e : s.array("specialCarOrders"))
				if (id.equals(BackendStandIn.str(e.getAsJsonObject(), "equipmentId")) && open(e.getAsJsonObject()))
					return BackendStandIn.fail("您还有未完成的专车订单");
			if (activeOrderOfDriver(s, BackendStandIn.str(car, "driverId")) != null)
				return BackendStandIn.fail("该车辆已被预约");
			long now = System.currentTimeMillis();
			JsonObject order = new JsonObject();
			order.addProperty("orderNo", s.newId("SC"));
			order.addProperty("equipmentId", id);
			order.add("driverId", car.get("driverId"));
			order.addProperty("orderState", "wait");
			order.addProperty("orderCreateTime", time(now));
			order.addProperty("orderAutoCancelTime", time(now + AUTO_CANCEL_MS));
			s.array("specialCarOrders").add(order);
			JsonObject driverInfo = new JsonObject();
			driverInfo.add("driverName", car.get("driver"));
			driverInfo.add("driverExperience", car.get("driverExperience"));
			driverInfo.add("driverLocation", car.get("driverLocation"));
			JsonObject orderInfo = new JsonObject();
			orderInfo.add("orderNo", order.get("orderNo"));
			orderInfo.add("orderCreateTime", order.get("orderCreateTime"));
			orderInfo.add("orderAutoCancelTime", order.get("orderAutoCancelTime"));
			JsonObject msg = new JsonObject();
			msg.add("driverInfo", driverInfo);
			msg.add("orderInfo", orderInfo);
			msg.add("vehicleInfo", car.get("vehicleInfo"));
			return BackendStandIn.ok(msg);
		});
		// Cancels the user's special car order while it still waits for the driver.
		s.handlers.put("lazy_person_request_cancel_order_special_car", (req, c) -> {
			JsonObject order = carOrder(s, req);
			if (order == null)
				return BackendStandIn.fail("订单不存在");
			if (!"wait".equals(BackendStandIn.str(order, "orderState")))
				return BackendStandIn.fail("司机已接到您，订单不能取消");
			order.addProperty("orderState", "cancel");
			order.addProperty("orderCancelTime", time(System.currentTimeMillis()));
			JsonObject msg = new JsonObject();
			msg.add("orderNo", order.get("orderNo"));
			msg.add("orderState", order.get("orderState"));
			return BackendStandIn.ok(msg);
		});
		// The cost so far of the user's running order (SpecialOrderMsg).
		s.handlers.put("lazy_person_request_special_car_running_cost", (req, c) -> {
			JsonObject order = carOrder(s, req);
			if (order == null)
				return BackendStandIn.fail("订单不存在");
			if (!order.has("startTime"))
				return BackendStandIn.fail("订单还未开始");
			return BackendStandIn.ok(cost(s, order));
		});
		// The user's special car order once it is over (SpecialOrderMsg).
		s.handlers.put("boring_person_request_special_car_order_result", (req, c) -> {
			JsonObject order = carOrder(s, req);
			if (order == null)
				return BackendStandIn.fail("订单不存在");
			if (!"over".equals(BackendStandIn.str(order, "orderState")))
				return BackendStandIn.fail("订单还未结束");
			return BackendStandIn.ok(cost(s, order));
		});
		// Pays the user's ended special car order (the reply's payUrl): the payment is recorded and the order stays unpaid.
		s.handlers.put("boring_person_request_balance_special_car_order", (req, c) -> {
			JsonObject order = carOrder(s, req);
			if (order == null)
				return BackendStandIn.fail("订单不存在");
			if (!"over".equals(BackendStandIn.str(order, "orderState")))
				return BackendStandIn.fail("订单还未结束");
			order.addProperty("payment", BackendStandIn.str(req, "payment"));
			JsonObject payUrl = new JsonObject();
			payUrl.add("money", order.get("money"));
			payUrl.addProperty("payment", BackendStandIn.str(req, "payment"));
			JsonObject reply = BackendStandIn.ok(null);
			reply.add("payUrl", payUrl);
			return reply;
		});
	}

	/**
	 * The driver has taken the passenger of a waiting order aboard: the order runs from now and from the car's position, and the
	 * passenger is told (server_push_person_start_special_car_order). Returns false when no such order waits.
	 */
	public static boolean startSpecialCarOrder(BackendStandIn s, String orderNo) throws IOException {
		JsonObject push;
		String passenger;
		synchronized (s) {
			JsonObject order = carOrder(s, orderNo);
			if (order == null || !"wait".equals(BackendStandIn.str(order, "orderState")))
				return false;
			long now = System.currentTimeMillis();
			order.addProperty("orderState", "running");
			order.addProperty("startTime", now);
			order.addProperty("orderStartTime", time(now));
			order.add("startGps", car(s, BackendStandIn.str(order, "driverId")).get("driverGps"));
			JsonObject msg = new JsonObject();
			msg.add("orderNo", order.get("orderNo"));
			push = BackendStandIn.ok(msg);
			push.addProperty("eventCode", "server_push_person_start_special_car_order");
			passenger = BackendStandIn.str(order, "equipmentId");
		}
		s.push(passenger, push);
		return true;
	}

	/**
	 * The passenger of a running order has got off, with the driver's other costs (tolls, parking) in yuan: the order is over and
	 * billed, and the passenger is told (server_push_person_end_special_car_order, SpecialOrderOverMsg). Returns false when no such
	 * order runs.
	 */
	public static boolean endSpecialCarOrder(BackendStandIn s, String orderNo, double otherCost) throws IOException {
		JsonObject push;
		String passenger;
		synchronized (s) {
			JsonObject order = carOrder(s, orderNo);
			if (order == null || !"running".equals(BackendStandIn.str(order, "orderState")))
				return false;
			long now = System.currentTimeMillis();
			order.addProperty("endTime", now);
			order.addProperty("orderEndTime", time(now));
			order.add("endGps", car(s, BackendStandIn.str(order, "driverId")).get("driverGps"));
			order.addProperty("orderState", "over");
			JsonObject cost = cost(s, order);
			order.add("mileage", cost.get("mileage"));
			order.add("mileageCost", cost.get("mileageCost"));
			order.add("timeCost", cost.get("timeCost"));
			order.addProperty("otherCost", money(otherCost));
			order.addProperty("money", money(number(BackendStandIn.str(cost, "mileageCost")) + number(BackendStandIn.str(cost, "timeCost")) + otherCost));
			JsonObject msg = new JsonObject();
			for (String key : new String[] { "orderNo", "orderStartTime", "orderEndTime", "mileage", "mileageCost", "timeCost", "otherCost" })
				msg.add(key, order.get(key));
			push = BackendStandIn.ok(msg);
			push.addProperty("eventCode", "server_push_person_end_special_car_order");
			passenger = BackendStandIn.str(order, "equipmentId");
		}
		s.push(passenger, push);
		return true;
	}

	// ------------------------------------------------------------------ helpers

	/** What a special car order has cost so far, or in all once over (SpecialOrderMsg): minutes and kilometres driven. */
	private static JsonObject cost(BackendStandIn s, JsonObject order) {
		JsonObject car = car(s, BackendStandIn.str(order, "driverId"));
		JsonObject vehicle = car.getAsJsonObject("vehicleInfo");
		boolean over = order.has("endTime");
		long ms = (over ? order.get("endTime").getAsLong() : System.currentTimeMillis()) - order.get("startTime").getAsLong();
		long minutes = (ms + 59999) / 60000;
		String gps = over ? BackendStandIn.str(order, "endGps") : BackendStandIn.str(car, "driverGps");
		double km = Math.round(km(BackendStandIn.str(order, "startGps"), gps) * 100) / 100.0;
		JsonObject msg = new JsonObject();
		msg.add("ordertime", order.get("orderStartTime"));
		msg.addProperty("timeCost", money(minutes * number(BackendStandIn.str(vehicle, "cost4time"))));
		msg.addProperty("mileage", money(km));
		msg.addProperty("vehicleGps", gps);
		msg.addProperty("mileageCost", money(km * number(BackendStandIn.str(vehicle, "cost4km"))));
		return msg;
	}

	/** A ticket order as the app shows it (VehicleOrderMsg). */
	private static JsonObject ticket(BackendStandIn s, JsonObject order) {
		JsonObject line = line(s, BackendStandIn.str(order, "routeId"));
		JsonObject scheduled = scheduled(line, BackendStandIn.str(order, "scheduledId"));
		JsonObject msg = new JsonObject();
		msg.add("orderNo", order.get("orderNo"));
		msg.add("orderState", order.get("orderState"));
		msg.add("date", order.get("date"));
		msg.add("checkedSetsNums", order.get("checkedSetsNums"));
		msg.add("startPoint", line.get("startPoint"));
		msg.add("endPoint", line.get("endPoint"));
		msg.add("lpn", line.get("lpn"));
		msg.add("vehicleInfo", line.get("vehicleInfo"));
		msg.add("vehicleAddress", line.get("vehicleAddress"));
		msg.add("scheduledTime", scheduled.get("scheduledTime"));
		msg.add("vehicleSetsNums", scheduled.get("maxSetsNums"));
		return msg;
	}

	/** The user's ticket orders that the request's orderNos name, or null when one of them is not the user's. */
	private static JsonArray ticketOrders(BackendStandIn s, JsonObject req) {
		String id = BackendStandIn.str(req, "equipmentId");
		JsonArray orders = new JsonArray();
		if (!req.has("orderNos"))
			return orders;
		for (JsonElement asked : req.getAsJsonArray("orderNos")) {
			JsonObject found = null;
			for (JsonElement e : s.array("ticketOrders"))
				if (id.equals(BackendStandIn.str(e.getAsJsonObject(), "equipmentId"))
						&& BackendStandIn.str(e.getAsJsonObject(), "orderNo").equals(BackendStandIn.str(asked.getAsJsonObject(), "orderNo")))
					found = e.getAsJsonObject();
			if (found == null)
				return null;
			orders.add(found);
		}
		return orders;
	}

	private static JsonObject line(BackendStandIn s, String routeId) {
		return BackendStandIn.find(s.array("specialLines"), "routeId", routeId);
	}

	private static JsonObject scheduled(JsonObject line, String scheduledId) {
		for (JsonElement e : line.getAsJsonArray("scheduledCars"))
			if (BackendStandIn.str(e.getAsJsonObject(), "scheduledId").equals(scheduledId))
				return e.getAsJsonObject();
		return null;
	}

	/** The seats of a schedule on a date that no ticket order holds. */
	private static int seatsLeft(BackendStandIn s, JsonObject scheduled, String date) {
		int left = scheduled.get("maxSetsNums").getAsInt();
		for (JsonElement e : s.array("ticketOrders")) {
			JsonObject order = e.getAsJsonObject();
			if (BackendStandIn.str(scheduled, "scheduledId").equals(BackendStandIn.str(order, "scheduledId")) && date.equals(BackendStandIn.str(order, "date")))
				left -= order.get("checkedSetsNums").getAsInt();
		}
		return left;
	}

	private static int seats(JsonObject scheduled) {
		return scheduled.has("checkedSetsNums") ? scheduled.get("checkedSetsNums").getAsInt() : 0;
	}

	private static JsonObject car(BackendStandIn s, String driverId) {
		return BackendStandIn.find(s.array("specialCars"), "driverId", driverId);
	}

	/** The order of a driver that waits or runs, or null. */
	private static JsonObject activeOrderOfDriver(BackendStandIn s, String driverId) {
		for (JsonElement e : s.array("specialCarOrders"))
			if (driverId.equals(BackendStandIn.str(e.getAsJsonObject(), "driverId")) && open(e.getAsJsonObject()))
				return e.getAsJsonObject();
		return null;
	}

	private static boolean open(JsonObject order) {
		return "wait".equals(BackendStandIn.str(order, "orderState")) || "running".equals(BackendStandIn.str(order, "orderState"));
	}

	/** The request user's special car order named by the request's orderNo, or null. */
	private static JsonObject carOrder(BackendStandIn s, JsonObject req) {
		JsonObject order = carOrder(s, BackendStandIn.str(req, "orderNo"));
		if (order == null || s.user(req) == null || !BackendStandIn.str(req, "equipmentId").equals(BackendStandIn.str(order, "equipmentId")))
			return null;
		return order;
	}

	private static JsonObject carOrder(BackendStandIn s, String orderNo) {
		return BackendStandIn.find(s.array("specialCarOrders"), "orderNo", orderNo);
	}

	/** The distance in kilometres between two "longitude,latitude" positions; NaN when one is not a position. */
	private static double km(String from, String to) {
		try {
			String[] a = from.split(","), b = to.split(",");
			double lat1 = Math.toRadians(Double.parseDouble(a[1])), lat2 = Math.toRadians(Double.parseDouble(b[1]));
			double dLng = Math.toRadians(Double.parseDouble(a[0])) - Math.toRadians(Double.parseDouble(b[0]));
			double h = Math.pow(Math.sin((lat1 - lat2) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
			return 2 * Math.asin(Math.sqrt(h)) * 6378.137;
		} catch (RuntimeException e) {
			return Double.NaN;
		}
	}

	/** "" or no date is today; dates are yyyy-MM-dd. */
	private static String date(String dateTag) {
		return dateTag == null || dateTag.isEmpty() ? new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()) : dateTag;
	}

	private static String time(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(ms));
	}

	private static String money(double yuan) {
		return String.format(Locale.ROOT, "%.2f", yuan);
	}

	private static double number(String text) {
		try {
			return Double.parseDouble(text);
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
