/*
 * Part of the backend stand-in (see BackendStandIn, which says what it is): the goods mall requests, answered from the
 * stand-in's own state.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The goods catalogue is the state's "goods" (each with its specifications and their colours; a colour's
 * colorSpecificationId is one buyable variant, colorSpecificationNums its stock). Each user keeps "cart" (lines
 * goodsCartId -> colorSpecificationId, goodsNums), "addresses" (exactly one with isDefault "1", also kept as the
 * user's defaultDeliveryAddress) and "mallOrders" (each with its lines, address, express, remarks, paid, status
 * history). An order reserves its goods from stock; cancelling it gives them back. A payment stays unpaid: the pay
 * request only answers the pay page's address.
 */
class MallHandlers {

	static void register(final BackendStandIn s) {
		s.handlers.put("boring_person_request_biger_goods_detail_info", (req, c) -> {
			JsonObject goods = goods(s, BackendStandIn.str(req, "goodsId"));
			if (goods == null)
				return BackendStandIn.fail("商品不存在");
			return BackendStandIn.ok(goods);
		});
		s.handlers.put("boring_person_request_goods_detail_imgs_info", (req, c) -> {
			JsonObject goods = goods(s, BackendStandIn.str(req, "goodsId"));
			if (goods == null)
				return BackendStandIn.fail("商品不存在");
			return BackendStandIn.ok(goods.has("detailImgs") ? goods.get("detailImgs") : new JsonArray());
		});

		// ------------------------------------------------------------------ cart
		s.handlers.put("boring_person_request_goods_list_in_cart", (req, c) -> {
			JsonObject user = s.user(req);
			if (user == null)
				return BackendStandIn.fail("请先登录");
			JsonArray list = new JsonArray();
			for (JsonElement e : list(user, "cart")) {
				JsonObject line = e.getAsJsonObject();
				JsonObject item = variant(s, BackendStandIn.str(line, "colorSpecificationId"));
				item.addProperty("goodsCartId", BackendStandIn.str(line, "goodsCartId"));
				item.addProperty("goodsNums", line.get("goodsNums").getAsInt());
				list.add(item);
			}
			return BackendStandIn.ok(list);
		});
		// goodsCartId "" adds the variant (to the line already holding it, if any); an existing id sets its count.
		s.handlers.put("boring_person_request_edit_goods_in_cart", (req, c) -> {
			JsonObject user = s.user(req);
			if (user == null)
				return BackendStandIn.fail("请先登录");
			int nums = req.has("goodsNums") ? req.get("goodsNums").getAsInt() : 0;
			if (nums < 1)
				return BackendStandIn.fail("商品数量不正确");
			String cartId = BackendStandIn.str(req, "goodsCartId");
			JsonObject line = null;
			if (cartId == null || cartId.isEmpty()) {
				String variantId = BackendStandIn.str(req, "colorSpecificationId");
				if (variant(s, variantId) == null)
					return BackendStandIn.fail("商品不存在");
				line = BackendStandIn.find(list(user, "cart"), "colorSpecificationId", variantId);
				if (line != null)
					nums += line.get("goodsNums").getAsInt();
			} else {
				line = BackendStandIn.find(list(user, "cart"), "goodsCartId", cartId);
				if (line == null)
					return BackendStandIn.fail("购物车中没有该商品");
			}
			String variantId = line != null ? BackendStandIn.str(line, "colorSpecificationId") : BackendStandIn.str(req, "colorSpecificationId");
			if (nums > stock(s, variantId))
				return BackendStandIn.fail("商品库存不足");
			if (line == null) {
				line = new JsonObject();
				line.addProperty("goodsCartId", s.newId("cart"));
				line.addProperty("colorSpecificationId", variantId);
				list(user, "cart").add(line);
			}
			line.addProperty("goodsNums", nums);
			return BackendStandIn.ok(new JsonPrimitive("修改购物车成功"));
		});
		s.handlers.put("boring_person_request_delete_goods_in_cart", (req, c) -> {
			JsonObject user = s.user(req);
			if (user == null)
				return BackendStandIn.fail("请先登录");
			JsonObject line = BackendStandIn.find(list(user, "cart"), "goodsCartId", BackendStandIn.str(req, "goodsCartId"));
			if (line == null)
				return BackendStandIn.fail("购物车中没有该商品");
			list(user, "cart").remove(line);
			return BackendStandIn.ok(new JsonPrimitive("删除成功"));
		});

		// ------------------------------------------------------------------ delivery addresses
		s.handlers.put("boring_person_request_delivery_address_list", (req, c) -> {
			JsonObject user = s.user(req);
			if (user == null)
				return BackendStandIn.fail("请先登录");
			return BackendStandIn.ok(list(user, "addresses"));
		});
		// deliveryAddressId "" creates the address; an existing id replaces its fields.
		s.handlers.put("boring_person_request_edit_delivery_address", (req, c) -> {
			JsonObject user = s.user(req);
			if (user == null)
				return BackendStandIn.fail("请先登录");
			String id = BackendStandIn.str(req, "deliveryAddressId");
			JsonObject address;
			if (id == null || id.isEmpty()) {
				address = new JsonObject();
				address.addProperty("deliveryAddressId", s.newId("addr"));
				list(user, "addresses").add(address);
			} else {
				address = BackendStandIn.find(list(user, "addresses"), "deliveryAddressId", id);
				if (address == null)
					return BackendStandIn.fail("收货地址不存在");
			}
			for (String key : new String[] { "consignee", "province", "city", "area", "street", "detailDeliveryAddress",
					"contactNumber", "zipcode" })
				address.addProperty(key, BackendStandIn.str(req, key));
			address.addProperty("isDefault", "1".equals(BackendStandIn.str(req, "isDefault")) ? "1" : "0");
			if ("1".equals(BackendStandIn.str(address, "isDefault")))
				for (JsonElement e : list(user, "addresses"))
					if (e != address)
						e.getAsJsonObject().addProperty("isDefault", "0");
			keepOneDefault(user);
			return BackendStandIn.ok(new JsonPrimitive("保存收货地址成功"));
		});
		s.handlers.put("boring_person_request_delete_delivery_address", (req, c) -> {
			JsonObject user = s.user(req);
			if (user == null)
				return BackendStandIn.fail("请先登录");
			JsonObject address = BackendStandIn.find(list(user, "addresses"), "deliveryAddressId", BackendStandIn.str(req, "deliveryAddressId"));
			if (address == null)
				return BackendStandIn.fail("收货地址不存在");
			list(user, "addresses").remove(address);
			keepOneDefault(user);
			return BackendStandIn.ok(new JsonPrimitive("删除收货地址成功"));
		});

		// ------------------------------------------------------------------ mall orders
		s.handlers.put("boring_person_request_balance_goods", (req, c) -> {
			JsonObject user = s.user(req);
			if (user == null)
				return BackendStandIn.fail("请先登录");
			JsonArray goodsList = req.has("goodsList") ? req.getAsJsonArray("goodsList") : new JsonArray();
			if (goodsList.size() == 0)
				return BackendStandIn.fail("请选择要购买的商品");
			JsonObject address = BackendStandIn.find(list(user, "addresses"), "deliveryAddressId", BackendStandIn.str(req, "deliveryAddressId"));
			if (address == null)
				return BackendStandIn.fail("请先设置收货地址");
			String express = BackendStandIn.str(req, "express");
			if (express == null || express.isEmpty())
				return BackendStandIn.fail("请选择快递方式");
			JsonArray lines = new JsonArray();
			double total = 0;
			for (JsonElement e : goodsList) {
				String variantId = BackendStandIn.str(e.getAsJsonObject(), "colorSpecificationId");
				int nums = e.getAsJsonObject().get("goodsNums").getAsInt();
				JsonObject item = variant(s, variantId);
				if (item == null)
					return BackendStandIn.fail("商品不存在");
				if (nums < 1 || nums > stock(s, variantId))
					return BackendStandIn.fail(BackendStandIn.str(item, "goodsName") + "库存不足");
				JsonObject line = new JsonObject();
				line.addProperty("colorSpecificationId", variantId);
				line.addProperty("goodsName", BackendStandIn.str(item, "goodsName"));
				line.addProperty("goodsNums", nums);
				line.addProperty("price", Float.parseFloat(BackendStandIn.str(item, "discountPrice")));
				line.addProperty("goodsImgUri", BackendStandIn.str(item, "goodsImgUri"));
				lines.add(line);
				total += nums * Double.parseDouble(BackendStandIn.str(item, "discountPrice"));
			}
			for (JsonElement e : lines)
				reserve(s, BackendStandIn.str(e.getAsJsonObject(), "colorSpecificationId"), -e.getAsJsonObject().get("goodsNums").getAsInt());
			JsonObject order = new JsonObject();
			order.addProperty("orderNo", s.newId("xzyd-goods-"));
			order.add("goodsList", lines);
			order.add("address", address.deepCopy());
			order.addProperty("express", express);
			order.addProperty("remarks", BackendStandIn.str(req, "remarks"));
			order.addProperty("invoiceTitle", BackendStandIn.str(req, "invoiceTitle"));
			order.addProperty("freight", "0.00");
			order.addProperty("totalPrice", String.format("%.2f", total));
			order.addProperty("paid", "0");
			order.add("statusList", new JsonArray());
			status(order, "notPay", "订单已提交，等待付款");
			list(user, "mallOrders").add(order);
			JsonObject msg = new JsonObject();
			msg.addProperty("orderNo", BackendStandIn.str(order, "orderNo"));
			msg.addProperty("paid", "0");
			return BackendStandIn.ok(msg);
		});
		// Payment is not rebuilt: the order stays unpaid and the reply is the address of the pay page.
		s.handlers.put("boring_pay_person_request_money_balance_goods", (req, c) -> {
			JsonObject order = order(s, req);
			if (order == null)
				return BackendStandIn.fail("订单不存在");
			if (!"notPay".equals(BackendStandIn.str(order, "orderStatus")))
				return BackendStandIn.fail("该订单不能支付");
			order.addProperty("payment", BackendStandIn.str(req, "payment"));
			return BackendStandIn.ok(new JsonPrimitive("http://" + InetAddress.getLoopbackAddress().getHostAddress() + "/strip/alipay/wap/alipayapi.jsp?orderNo="
					+ BackendStandIn.str(order, "orderNo") + "&total_fee=" + BackendStandIn.str(order, "totalPrice")));
		});
		s.handlers.put("boring_person_request_mall_order_list", (req, c) -> {
			JsonObject user = s.user(req);
			if (user == null)
				return BackendStandIn.fail("请先登录");
			JsonArray items = new JsonArray();
			JsonArray orders = list(user, "mallOrders");
			for (int i = orders.size() - 1; i >= 0; i--) {
				JsonObject order = orders.get(i).getAsJsonObject();
				JsonObject item = new JsonObject();
				item.add("orderNo", order.get("orderNo"));
				item.add("totalPrice", order.get("totalPrice"));
				item.add("lastEditTime", order.get("lastEditTime"));
				item.add("orderStatus", order.get("orderStatus"));
				JsonArray imgs = new JsonArray();
				for (JsonElement e : order.getAsJsonArray("goodsList")) {
					JsonObject uri = new JsonObject();
					uri.add("uri", e.getAsJsonObject().get("goodsImgUri"));
					imgs.add(uri);
				}
				item.add("goodsImgUrls", imgs);
				items.add(item);
			}
			return BackendStandIn.ok(BackendStandIn.page(items, req));
		});
		s.handlers.put("boring_person_request_mall_order_status", (req, c) -> {
			JsonObject order = order(s, req);
			if (order == null)
				return BackendStandIn.fail("订单不存在");
			return BackendStandIn.ok(order.get("statusList"));
		});
		s.handlers.put("boring_person_request_mall_order_details", (req, c) -> {
			JsonObject order = order(s, req);
			if (order == null)
				return BackendStandIn.fail("订单不存在");
			JsonObject address = order.getAsJsonObject("address");
			JsonObject detail = new JsonObject();
			detail.add("consignee", address.get("consignee"));
			detail.add("contactNumber", address.get("contactNumber"));
			detail.addProperty("deliveryInfo", BackendStandIn.str(address, "province") + BackendStandIn.str(address, "city")
					+ BackendStandIn.str(address, "area") + BackendStandIn.str(address, "street")
					+ BackendStandIn.str(address, "detailDeliveryAddress"));
			detail.addProperty("payment", order.has("payment") ? BackendStandIn.str(order, "payment") : "未支付");
			detail.add("express", order.get("express"));
			detail.add("remarks", order.get("remarks"));
			detail.add("freight", order.get("freight"));
			JsonArray goods = new JsonArray();
			for (JsonElement e : order.getAsJsonArray("goodsList")) {
				JsonObject line = new JsonObject();
				line.add("goodsName", e.getAsJsonObject().get("goodsName"));
				line.add("goodsNums", e.getAsJsonObject().get("goodsNums"));
				line.add("price", e.getAsJsonObject().get("price"));
				goods.add(line);
			}
			detail.add("goodsList", goods);
			return BackendStandIn.ok(detail);
		});
		// An order not yet delivered can be cancelled; its goods go back to stock.
		s.handlers.put("boring_person_request_cancel_mall_order", (req, c) -> {
			JsonObject order = order(s, req);
			if (order == null)
				return BackendStandIn.fail("订单不存在");
			String status = BackendStandIn.str(order, "orderStatus");
			if (!"notPay".equals(status) && !"pay".equals(status))
				return BackendStandIn.fail("该订单不能取消");
			for (JsonElement e : order.getAsJsonArray("goodsList"))
				reserve(s, BackendStandIn.str(e.getAsJsonObject(), "colorSpecificationId"), e.getAsJsonObject().get("goodsNums").getAsInt());
			status(order, "cancel", "订单已取消");
			return BackendStandIn.ok(new JsonPrimitive("订单已取消"));
		});
	}

