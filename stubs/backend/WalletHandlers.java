/*
 * Part of the backend stand-in (see BackendStandIn, which says what it is): the wallet, recharge, refund and coupon requests, answered from the
 * stand-in's own state.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.Function;

class WalletHandlers {

	static void register(final BackendStandIn s) {
		// The recharge notice (RechargeMessage). Billing is not rebuilt: the recharge is recorded unpaid and the
		// balance stays as it is.
		http(s, "/strip/notice_clearing.capi", req -> {
			JsonObject user = s.user(phoneOf(req));
			if (user == null)
				return BackendStandIn.fail("输入的手机号不是会员");
			JsonObject info = user.getAsJsonObject("customerInfo");
			if ("1".equals(BackendStandIn.str(info, "moneyStatus")))
				return BackendStandIn.fail("您已申请退款，暂时无法充值！");
			if (BackendStandIn.str(info, "drivingLicense") == null)
				return BackendStandIn.fail("该会员还未审核通过");
			double mny;
			try {
				mny = Double.parseDouble(BackendStandIn.str(req, "mny"));
			} catch (RuntimeException e) {
				mny = 0;
			}
			if (mny <= 0)
				return BackendStandIn.fail("充值金额不正确");
			JsonObject recharge = new JsonObject();
			recharge.addProperty("charge_id", BackendStandIn.str(req, "charge_id"));
			recharge.addProperty("phone", BackendStandIn.str(req, "phone"));
			recharge.addProperty("id", BackendStandIn.str(req, "id"));
			recharge.addProperty("mny", BackendStandIn.str(req, "mny"));
			recharge.addProperty("charge_type", BackendStandIn.str(req, "charge_type"));
			recharge.addProperty("pay_mode", BackendStandIn.str(req, "pay_mode"));
			recharge.addProperty("status", "unpaid");
			s.array("recharges").add(recharge);
			return BackendStandIn.ok(new JsonPrimitive("充值通知已收到"));
		});
		// The refund request (TuikuanMessage): recorded, and the user's money status becomes "1" (refund pending).
		http(s, "/strip/trefundLog_add.do", req -> {
			JsonObject user = s.user(phoneOf(req));
			if (user == null)
				return BackendStandIn.fail("用户不存在");
			JsonObject info = user.getAsJsonObject("customerInfo");
			if ("1".equals(BackendStandIn.str(info, "moneyStatus")))
				return BackendStandIn.fail("您的退款申请已经提交！");
			JsonObject refund = req.deepCopy();
			refund.addProperty("refundId", s.newId("TK"));
			refund.addProperty("status", "pending");
			s.array("refunds").add(refund);
			info.addProperty("moneyStatus", "1");
			return BackendStandIn.ok(new JsonPrimitive("退款申请已提交"));
		});
		// The user's coupons: those of the catalogue bound to the user.
		s.handlers.put("boring_person_request_coupons_list", (req, c) -> {
			JsonObject user = s.user(req);
			if (user == null)
				return BackendStandIn.fail("用户不存在");
			return BackendStandIn.ok(boundCoupons(s, BackendStandIn.str(req, "equipmentId")));
		});
		// Binds the catalogue coupon voucherBh to the user, once.
		s.handlers.put("boring_person_request_binding_coupon", (req, c) -> {
			JsonObject user = s.user(req);
			if (user == null)
				return BackendStandIn.fail("用户不存在");
			String voucherBh = BackendStandIn.str(req, "voucherBh");
			for (JsonElement e : s.array("coupons")) {
				JsonObject coupon = e.getAsJsonObject();
				if (!coupon.get("voucherBh").getAsString().equals(voucherBh))
					continue;
				if (coupon.has("boundBy"))
					return BackendStandIn.fail("该优惠券已被绑定");
				coupon.addProperty("boundBy", BackendStandIn.str(req, "equipmentId"));
				JsonObject info = user.getAsJsonObject("customerInfo");
				info.addProperty("couponsNums", info.has("couponsNums") ? info.get("couponsNums").getAsInt() + 1 : 1);
				// the client reads a reply as a success only when it holds "["
				return BackendStandIn.ok(new JsonPrimitive("优惠券[" + voucherBh + "]绑定成功"));
			}
			return BackendStandIn.fail("优惠券号码不存在");
		});
	}

	/** A request naming its user by phone, in the form user(req) reads. */
	private static JsonObject phoneOf(JsonObject req) {
		JsonObject byPhone = new JsonObject();
		byPhone.addProperty("equipmentId", BackendStandIn.str(req, "phone"));
		return byPhone;
	}

	/** Serves path: the POSTed JSON body goes to answer, under the stand-in's lock, and its reply is the response body. */
	private static void http(final BackendStandIn s, String path, final Function<JsonObject, JsonObject> answer) {
		s.httpContexts.put(path, (HttpExchange exchange) -> {
			JsonObject reply;
			try (InputStream in = exchange.getRequestBody()) {
				JsonObject req = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
				synchronized (s) {
					reply = answer.apply(req);
				}
			} catch (RuntimeException e) {
				reply = BackendStandIn.fail("请求格式错误");
			}
			byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(bytes);
			}
		});
	}

	/** The coupons of the catalogue bound to owner (a user's phone or an enterprise's id), as the app lists them. */
	static JsonArray boundCoupons(BackendStandIn s, String owner) {
		JsonArray list = new JsonArray();
		for (JsonElement e : s.array("coupons")) {
			JsonObject coupon = e.getAsJsonObject();
			if (owner.equals(BackendStandIn.str(coupon, "boundBy"))) {
				JsonObject data = new JsonObject();
				data.add("title", coupon.get("title"));
				data.add("price", coupon.get("price"));
				data.add("endtime", coupon.get("endtime"));
				list.add(data);
			}
		}
		return list;
	}
}
