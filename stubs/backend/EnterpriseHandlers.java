/*
 * Part of the backend stand-in (see BackendStandIn, which says what it is): the enterprise requests, answered from the
 * stand-in's own state.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The state is the array "enterprises": each {enterpriseId, enterpriseName, address, contactNumber, enterpriseBalance,
 * enterpriseIntegral, manager (the manager's equipmentId), members and pending ([EnterpriseUser]), orders
 * ([EnterpriseOrderInfo]), recharges}. A member's or the manager's role is kept in its user's customerInfo. Enterprise
 * coupons are those of the catalogue "coupons" bound to the enterpriseId.
 */
class EnterpriseHandlers {

	static void register(final BackendStandIn s) {
		// A signed-in user registers an enterprise and becomes its manager.
		s.handlers.put("boring_person_request_register_enterprise", (req, c) -> {
			JsonObject user = s.user(req);
			if (user == null)
				return BackendStandIn.fail("用户不存在");
			if (of(s, BackendStandIn.str(req, "equipmentId")) != null)
				return BackendStandIn.fail("您已属于企业，不能再注册企业");
			String error = checkNew(s, req);
			if (error != null)
				return BackendStandIn.fail(error);
			create(s, req, BackendStandIn.str(req, "equipmentId"));
			user.getAsJsonObject("customerInfo").addProperty("role", "manager");
			return BackendStandIn.ok(new JsonPrimitive("企业注册成功"));
		});
		// A new user, not yet reviewed ("experience"), and the enterprise they manage, in one request (pwd is "xzyd" and
		// the phone's last two digits).
		s.handlers.put("boring_person_request_fast_register_with_enterprise", (req, c) -> {
			String phone = BackendStandIn.str(req, "equipmentId");
			if (s.user(req) != null)
				return BackendStandIn.fail("该手机号已注册，请登录后再注册企业");
			String error = checkNew(s, req);
			if (error != null)
				return BackendStandIn.fail(error);
			AccountHandlers.newUser(s, req, "manager");
			create(s, req, phone);
			return BackendStandIn.ok(new JsonPrimitive("注册成功"));
		});
		// The enterprise of the manager or member asking.
		s.handlers.put("lazy_person_request_enterprise_manage_info", (req, c) -> {
			JsonObject ep = of(s, BackendStandIn.str(req, "equipmentId"));
			if (ep == null)
				return BackendStandIn.fail("您还未加入企业");
			JsonObject info = new JsonObject();
			for (String key : new String[] { "enterpriseId", "enterpriseName", "address", "contactNumber", "enterpriseBalance",
					"enterpriseIntegral" })
				info.add(key, ep.get(key));
			info.addProperty("enterpriseCouponsNums", WalletHandlers.boundCoupons(s, BackendStandIn.str(ep, "enterpriseId")).size());
			return BackendStandIn.ok(info);
		});
		s.handlers.put("lazy_person_request_enterprise_manage_nums_info", (req, c) -> {
			JsonObject ep = of(s, BackendStandIn.str(req, "equipmentId"));
			if (ep == null)
				return BackendStandIn.fail("您还未加入企业");
			JsonObject reply = BackendStandIn.ok(null);
			reply.addProperty("enterpriseUserNums", ep.getAsJsonArray("members").size());
			reply.addProperty("pendingNums", ep.getAsJsonArray("pending").size());
			return reply;
		});
		s.handlers.put("boring_person_request_enterprise_user_list", (req, c) -> {
			JsonObject ep = managed(s, req);
			return ep == null ? notManager() : BackendStandIn.ok(ep.getAsJsonArray("members"));
		});
		s.handlers.put("boring_person_request_censor_enterprise_user_list", (req, c) -> {
			JsonObject ep = managed(s, req);
			return ep == null ? notManager() : BackendStandIn.ok(ep.getAsJsonArray("pending"));
		});
		// Approves ("true") or rejects the listed join requests; an approved one becomes an ordinary member.
		s.handlers.put("boring_person_request_censor_enterprise_user", (req, c) -> {
			JsonObject ep = managed(s, req);
			if (ep == null)
				return notManager();
			boolean approve = "true".equals(BackendStandIn.str(req, "isCheckOut"));
			int done = 0;
			JsonArray asked = req.has("enterpriseUsers") ? req.getAsJsonArray("enterpriseUsers") : new JsonArray();
			for (JsonElement e : asked) {
				JsonObject member = BackendStandIn.find(ep.getAsJsonArray("pending"), "enterpriseUserId",
						BackendStandIn.str(e.getAsJsonObject(), "enterpriseUserId"));
				if (member == null)
					continue;
				ep.getAsJsonArray("pending").remove(member);
				if (approve) {
					ep.getAsJsonArray("members").add(member);
					setRole(s, BackendStandIn.str(member, "enterpriseUserPhone"), BackendStandIn.str(member, "enterpriseUserRank"));
				}
				done++;
			}
			return done == 0 ? BackendStandIn.fail("没有找到待审核的成员") : BackendStandIn.ok(new JsonPrimitive("审批成功"));
		});
		// The manager adds a member by name and phone, as an ordinary member.
		s.handlers.put("boring_person_request_add_enterprise_user", (req, c) -> {
			JsonObject ep = managed(s, req);
			if (ep == null)
				return notManager();
			String phone = BackendStandIn.str(req, "enterpriseUserPhone");
			JsonObject other = of(s, phone);
			if (other == ep)
				return BackendStandIn.fail("该成员已在企业中");
			if (other != null)
				return BackendStandIn.fail("该手机号已加入其他企业");
			JsonObject member = new JsonObject();
			member.addProperty("enterpriseUserId", s.newId("EU"));
			member.addProperty("enterpriseUserPhone", phone);
			member.addProperty("enterpriseUserName", BackendStandIn.str(req, "enterpriseUserName"));
			member.addProperty("enterpriseUserRank", "person");
			ep.getAsJsonArray("members").add(member);
			setRole(s, phone, "person");
			return BackendStandIn.ok(member);
		});
		// Changes a member's rank; the reply's msg is the new rank.
		s.handlers.put("boring_person_request_edit_enterprise_user", (req, c) -> {
			JsonObject ep = managed(s, req);
			if (ep == null)
				return notManager();
			JsonObject member = BackendStandIn.find(ep.getAsJsonArray("members"), "enterpriseUserId", BackendStandIn.str(req, "enterpriseUserId"));
			if (member == null)
				return BackendStandIn.fail("该成员不在企业中");
			String rank = BackendStandIn.str(req, "enterpriseUserRank");
			if (!"person".equals(rank) && !"platinum".equals(rank))
				return BackendStandIn.fail("成员等级不正确");
			member.addProperty("enterpriseUserRank", rank);
			setRole(s, BackendStandIn.str(member, "enterpriseUserPhone"), rank);
			return BackendStandIn.ok(new JsonPrimitive(rank));
		});
		// The members' car orders waiting for the enterprise's audit, and those already audited.
		s.handlers.put("boring_person_request_enterprise_order_list", (req, c) -> orders(s, req, true));
		s.handlers.put("boring_person_request_old_enterprise_order_list", (req, c) -> orders(s, req, false));
		s.handlers.put("boring_person_request_censor_enterprise_order", (req, c) -> {
			JsonObject ep = managed(s, req);
			if (ep == null)
				return notManager();
			String state = "true".equals(BackendStandIn.str(req, "isCheckOut")) ? "checkSucc" : "checkFail";
			int done = 0;
			JsonArray asked = req.has("orderList") ? req.getAsJsonArray("orderList") : new JsonArray();
			for (JsonElement e : asked) {
				JsonObject order = BackendStandIn.find(ep.getAsJsonArray("orders"), "orderNo", BackendStandIn.str(e.getAsJsonObject(), "orderNo"));
				if (order != null && "checkWait".equals(BackendStandIn.str(order, "orderState"))) {
					order.addProperty("orderState", state);
					done++;
				}
			}
			return done == 0 ? BackendStandIn.fail("订单不存在或已审核") : BackendStandIn.ok(new JsonPrimitive("审核完成"));
		});
		s.handlers.put("boring_person_request_enterprise_coupons_list", (req, c) -> {
			JsonObject ep = own(s, req);
			if (ep == null)
				return BackendStandIn.fail("您不是该企业的成员");
			return BackendStandIn.ok(WalletHandlers.boundCoupons(s, BackendStandIn.str(ep, "enterpriseId")));
		});
		// Binds the catalogue coupon voucherBh to the enterprise, once.
		s.handlers.put("boring_person_request_binding_enterprise_coupon", (req, c) -> {
			JsonObject ep = own(s, req);
			if (ep == null)
				return BackendStandIn.fail("您不是该企业的成员");
			JsonObject coupon = BackendStandIn.find(s.array("coupons"), "voucherBh", BackendStandIn.str(req, "voucherBh"));
			if (coupon == null)
				return BackendStandIn.fail("优惠券号码不存在");
			if (coupon.has("boundBy"))
				return BackendStandIn.fail("该优惠券已被绑定");
			coupon.addProperty("boundBy", BackendStandIn.str(ep, "enterpriseId"));
			return BackendStandIn.ok(new JsonPrimitive("优惠券绑定成功"));
		});
		// The manager hands the role to a member, confirming with the manager's password.
		s.handlers.put("boring_person_request_change_enterprise_admin", (req, c) -> {
			JsonObject ep = managed(s, req);
			if (ep == null)
				return notManager();
			JsonObject admin = s.user(req);
			if (!BackendStandIn.str(admin.getAsJsonObject("customerInfo"), "userid").equals(BackendStandIn.str(req, "oldEnterpriseUserId"))
					|| !BackendStandIn.str(admin, "pwd").equals(BackendStandIn.str(req, "oldEnterpriseAdminPwd")))
				return BackendStandIn.fail("密码错误");
			JsonObject member = BackendStandIn.find(ep.getAsJsonArray("members"), "enterpriseUserPhone", BackendStandIn.str(req, "newEnterpriseUserId"));
			if (member == null)
				return BackendStandIn.fail("该手机号不是本企业成员");
			ep.getAsJsonArray("members").remove(member);
			JsonObject old = new JsonObject();
			old.addProperty("enterpriseUserId", s.newId("EU"));
			old.addProperty("enterpriseUserPhone", BackendStandIn.str(ep, "manager"));
			old.addProperty("enterpriseUserName", BackendStandIn.str(admin.getAsJsonObject("customerInfo"), "userName"));
			old.addProperty("enterpriseUserRank", "person");
			ep.getAsJsonArray("members").add(old);
			ep.addProperty("manager", BackendStandIn.str(member, "enterpriseUserPhone"));
			setRole(s, BackendStandIn.str(old, "enterpriseUserPhone"), "person");
			setRole(s, BackendStandIn.str(member, "enterpriseUserPhone"), "manager");
			return BackendStandIn.ok(new JsonPrimitive("管理员已更换为" + BackendStandIn.str(member, "enterpriseUserName")));
		});
		s.handlers.put("boring_person_request_edit_enterprise_address", (req, c) -> edit(s, req, "address", "企业地址修改成功"));
		s.handlers.put("boring_person_request_edit_enterprise_contactnumber", (req, c) -> edit(s, req, "contactNumber", "企业电话修改成功"));

		// The enterprise recharge notice (RechargeMessage, id = enterpriseId): recorded unpaid; the balance stays.
		s.httpContexts.put("/strip/enterprise_notice_clearing.capi", exchange -> {
			JsonObject reply;
			try {
				JsonObject req = JsonParser.parseString(body(exchange)).getAsJsonObject();
				synchronized (s) {
					reply = recharge(s, req);
				}
			} catch (RuntimeException e) {
				reply = BackendStandIn.fail("请求格式错误");
			}
			answer(exchange, "application/json", reply.toString());
		});
		// The page the enterprise's QR code opens: someone asks to join with name and phone; the request waits for the
		// manager's approval, and the manager's app is told by a push.
		s.httpContexts.put("/enterpriseRegister_phoneRegister.do", exchange -> {
			Map<String, String> form = form(exchange.getRequestURI().getRawQuery());
			form.putAll(form(body(exchange)));
			String text;
			synchronized (s) {
				text = join(s, form);
			}
			answer(exchange, "text/html; charset=UTF-8", text);
		});
	}