	// ------------------------------------------------------------------ helpers

	/** The user's list of that name, created empty when the user has none yet. */
	static JsonArray list(JsonObject user, String name) {
		if (!user.has(name))
			user.add(name, new JsonArray());
		return user.getAsJsonArray(name);
	}

	/** The catalogue entry's list of that name, or an empty one. */
	static JsonArray arr(JsonObject o, String name) {
		return o.has(name) ? o.getAsJsonArray(name) : new JsonArray();
	}

	static JsonObject goods(BackendStandIn s, String goodsId) {
		return BackendStandIn.find(s.array("goods"), "goodsId", goodsId);
	}

	/** The colour of the catalogue whose colorSpecificationId is variantId, or null. */
	static JsonObject color(BackendStandIn s, String variantId) {
		for (JsonElement g : s.array("goods"))
			for (JsonElement spec : arr(g.getAsJsonObject(), "specifications")) {
				JsonObject color = BackendStandIn.find(arr(spec.getAsJsonObject(), "colors"), "colorSpecificationId", variantId);
				if (color != null)
					return color;
			}
		return null;
	}

	/** A variant as a cart line shows it (CartGoodsInfo without the line's own fields), or null. */
	static JsonObject variant(BackendStandIn s, String variantId) {
		for (JsonElement g : s.array("goods"))
			for (JsonElement spec : arr(g.getAsJsonObject(), "specifications")) {
				JsonObject color = BackendStandIn.find(arr(spec.getAsJsonObject(), "colors"), "colorSpecificationId", variantId);
				if (color == null)
					continue;
				JsonObject goods = g.getAsJsonObject();
				JsonObject item = new JsonObject();
				item.add("goodsId", goods.get("goodsId"));
				item.add("goodsName", goods.get("goodsName"));
				item.add("price", color.get("colorSpecificationPrice"));
				item.add("discountPrice", color.get("colorSpecificationPrice"));
				item.add("colorId", color.get("colorId"));
				item.add("specificationId", spec.getAsJsonObject().get("specificationId"));
				item.add("goodsColor", color.get("goodsColor"));
				item.add("specification", spec.getAsJsonObject().get("specification"));
				item.add("colorSpecificationId", color.get("colorSpecificationId"));
				item.add("goodsImgUri", color.get("colorImg"));
				return item;
			}
		return null;
	}

