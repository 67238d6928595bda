/*
 * Part of the backend stand-in (see BackendStandIn, which says what it is): the car rental requests, answered from the
 * stand-in's own state.
 *
 * A user's rental lives on the user: customerInfo.status (ready -> ordered -> useCar -> return -> ready), "carInfo"
 * (the car with its orderNo) and "parkInfo" (the car's park, then the park chosen for the return), which the core's
 * revival answers from; every order is kept in the user's "carOrders" (CarOrderItem fields, plus its "timeline", the
 * request's sites and, once returned, its "billing"). A reserved car carries "orderedBy" (the user's equipmentId), so
 * the free-car list leaves it out.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CarHandlers {

	/** Old orders per page of boring_person_request_old_car_order_list (the request carries no size). */
	static final int OLD_ORDERS_PAGE = 10;

	static void register(final BackendStandIn s) {
		s.handlers.put("lazy_person_request_e_car_info_detail", (req, c) -> {
			JsonObject car = car(s, BackendStandIn.str(req, "lpn"));
			if (car == null)
				return BackendStandIn.fail("车辆不存在");
			if (car.has("orderedBy"))
				return BackendStandIn.fail("该车辆已被预约");
			JsonObject msg = new JsonObject();
			msg.add("carInfo", carInfo(car));
			msg.add("parkInfo", parkInfo(park(s, BackendStandIn.str(car, "parkid"))));
			return BackendStandIn.ok(msg);
		});
		s.handlers.put("lazy_person_request_order_car_by_lpn", (req, c) -> {
			JsonObject user = s.user(req);
			if (user == null)
				return BackendStandIn.fail("用户不存在");
			JsonObject info = user.getAsJsonObject("customerInfo");
			if (!"ready".equals(BackendStandIn.str(info, "status")))
				return BackendStandIn.fail("您当前已有订单,不能重复约车");
			JsonObject car = car(s, BackendStandIn.str(req, "lpn"));
			if (car == null || !String.valueOf(BackendStandIn.str(req, "parkid")).equals(BackendStandIn.str(car, "parkid")))
				return BackendStandIn.fail("车辆不存在");
			if (car.has("orderedBy"))
				return BackendStandIn.fail("该车辆已被预约");
			String orderNo = s.newId("CO");
			car.addProperty("orderedBy", BackendStandIn.str(req, "equipmentId"));
			JsonObject carInfo = carInfo(car);
			carInfo.addProperty("orderNo", orderNo);
			user.add("carInfo", carInfo);
			user.add("parkInfo", parkInfo(park(s, BackendStandIn.str(car, "parkid"))));
			info.addProperty("status", "ordered");

			JsonObject order = new JsonObject();
			order.addProperty("orderNo", orderNo);
			order.addProperty("orderType", "eCar");
			order.add("carBrand", car.get("carBrand"));
			order.add("models", car.get("models"));
			order.add("lpn", car.get("lpn"));
			order.add("carsImgUrl", car.get("carimgUri"));
			order.addProperty("orderCreateTime", now());
			order.addProperty("isEnterpriseOrder", "true".equals(BackendStandIn.str(req, "isEnterpriseOrder")) ? "true" : "false");
			order.addProperty("userCarType", BackendStandIn.str(req, "userCarType"));
			order.addProperty("aboardSite", BackendStandIn.str(req, "startLocation"));
			order.addProperty("gps", BackendStandIn.str(req, "gps"));
			order.add("timeline", new JsonArray());
			if (!user.has("carOrders"))
				user.add("carOrders", new JsonArray());
			user.getAsJsonArray("carOrders").add(order);
			edit(order, "ordered");

			JsonObject msg = new JsonObject();
			msg.addProperty("orderNo", orderNo);
			return BackendStandIn.ok(msg);
		});
		s.handlers.put("lazy_person_request_cancel_order_car", (req, c) -> {
			JsonObject user = s.user(req);
			JsonObject order = running(user, req, "ordered");
			if (order == null)
				return BackendStandIn.fail("没有可取消的预约");
			car(s, BackendStandIn.str(order, "lpn")).remove("orderedBy");
			end(user, order, "cancel");
			return BackendStandIn.ok(new JsonPrimitive("预约已取消"));
		});
		s.handlers.put("lazy_person_request_open_door", (req, c) -> {
			JsonObject user = s.user(req);
			JsonObject order = running(user, req, "ordered");
			if (order == null)
				return BackendStandIn.fail("订单无效");
			order.addProperty("useCarAt", System.currentTimeMillis());
			edit(order, "useCar");
			user.getAsJsonObject("customerInfo").addProperty("status", "useCar");
			return BackendStandIn.ok(new JsonPrimitive("开门成功"));
		});
		s.handlers.put("lazy_person_request_return_ordered_car_for_park_point_list", (req, c) -> {
			String area = BackendStandIn.str(req, "areaCode");
			JsonArray parks = new JsonArray();
			for (JsonElement e : s.array("parks")) {
				JsonObject park = e.getAsJsonObject();
				// "000000" is the app's code for a city it has not located yet: every area then
				if (area == null || area.equals("000000") || area.equals(BackendStandIn.str(park, "areaCode")))
					parks.add(parkInfo(park));
			}
			return BackendStandIn.ok(parks);
		});
		s.handlers.put("lazy_person_request_check_park_to_return_car", (req, c) -> {
			JsonObject user = s.user(req);
			JsonObject order = running(user, req, "useCar");
			if (order == null)
				return BackendStandIn.fail("当前没有用车中的订单");
			JsonObject park = park(s, BackendStandIn.str(req, "parkid"));
			if (park == null)
				return BackendStandIn.fail("停车场不存在");
			if (park.get("carSpaceResidual").getAsInt() <= 0)
				return BackendStandIn.fail("该停车场车位已满,请选择其他停车场");
			user.add("parkInfo", parkInfo(park));
			edit(order, "return");
			user.getAsJsonObject("customerInfo").addProperty("status", "return");
			return BackendStandIn.ok(new JsonPrimitive("请将车辆停入" + BackendStandIn.str(park, "parkName")));
		});
		s.handlers.put("lazy_person_request_cancel_return_ordered_car_to_park", (req, c) -> {
			JsonObject user = s.user(req);
			JsonObject order = running(user, req, "return");
			if (order == null)
				return BackendStandIn.fail("当前没有还车中的订单");
			edit(order, "useCar");
			user.getAsJsonObject("customerInfo").addProperty("status", "useCar");
			return BackendStandIn.ok(new JsonPrimitive("已取消还车"));
		});
		s.handlers.put("lazy_person_request_return_ordered_e_car_to_park", (req, c) -> {
			JsonObject user = s.user(req);
			JsonObject order = running(user, req, "return");
			if (order == null) {
				JsonObject done = order(user, BackendStandIn.str(req, "orderNo"));
				return BackendStandIn.fail(done != null && done.has("billing") ? "该订单已结算,请不要重复提交" : "当前没有还车中的订单");
			}
			return BackendStandIn.ok(settle(s, user, order, BackendStandIn.str(req, "endLocation")));
		});
		s.handlers.put("boring_person_request_old_car_order_list", (req, c) -> {
			JsonObject user = s.user(req);
			if (user == null)
				return BackendStandIn.fail("用户不存在");
			JsonArray old = new JsonArray();
			if (user.has("carOrders")) {
				JsonArray orders = user.getAsJsonArray("carOrders");
				// newest first
				for (int i = orders.size() - 1; i >= 0; i--) {
					JsonObject o = orders.get(i).getAsJsonObject();
					String status = BackendStandIn.str(o, "orderStatus");
					if ("finish".equals(status) || "cancel".equals(status))
						old.add(item(o));
				}
			}
			JsonObject paging = new JsonObject();
			paging.add("page", req.has("page") ? req.get("page") : new JsonPrimitive(1));
			paging.addProperty("size", OLD_ORDERS_PAGE);
			return BackendStandIn.ok(BackendStandIn.page(old, paging));
		});
		s.handlers.put("lazy_person_request_car_order_detail_info", (req, c) -> {
			JsonObject order = order(s.user(req), BackendStandIn.str(req, "orderNo"));
			if (order == null)
				return BackendStandIn.fail("订单不存在");
			JsonObject bill = order.has("billing") ? order.getAsJsonObject("billing") : new JsonObject();
			JsonObject msg = new JsonObject();
			msg.add("carBrand", order.get("carBrand"));
			msg.add("models", order.get("models"));
			msg.add("lpn", order.get("lpn"));
			msg.add("gps", order.get("gps"));
			msg.add("aboardSite", order.get("aboardSite"));
			msg.add("getOffSite", order.get("getOffSite"));
			msg.add("minCost", bill.get("minCost"));
			msg.add("mileage", bill.get("orderMileage"));
			msg.add("mileageCost", bill.get("orderMileageCost"));
			msg.add("ordertime", bill.get("orderCostTime"));
			msg.add("timeCost", bill.get("orderTimeCost"));
			msg.add("totalPrice", bill.get("actualCost"));
			msg.add("orderStatus", order.get("timeline"));
			return BackendStandIn.ok(msg);
		});
	}

	/**
	 * The car of a user in the return state is checked in at its park by the park (not by the phone): the order is
	 * settled as a return request settles it, and the bill is pushed to the user's phone
	 * (server_push_return_ordered_e_car_to_park). Returns false when the user has no car being returned.
	 */
	public static boolean returnedAtPark(BackendStandIn s, String equipmentId) throws IOException {
		JsonObject push;
		synchronized (s) {
			JsonObject req = new JsonObject();
			req.addProperty("equipmentId", equipmentId);
			JsonObject user = s.user(req);
			JsonObject order = user == null ? null : running(user, req, "return");
			if (order == null)
				return false;
			push = BackendStandIn.ok(settle(s, user, order, BackendStandIn.str(user.getAsJsonObject("parkInfo"), "address")));
			push.addProperty("eventCode", "server_push_return_ordered_e_car_to_park");
		}
		s.push(equipmentId, push);
		return true;
	}

	/**
	 * Ends the order at the user's chosen park: the bill (time at cost4time per hour, at least one ten-minute unit;
	 * the stand-in gets no mileage from the car) is taken from the balance (cents), the car stands free at that park.
	 */
	private static JsonObject settle(BackendStandIn s, JsonObject user, JsonObject order, String endLocation) {
		JsonObject info = user.getAsJsonObject("customerInfo");
		JsonObject carInfo = user.getAsJsonObject("carInfo");
		JsonObject car = car(s, BackendStandIn.str(order, "lpn"));
		JsonObject to = park(s, BackendStandIn.str(user.getAsJsonObject("parkInfo"), "parkid"));
		double perHour = number(BackendStandIn.str(carInfo, "cost4time"));
		long from = order.has("useCarAt") ? order.get("useCarAt").getAsLong() : System.currentTimeMillis();
		double minutes = (System.currentTimeMillis() - from) / 60000.0;
		double timeCost = round(minutes * perHour / 60), minCost = round(perHour / 6);
		double cost = Math.max(timeCost, minCost);
		long balance = Math.round(number(BackendStandIn.str(info, "userMoney")) - cost * 100);

		JsonObject bill = new JsonObject();
		bill.add("orderNo", order.get("orderNo"));
		bill.addProperty("orderCost", String.valueOf(cost));
		bill.addProperty("minCost", String.valueOf(minCost));
		bill.addProperty("breaksInfo", "");
		bill.addProperty("breaks", "0");
		bill.addProperty("coupons", "0");
		bill.addProperty("couponsCode", "");
		bill.addProperty("actualCost", String.valueOf(cost));
		bill.addProperty("balance", String.valueOf(balance));
		bill.addProperty("orderMileage", "0");
		bill.addProperty("orderMileageCost", "0");
		bill.add("orderStartTime", order.get("orderCreateTime"));
		bill.addProperty("orderEndTime", now());
		bill.addProperty("orderCostTime", String.valueOf(round(minutes)));
		bill.addProperty("orderTimeCost", String.valueOf(timeCost));
		order.add("billing", bill);
		order.addProperty("getOffSite", endLocation);
		info.addProperty("userMoney", String.valueOf(balance));

		JsonObject fromPark = park(s, BackendStandIn.str(car, "parkid"));
		if (fromPark != null)
			fromPark.addProperty("carSpaceResidual", fromPark.get("carSpaceResidual").getAsInt() + 1);
		to.addProperty("carSpaceResidual", to.get("carSpaceResidual").getAsInt() - 1);
		car.add("parkid", to.get("parkid"));
		car.add("areaCode", to.get("areaCode"));
		car.add("longitude", to.get("longitude"));
		car.add("latitude", to.get("latitude"));
		car.remove("orderedBy");
		end(user, order, "finish");
		if ("true".equals(BackendStandIn.str(order, "isEnterpriseOrder")))
			forAudit(s, user, order, bill);
		return bill;
	}

	/**
	 * A trip on the enterprise account waits for its enterprise's audit: it joins the "orders" (EnterpriseOrderInfo)
	 * of the enterprise the user manages or is a member of (EnterpriseHandlers keeps "enterprises").
	 */
	private static void forAudit(BackendStandIn s, JsonObject user, JsonObject order, JsonObject bill) {
		JsonObject info = user.getAsJsonObject("customerInfo");
		String id = BackendStandIn.str(info, "equipmentId");
		for (JsonElement e : s.array("enterprises")) {
			JsonObject ep = e.getAsJsonObject();
			boolean member = id.equals(BackendStandIn.str(ep, "manager"));
			if (ep.has("members"))
				for (JsonElement m : ep.getAsJsonArray("members"))
					member |= id.equals(BackendStandIn.str(m.getAsJsonObject(), "enterpriseUserPhone"));
			if (!member)
				continue;
			JsonObject audit = new JsonObject();
			audit.add("orderNo", order.get("orderNo"));
			audit.add("enterpriseUserName", info.get("userName"));
			audit.add("startPoint", order.get("aboardSite"));
			audit.add("endPoint", order.get("getOffSite"));
			audit.add("orderStartTime", order.get("orderCreateTime"));
			audit.add("cost", bill.get("actualCost"));
			audit.add("reason", order.get("userCarType"));
			audit.addProperty("orderState", "checkWait");
			if (!ep.has("orders"))
				ep.add("orders", new JsonArray());
			ep.getAsJsonArray("orders").add(audit);
			return;
		}
	}

	/** The user's order named by the request's orderNo, if it is the running one and in the given state. */
	private static JsonObject running(JsonObject user, JsonObject req, String status) {
		if (user == null || !status.equals(BackendStandIn.str(user.getAsJsonObject("customerInfo"), "status"))
				|| !user.has("carInfo"))
			return null;
		String orderNo = BackendStandIn.str(user.getAsJsonObject("carInfo"), "orderNo");
		if (req.has("orderNo") && !BackendStandIn.str(req, "orderNo").equals(orderNo))
			return null;
		JsonObject order = order(user, orderNo);
		return order != null && status.equals(BackendStandIn.str(order, "orderStatus")) ? order : null;
	}

	private static JsonObject order(JsonObject user, String orderNo) {
		if (user != null && orderNo != null && user.has("carOrders"))
			for (JsonElement e : user.getAsJsonArray("carOrders"))
				if (orderNo.equals(BackendStandIn.str(e.getAsJsonObject(), "orderNo")))
					return e.getAsJsonObject();
		return null;
	}

	/** Ends the running order: the order takes its last state and the user is ready, with no car or park. */
	private static void end(JsonObject user, JsonObject order, String status) {
		edit(order, status);
		user.getAsJsonObject("customerInfo").addProperty("status", "ready");
		user.remove("carInfo");
		user.remove("parkInfo");
	}

	/** The order changes state now: its status, its last edit time and a line of its timeline. */
	private static void edit(JsonObject order, String status) {
		String time = now();
		order.addProperty("orderStatus", status);
		order.addProperty("lastEditTime", time);
		JsonObject line = new JsonObject();
		line.addProperty("editTime", time);
		line.addProperty("orderEditState", status);
		order.getAsJsonArray("timeline").add(line);
	}

	/** The CarOrderItem of a stored order. */
	private static JsonObject item(JsonObject order) {
		JsonObject item = new JsonObject();
		for (String key : new String[] { "orderNo", "orderType", "carBrand", "models", "lpn", "carsImgUrl",
				"orderCreateTime", "lastEditTime", "orderStatus" })
			item.add(key, order.get(key));
		return item;
	}

	private static JsonObject car(BackendStandIn s, String lpn) {
		return BackendStandIn.find(s.array("cars"), "lpn", lpn);
	}

	private static JsonObject park(BackendStandIn s, String parkid) {
		return BackendStandIn.find(s.array("parks"), "parkid", parkid);
	}

	/** The CarInfo of a catalogue car. */
	private static JsonObject carInfo(JsonObject car) {
		JsonObject info = new JsonObject();
		for (String key : new String[] { "lpn", "carBrand", "modelsID", "carColor", "carBluetoothAddress", "cost4km",
				"cost4time", "elpn", "longitude", "latitude" })
			if (car.has(key))
				info.add(key, car.get(key));
		info.addProperty("mileage", number(BackendStandIn.str(car, "mileage")));
		info.addProperty("batteryResidual", number(BackendStandIn.str(car, "batteryResidual")));
		return info;
	}

	/** The ParkInfo of a catalogue park. */
	private static JsonObject parkInfo(JsonObject park) {
		JsonObject info = new JsonObject();
		if (park != null)
			for (String key : new String[] { "parkid", "parkType", "parkName", "carSpaceResidual", "address",
					"longitude", "latitude" })
				info.add(key, park.get(key));
		return info;
	}

	private static double number(String text) {
		try {
			return Double.parseDouble(text);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static double round(double value) {
		return Math.round(value * 100) / 100.0;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}
}