	private static JsonObject recharge(BackendStandIn s, JsonObject req) {
		JsonObject ep = BackendStandIn.find(s.array("enterprises"), "enterpriseId", BackendStandIn.str(req, "id"));
		if (ep == null)
			return BackendStandIn.fail("企业不存在");
		if (of(s, BackendStandIn.str(req, "phone")) != ep)
			return BackendStandIn.fail("您不是该企业的成员");
		double mny;
		try {
			mny = Double.parseDouble(BackendStandIn.str(req, "mny"));
		} catch (RuntimeException e) {
			mny = 0;
		}
		if (mny <= 0)
			return BackendStandIn.fail("充值金额不正确");
		JsonObject recharge = req.deepCopy();
		recharge.addProperty("status", "unpaid");
		if (!ep.has("recharges"))
			ep.add("recharges", new JsonArray());
		ep.getAsJsonArray("recharges").add(recharge);
		return BackendStandIn.ok(new JsonPrimitive("充值通知已收到"));
	}

	private static String join(BackendStandIn s, Map<String, String> form) {
		JsonObject ep = BackendStandIn.find(s.array("enterprises"), "enterpriseId", form.get("enterpriseId"));
		if (ep == null)
			return "企业不存在";
		String phone = form.get("phone"), name = form.get("name");
		if (phone == null || name == null || phone.isEmpty() || name.isEmpty())
			return "<html><body><h3>加入" + ep.get("enterpriseName").getAsString() + "</h3><form method=\"post\">"
					+ "姓名 <input name=\"name\"/><br/>手机号 <input name=\"phone\"/><br/><input type=\"submit\" value=\"申请加入\"/>"
					+ "</form></body></html>";
		if (of(s, phone) != null || BackendStandIn.find(ep.getAsJsonArray("pending"), "enterpriseUserPhone", phone) != null)
			return "该手机号已加入企业或正在审核中";
		JsonObject member = new JsonObject();
		member.addProperty("enterpriseUserId", s.newId("EU"));
		member.addProperty("enterpriseUserPhone", phone);
		member.addProperty("enterpriseUserName", name);
		member.addProperty("enterpriseUserRank", "person");
		ep.getAsJsonArray("pending").add(member);
		JsonArray added = new JsonArray();
		added.add(member);
		JsonObject push = BackendStandIn.ok(added);
		push.addProperty("eventCode", "server_push_enterprise_user_for_censor");
		try {
			s.push(BackendStandIn.str(ep, "manager"), push);
		} catch (IOException e) {
			// the manager's app is not connected: it sees the request in the pending list later
		}
		return "申请已提交，请等待企业管理员审核";
	}