	static int stock(BackendStandIn s, String variantId) {
		JsonObject color = color(s, variantId);
		return color == null ? 0 : Integer.parseInt(BackendStandIn.str(color, "colorSpecificationNums"));
	}

	/** Changes the stock of a variant, and its goods' residual with it, by delta. */
	static void reserve(BackendStandIn s, String variantId, int delta) {
		JsonObject color = color(s, variantId);
		color.addProperty("colorSpecificationNums", String.valueOf(stock(s, variantId) + delta));
		for (JsonElement g : s.array("goods"))
			for (JsonElement spec : arr(g.getAsJsonObject(), "specifications"))
				if (arr(spec.getAsJsonObject(), "colors").contains(color))
					g.getAsJsonObject().addProperty("goodsResidual", g.getAsJsonObject().get("goodsResidual").getAsInt() + delta);
	}

	/** The requesting user's mall order that the request's orderNo names, or null. */
	static JsonObject order(BackendStandIn s, JsonObject req) {
		JsonObject user = s.user(req);
		return user == null ? null : BackendStandIn.find(list(user, "mallOrders"), "orderNo", BackendStandIn.str(req, "orderNo"));
	}

	/** Moves the order to a status, adding it to the order's status history. */
	static void status(JsonObject order, String title, String words) {
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		JsonObject entry = new JsonObject();
		entry.addProperty("lastEditTime", now);
		entry.addProperty("statusWords", words);
		entry.addProperty("statusTitle", title);
		order.getAsJsonArray("statusList").add(entry);
		order.addProperty("orderStatus", title);
		order.addProperty("lastEditTime", now);
	}

	/** Keeps exactly one default address (the first when none is marked) and the user's default in step with it. */
	static void keepOneDefault(JsonObject user) {
		JsonArray addresses = list(user, "addresses");
		JsonObject chosen = BackendStandIn.find(addresses, "isDefault", "1");
		if (chosen == null && addresses.size() > 0) {
			chosen = addresses.get(0).getAsJsonObject();
			chosen.addProperty("isDefault", "1");
		}
		if (chosen == null)
			user.remove("defaultDeliveryAddress");
		else
			user.add("defaultDeliveryAddress", chosen);
	}
}