	/** The error that stops registering the enterprise the request names, or null. */
	private static String checkNew(BackendStandIn s, JsonObject req) {
		String name = BackendStandIn.str(req, "enterpriseName");
		if (name == null || name.trim().isEmpty() || BackendStandIn.str(req, "address") == null)
			return "请填写企业名称和地址";
		if (BackendStandIn.find(s.array("enterprises"), "enterpriseName", name) != null)
			return "该企业名称已被注册";
		return null;
	}

	private static void create(BackendStandIn s, JsonObject req, String manager) {
		JsonObject ep = new JsonObject();
		ep.addProperty("enterpriseId", s.newId("E"));
		ep.addProperty("enterpriseName", BackendStandIn.str(req, "enterpriseName"));
		ep.addProperty("address", BackendStandIn.str(req, "address"));
		ep.addProperty("contactNumber", BackendStandIn.str(req, "contactNumber"));
		ep.addProperty("enterpriseBalance", "0");
		ep.addProperty("enterpriseIntegral", "0");
		ep.addProperty("manager", manager);
		ep.add("members", new JsonArray());
		ep.add("pending", new JsonArray());
		ep.add("orders", new JsonArray());
		s.array("enterprises").add(ep);
	}

	/** The enterprise that equipmentId manages or is a member of, or null. */
	private static JsonObject of(BackendStandIn s, String equipmentId) {
		for (JsonElement e : s.array("enterprises")) {
			JsonObject ep = e.getAsJsonObject();
			if (String.valueOf(equipmentId).equals(BackendStandIn.str(ep, "manager"))
					|| BackendStandIn.find(ep.getAsJsonArray("members"), "enterpriseUserPhone", equipmentId) != null)
				return ep;
		}
		return null;
	}

	/** The enterprise the request's user manages (the one its enterpriseId names, when it names one), or null. */
	private static JsonObject managed(BackendStandIn s, JsonObject req) {
		JsonObject ep = of(s, BackendStandIn.str(req, "equipmentId"));
		if (ep == null || !BackendStandIn.str(ep, "manager").equals(BackendStandIn.str(req, "equipmentId")))
			return null;
		if (req.has("enterpriseId") && !BackendStandIn.str(ep, "enterpriseId").equals(BackendStandIn.str(req, "enterpriseId")))
			return null;
		return ep;
	}

	/** The enterprise the request names, when the request's user manages it or is a member of it, or null. */
	private static JsonObject own(BackendStandIn s, JsonObject req) {
		JsonObject ep = of(s, BackendStandIn.str(req, "equipmentId"));
		return ep != null && BackendStandIn.str(ep, "enterpriseId").equals(BackendStandIn.str(req, "enterpriseId")) ? ep : null;
	}

	private static JsonObject notManager() {
		return BackendStandIn.fail("您不是企业管理员");
	}

	private static JsonObject orders(BackendStandIn s, JsonObject req, boolean waiting) {
		JsonObject ep = managed(s, req);
		if (ep == null)
			return notManager();
		JsonArray list = new JsonArray();
		for (JsonElement e : ep.getAsJsonArray("orders"))
			if (waiting == "checkWait".equals(BackendStandIn.str(e.getAsJsonObject(), "orderState")))
				list.add(e);
		return BackendStandIn.ok(list);
	}

	private static JsonObject edit(BackendStandIn s, JsonObject req, String key, String done) {
		JsonObject ep = managed(s, req);
		if (ep == null)
			return notManager();
		String value = BackendStandIn.str(req, key);
		if (value == null || value.trim().isEmpty())
			return BackendStandIn.fail("内容不能为空");
		ep.addProperty(key, value);
		return BackendStandIn.ok(new JsonPrimitive(done));
	}

	/** Sets the role of the user whose equipmentId is phone, when there is one. */
	private static void setRole(BackendStandIn s, String phone, String role) {
		JsonObject probe = new JsonObject();
		probe.addProperty("equipmentId", phone);
		JsonObject user = s.user(probe);
		if (user != null)
			user.getAsJsonObject("customerInfo").addProperty("role", role);
	}

	private static String body(HttpExchange exchange) {
		try (InputStream in = exchange.getRequestBody()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return "";
		}
	}

	private static Map<String, String> form(String text) {
		Map<String, String> map = new HashMap<String, String>();
		if (text != null)
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		return map;
	}

	private static void answer(HttpExchange exchange, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(bytes);
		}
	}
}
