package cn.cydevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.cydevo.activities.goods.AddAddressCityActivity;
import cn.cydevo.activities.goods.AliPayMoneyActivity;
import cn.cydevo.activities.goods.CartGoodsListActivity;
import cn.cydevo.activities.goods.GoodsAddAddressActivity;
import cn.cydevo.activities.goods.GoodsAddressActivity;
import cn.cydevo.activities.goods.GoodsBillActivity;
import cn.cydevo.activities.goods.GoodsDetailActivity;
import cn.cydevo.activities.goods.GoodsOrderDetailActivityTest;
import cn.cydevo.activities.goods.GoodsOrderInfoActivity;
import cn.cydevo.activities.goods.GoodsPayMoneyActivity;
import cn.cydevo.activities.goods.MyShopOrderActivity;
import cn.cydevo.app.MallContext;
import cn.cydevo.bean.data.DeliveryAddress;
import cn.cydevo.fragment.goods.GoodsOrderStateDetailFragment;
import cn.cydevo.fragment.goods.GoodsOrderStateFragment;
import cn.cydevo.fragment.goods.GoodsParameterFragment;
import cn.cydevo.fragment.old.GoodsCartListFragment;
import cn.cydevo.fragment.old.GoodsPictureFragment;
import xzyd.phone.R;

public class MallJobsTest extends AppRun {

	private static final String PHONE = "13800000000";

	/** The mall's shared choices start empty, as in a freshly started app. */
	@Before
	public void freshMallContext() {
		MallContext.getInstance().toOrderGoods.clear();
		MallContext.getInstance().mDeliveryAddress = new DeliveryAddress();
	}

	/** The shop page lists the goods the server holds; a row opens that product. */
	@Test
	public void browseGoods() throws Exception {
		synchronized (backend) { // a shop advert, listed after the goods
			backend.state.getAsJsonArray("ads").add(JsonParser.parseString("{adId:'a2',adName:'车品',adSimple:'',adIntegral:'5',isShop:1,isClick:0,mainImg:'',adText:'',adImgList:[]}"));
		}
		giveLocation(22.54, 113.94);
		Activity home = launch();
		home.findViewById(R.id.rb_bottombar_mycount).performClick();
		final ListView list = (ListView) home.findViewById(R.id.pull_refresh_shop_list).findViewById(android.R.id.list);
		waitUntil(() -> list.getAdapter() != null && textOf(list).contains("车载充电器"));
		waitUntil(() -> list.getAdapter().getCount() == 3); // the pull header, the goods and the shop advert
		assertTrue(textOf(list), textOf(list).contains("双口快充") && textOf(list).contains("49.0"));
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(GoodsDetailActivity.class, startNextLaidOut().getClass());
		waitUntil(() -> received("boring_person_request_biger_goods_detail_info") == 1);
		assertEquals("g1", lastRequest("boring_person_request_biger_goods_detail_info").get("goodsId").getAsString());
	}

	/** The product's head page shows its name and prices; its bottom page shows the detail pictures and parameters. */
	@Test
	public void viewProduct() throws Exception {
		giveLocation(22.54, 113.94);
		Activity detail = openProduct(launch());
		String shown = textOf(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("车载充电器") && shown.contains("原价:￥59.0") && shown.contains("￥39.0"));
		detail.findViewById(R.id.tips_next_content).performClick();
		assertEquals(1, ((ViewPager) detail.findViewById(R.id.goods_detail_content)).getCurrentItem());
		assertEquals(1, ((ListView) detail.findViewById(R.id.list_goods_detail_imgs)).getAdapter().getCount());
		assertEquals("g1", lastRequest("boring_person_request_goods_detail_imgs_info").get("goodsId").getAsString());
		detail.findViewById(R.id.goods_parameters).performClick();
		assertEquals(1, ((ViewSwitcher) detail.findViewById(R.id.goods_detail_switch)).getDisplayedChild());
	}

	/** On the product, 加入购物车 picks a specification, a colour and a count, and the cart holds them. */
	@Test
	public void addToCart() throws Exception {
		Activity detail = openProduct(signedInHome());
		PopupWindow pop = choose(detail, R.id.tv_add_cart_goods_detail, 0, 1);
		assertEquals("5件", textOf(pop.getContentView().findViewById(R.id.tv_goods_stock_nums)).trim());
		pop.getContentView().findViewById(R.id.btn_num_add).performClick();
		pop.getContentView().findViewById(R.id.tv_add_to_market).performClick();
		waitUntil(() -> "商品加入购物车成功！".equals(ShadowToast.getTextOfLatestToast()));
		JsonObject line = user().getAsJsonArray("cart").get(0).getAsJsonObject();
		assertEquals("cs2", line.get("colorSpecificationId").getAsString());
		assertEquals(2, line.get("goodsNums").getAsInt());
	}

	/** 立即购买 takes the chosen variant straight to the order screen. */
	@Test
	public void buyNow() throws Exception {
		Activity detail = openProduct(signedInHome());
		PopupWindow pop = choose(detail, R.id.tv_buy_goods_detail, 1, 0);
		pop.getContentView().findViewById(R.id.tv_buy_now).performClick();
		Activity pay = app.startNextActivity();
		assertEquals(GoodsPayMoneyActivity.class, pay.getClass());
		String shown = textOf(pay.getWindow().getDecorView());
		assertTrue(shown, shown.contains("共1种") && shown.contains("共1件") && shown.contains("￥39.0"));
	}

	/** The cart (home's cart icon) changes a count, deletes a line at 0, totals the chosen lines, checks out. */
	@Test
	public void manageCart() throws Exception {
		Activity home = signedInHome();
		mall("boring_person_request_edit_goods_in_cart", "{colorSpecificationId:'cs1',goodsCartId:'',goodsNums:2}");
		mall("boring_person_request_edit_goods_in_cart", "{colorSpecificationId:'cs3',goodsCartId:'',goodsNums:1}");
		home.findViewById(R.id.ibtn_tobar_cart_logo).performClick();
		final Activity cart = app.startNextActivity();
		assertEquals(CartGoodsListActivity.class, cart.getClass());
		final ListView list = (ListView) cart.findViewById(R.id.lv_goods);
		waitUntil(() -> list.getChildCount() == 2);
		assertTrue(textOf(list), textOf(list).contains("型号:快充版 颜色:黑色") && textOf(list).contains("x2"));

		list.getChildAt(0).findViewById(R.id.img_addition).performClick();
		waitUntil(() -> textOf(list).contains("x3"));
		assertEquals(3, line("cs1").get("goodsNums").getAsInt());

		list.getChildAt(1).findViewById(R.id.img_subtraction).performClick();
		dialogWith("您想删掉这件商品吗？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> list.getChildCount() == 1);
		assertEquals(1, user().getAsJsonArray("cart").size());

		list.getChildAt(0).findViewById(R.id.cb_goods_select).performClick();
		assertEquals("147.00", ((TextView) cart.findViewById(R.id.tv_goods_total_price)).getText().toString());
		cart.findViewById(R.id.tv_goods_pay).performClick();
		Activity pay = app.startNextActivity();
		assertEquals(GoodsPayMoneyActivity.class, pay.getClass());
		assertTrue(textOf(pay.getWindow().getDecorView()).contains("共3件"));
	}

	/** The cart checks out all its lines, then only one: the second order screen holds that line and the cart keeps both. */
	@Test
	public void cartChecksOutAgainAfterSelectAll() throws Exception {
		final Activity cart = cartOf(signedInHome(), 2);
		final ListView list = (ListView) cart.findViewById(R.id.lv_goods);
		cart.findViewById(R.id.cb_goods_select_all).performClick();
		cart.findViewById(R.id.tv_goods_pay).performClick();
		assertTrue(textOf(app.startNextActivity().getWindow().getDecorView()).contains("共2种"));
		list.getChildAt(1).findViewById(R.id.cb_goods_select).performClick();
		cart.findViewById(R.id.tv_goods_pay).performClick();
		String shown = textOf(app.startNextActivity().getWindow().getDecorView());
		assertTrue(shown, shown.contains("共1种") && shown.contains("共2件") && shown.contains("￥98.0"));
		assertEquals(2, list.getAdapter().getCount());
	}

	/** Deleting a cart line above the checked one keeps that one checked: check-out takes it. */
	@Test
	public void cartDeleteKeepsCheckedLine() throws Exception {
		final Activity cart = cartOf(signedInHome(), 1);
		final ListView list = (ListView) cart.findViewById(R.id.lv_goods);
		list.getChildAt(1).findViewById(R.id.cb_goods_select).performClick();
		list.getChildAt(0).findViewById(R.id.img_subtraction).performClick();
		dialogWith("您想删掉这件商品吗？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> list.getChildCount() == 1);
		cart.findViewById(R.id.tv_goods_pay).performClick();
		String shown = textOf(app.startNextActivity().getWindow().getDecorView());
		assertTrue(shown, shown.contains("共1件") && shown.contains("￥39.0"));
	}

	/** The order screen takes the default address, an invoice title (GoodsBill), the express and a remark, and submits. */
	@Test
	public void checkOutAndSubmit() throws Exception {
		Activity pay = orderScreen();
		pay.findViewById(R.id.rl_goods_bill).performClick();
		Intent toBill = shadowOf(pay).getNextStartedActivityForResult().intent;
		Activity bill = Robolectric.buildActivity(GoodsBillActivity.class, toBill).setup().get();
		((EditText) bill.findViewById(R.id.et_bill_name)).setText("示例公司");
		bill.findViewById(R.id.btn_bill_ok).performClick();
		shadowOf(pay).receiveResult(toBill, shadowOf(bill).getResultCode(), shadowOf(bill).getResultIntent());
		assertEquals("示例公司", ((TextView) pay.findViewById(R.id.tv_goods_bill_message)).getText().toString());
		pay.findViewById(R.id.cb_goods_express_yuantong).performClick();
		((EditText) pay.findViewById(R.id.feedback_content)).setText("工作日送货");
		pay.findViewById(R.id.btn_goods_cart_buy_ok).performClick();
		waitUntil(() -> dialogTitled("付款确认") != null);
		assertEquals("提交订单成功", ShadowToast.getTextOfLatestToast());
		JsonObject order = user().getAsJsonArray("mallOrders").get(0).getAsJsonObject();
		assertEquals("圆通速递", order.get("express").getAsString());
		assertEquals("示例公司", order.get("invoiceTitle").getAsString());
		assertEquals("工作日送货", order.get("remarks").getAsString());
		assertEquals("notPay", order.get("orderStatus").getAsString());
		assertEquals("4", color("cs3").get("colorSpecificationNums").getAsString());
	}

	/** After submitting, 支付宝 in the pay dialog opens the pay page the server gave; the order stays unpaid. */
	@Test
	public void payOrder() throws Exception {
		Activity pay = orderScreen();
		pay.findViewById(R.id.cb_goods_express_ems).performClick();
		pay.findViewById(R.id.btn_goods_cart_buy_ok).performClick();
		waitUntil(() -> dialogTitled("付款确认") != null);
		dialogTitled("付款确认").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Activity web = app.startNextActivity();
		assertEquals(AliPayMoneyActivity.class, web.getClass());
		JsonObject order = user().getAsJsonArray("mallOrders").get(0).getAsJsonObject();
		String url = shadowOf((WebView) web.findViewById(R.id.wb_ali_pay)).getLastLoadedUrl();
		assertTrue(url, url.contains("orderNo=" + order.get("orderNo").getAsString()));
		assertEquals("Alipay", lastRequest("boring_pay_person_request_money_balance_goods").get("payment").getAsString());
		assertEquals("notPay", order.get("orderStatus").getAsString());
	}

	/** From the order screen, the address list: long press makes an address the default, swipe deletes one, the check picks one. */
	@Test
	public void manageAddresses() throws Exception {
		Activity pay = orderScreen();
		address("李四", "0");
		pay.findViewById(R.id.rl_goods_person_detail).performClick();
		final Activity addresses = app.startNextActivity();
		assertEquals(GoodsAddressActivity.class, addresses.getClass());
		final ListView list = (ListView) addresses.findViewById(R.id.lv_goods_address);
		waitUntil(() -> list.getChildCount() == 2 && textOf(list).contains("李四"));

		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		dialogWith("是否设置为默认收货地址").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> findDialog("设置默认收货地址成功！") != null);
		assertEquals("李四", user().getAsJsonObject("defaultDeliveryAddress").get("consignee").getAsString());
		assertEquals("0", user().getAsJsonArray("addresses").get(0).getAsJsonObject().get("isDefault").getAsString());

		swipeMenu(list, 0).getChildAt(1).performClick();
		dialogWith("确定删掉这条收货地址信息吗？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> list.getChildCount() == 1);
		assertEquals(1, user().getAsJsonArray("addresses").size());
		assertTrue(textOf(list).contains("李四"));

		list.getChildAt(0).findViewById(R.id.rbtn_address_choose).performClick();
		Activity back = app.startNextActivity();
		assertEquals(GoodsPayMoneyActivity.class, back.getClass());
		assertTrue(textOf(back.getWindow().getDecorView()).contains("收货人：李四"));
	}

	/**
	 * With no address on file the order screen leads to the new-address form; an empty name is refused;
	 * the region comes from AddAddressCityActivity; the saved address is the user's default.
	 */
	@Test
	public void addAddress() throws Exception {
		Activity detail = openProduct(signedInHome());
		choose(detail, R.id.tv_buy_goods_detail, 0, 0).getContentView().findViewById(R.id.tv_buy_now).performClick();
		Activity pay = app.startNextActivity();
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("对不起，当前暂无收货地址"));
		pay.findViewById(R.id.rl_goods_person_detail).performClick();
		final Activity form = app.startNextActivity();
		assertEquals(GoodsAddAddressActivity.class, form.getClass());

		form.findViewById(R.id.tv_goods_add_address).performClick();
		dialogWith("请填写收货人姓名！");
		((EditText) form.findViewById(R.id.et_add_address_name)).setText("王五");
		((EditText) form.findViewById(R.id.et_add_address_phone)).setText("13912345678");
		((EditText) form.findViewById(R.id.et_add_address_street)).setText("科技园");
		((EditText) form.findViewById(R.id.et_add_address_address)).setText("创新大厦3楼");
		form.findViewById(R.id.rl_add_address_city).performClick();
		Activity city = app.startNextActivity();
		assertEquals(AddAddressCityActivity.class, city.getClass());
		for (int[] pick : new int[][] { { R.id.lv_address_province, 0 }, { R.id.lv_address_city, 1 }, { R.id.lv_address_area, 2 } }) {
			shadowOf(Looper.getMainLooper()).idle();
			ListView column = (ListView) city.findViewById(pick[0]);
			column.performItemClick(column.getChildAt(pick[1]), pick[1], pick[1]);
		}
		assertTrue(city.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("广东省 深圳市 南山区", ((TextView) form.findViewById(R.id.tv_add_address_city)).getText().toString());
		assertEquals("518052", ((TextView) form.findViewById(R.id.et_add_address_postcode)).getText().toString());
		assertTrue(received("boring_person_request_edit_delivery_address") == 0);

		form.findViewById(R.id.tv_goods_add_address).performClick();
		waitUntil(() -> form.isFinishing());
		assertEquals("保存收货地址成功", ShadowToast.getTextOfLatestToast());
		JsonObject saved = user().getAsJsonObject("defaultDeliveryAddress");
		assertEquals("王五", saved.get("consignee").getAsString());
		assertEquals("南山区", saved.get("area").getAsString());
		assertEquals("创新大厦3楼", saved.get("detailDeliveryAddress").getAsString());
		assertEquals("1", saved.get("isDefault").getAsString());
	}

	/** The list's swipe 编辑 opens the form filled with the address; saving changes that address. */
	@Test
	public void editAddress() throws Exception {
		Activity pay = orderScreen();
		pay.findViewById(R.id.rl_goods_person_detail).performClick();
		Activity addresses = app.startNextActivity();
		final ListView list = (ListView) addresses.findViewById(R.id.lv_goods_address);
		waitUntil(() -> list.getChildCount() == 1);
		swipeMenu(list, 0).getChildAt(0).performClick();
		final Activity form = app.startNextActivity();
		assertEquals(GoodsAddAddressActivity.class, form.getClass());
		EditText phone = (EditText) form.findViewById(R.id.et_add_address_phone);
		assertEquals("13800000001", phone.getText().toString());
		phone.setText("13700000002");
		form.findViewById(R.id.tv_goods_add_address).performClick();
		waitUntil(() -> form.isFinishing());
		assertEquals(1, user().getAsJsonArray("addresses").size());
		JsonObject address = user().getAsJsonArray("addresses").get(0).getAsJsonObject();
		assertEquals("13700000002", address.get("contactNumber").getAsString());
		assertEquals("张三", address.get("consignee").getAsString());
	}

	/** The menu's 我的商城订单 lists the user's mall orders; a row opens that order. */
	@Test
	public void listMallOrders() throws Exception {
		String orderNo = placedOrder();
		final Activity orders = myShopOrders(signedInHome());
		final ListView list = (ListView) orders.findViewById(R.id.lv_my_shop_order);
		waitUntil(() -> list.getChildCount() == 1);
		String shown = textOf(list);
		assertTrue(shown, shown.contains(orderNo) && shown.contains("98.00") && shown.contains("正在进行"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity info = app.startNextActivity();
		assertEquals(GoodsOrderInfoActivity.class, info.getClass());
		assertEquals(orderNo, info.getIntent().getStringExtra("orderNo"));
		assertEquals("98.00", info.getIntent().getStringExtra("totalPrice"));
	}

	/** An order's status tab tracks it, its detail tab lists goods, address and express, and 支付 opens the pay page. */
	@Test
	public void trackAndPayOrder() throws Exception {
		String orderNo = placedOrder();
		final Activity info = orderInfo(signedInHome());
		waitUntil(() -> textOf(info.findViewById(R.id.lv_goods_order_status)).contains("订单已提交，等待付款"));
		assertEquals("支付", ((TextView) info.findViewById(R.id.tv_cancel_order)).getText().toString());

		info.findViewById(R.id.goods_order_detail).performClick();
		waitUntil(() -> textOf(info.findViewById(R.id.tv_goods_delivery_info)).contains("配送方式:EMS"));
		String shown = textOf(info.getWindow().getDecorView());
		assertTrue(shown, shown.contains("收货人:张三") && shown.contains("车载充电器") && shown.contains("x 2\n") && shown.contains("￥ 98.00"));

		info.findViewById(R.id.goods_order_status).performClick();
		waitUntil(() -> received("boring_person_request_mall_order_status") == 2);
		shadowOf(Looper.getMainLooper()).idle();
		info.findViewById(R.id.lyt_bottom_).performClick();
		dialogTitled("付款确认 ￥ 98.00").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Activity web = app.startNextActivity();
		assertEquals(AliPayMoneyActivity.class, web.getClass());
		assertEquals(orderNo, lastRequest("boring_pay_person_request_money_balance_goods").get("orderNo").getAsString());
		assertEquals("notPay", order(orderNo).get("orderStatus").getAsString());
	}

	/** Once the order is paid its bottom button reads 退货 and cancels it; the goods go back to stock. */
	@Test
	public void cancelPaidOrder() throws Exception {
		String orderNo = placedOrder();
		synchronized (backend) { // the pay provider's notice, which the stand-in does not rebuild
			JsonObject paid = new JsonObject();
			paid.addProperty("lastEditTime", "2016-01-01 10:00:00");
			paid.addProperty("statusWords", "订单已付款");
			paid.addProperty("statusTitle", "pay");
			order(orderNo).getAsJsonArray("statusList").add(paid);
			order(orderNo).addProperty("orderStatus", "pay");
			order(orderNo).addProperty("paid", "1");
		}
		assertEquals("8", color("cs1").get("colorSpecificationNums").getAsString());
		final Activity info = orderInfo(signedInHome());
		waitUntil(() -> "退货".equals(((TextView) info.findViewById(R.id.tv_cancel_order)).getText().toString()));
		info.findViewById(R.id.lyt_bottom_).performClick();
		waitUntil(() -> info.isFinishing());
		assertEquals("订单已取消成功", ShadowToast.getTextOfLatestToast());
		assertEquals("cancel", order(orderNo).get("orderStatus").getAsString());
		assertEquals("10", color("cs1").get("colorSpecificationNums").getAsString());
	}

	/** Submitting needs an express; the server refuses goods that another order took meanwhile, and no order is made. */
	@Test
	public void checkoutRules() throws Exception {
		Activity pay = orderScreen();
		pay.findViewById(R.id.btn_goods_cart_buy_ok).performClick();
		waitUntil(() -> findDialog("请选择快递方式") != null);
		assertEquals(0, received("boring_person_request_balance_goods"));

		mall("boring_person_request_balance_goods", "{goodsList:[{colorSpecificationId:'cs3',goodsNums:5}],deliveryAddressId:'"
				+ user().getAsJsonArray("addresses").get(0).getAsJsonObject().get("deliveryAddressId").getAsString() + "',express:'EMS'}");
		pay.findViewById(R.id.cb_goods_express_ems).performClick();
		pay.findViewById(R.id.btn_goods_cart_buy_ok).performClick();
		waitUntil(() -> findDialog("车载充电器库存不足") != null);
		assertEquals(1, user().getAsJsonArray("mallOrders").size());
		assertEquals("0", color("cs3").get("colorSpecificationNums").getAsString());
	}

	/**
	 * The popup's count stops at the variant's stock; the server refuses more than the stock in the cart, and adding a
	 * variant the cart holds adds to that line.
	 */
	@Test
	public void cartRules() throws Exception {
		Activity detail = openProduct(signedInHome());
		PopupWindow pop = choose(detail, R.id.tv_add_cart_goods_detail, 0, 1);
		for (int i = 0; i < 5; i++)
			pop.getContentView().findViewById(R.id.btn_num_add).performClick();
		assertEquals("客官,不能再多啦~", ShadowToast.getTextOfLatestToast());
		assertEquals("5", ((TextView) pop.getContentView().findViewById(R.id.tv_dis_num)).getText().toString());
		mall("boring_person_request_edit_goods_in_cart", "{colorSpecificationId:'cs2',goodsCartId:'',goodsNums:4}");
		pop.getContentView().findViewById(R.id.tv_add_to_market).performClick();
		waitUntil(() -> received("boring_person_request_edit_goods_in_cart") == 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, line("cs2").get("goodsNums").getAsInt());

		detail.findViewById(R.id.tv_add_cart_goods_detail).performClick();
		for (int i = 0; i < 4; i++)
			pop.getContentView().findViewById(R.id.btn_num_sub).performClick();
		pop.getContentView().findViewById(R.id.tv_add_to_market).performClick();
		waitUntil(() -> "商品加入购物车成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, user().getAsJsonArray("cart").size());
		assertEquals(5, line("cs2").get("goodsNums").getAsInt());
	}

	/** A user without mall orders is told so. */
	@Test
	public void noMallOrders() throws Exception {
		myShopOrders(signedInHome());
		waitUntil(() -> findDialog("对不起您没有订单") != null);
	}

	/**
	 * GoodsOrderDetailActivityTest, which nothing starts, from an intent: its list button lists the user's orders;
	 * its submit button sends its fixed goods and address, which the server does not know, so no order is made.
	 */
	@Test
	public void orderTestScreen() throws Exception {
		placedOrder();
		signedInHome();
		Activity screen = Robolectric.buildActivity(GoodsOrderDetailActivityTest.class).setup().get();
		screen.findViewById(R.id.btn_goods_pay_money_order_list).performClick();
		waitUntil(() -> "查询订单列表".equals(ShadowToast.getTextOfLatestToast()));
		screen.findViewById(R.id.btn_goods_pay_money_order).performClick();
		waitUntil(() -> received("boring_person_request_balance_goods") == 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("查询订单列表", ShadowToast.getTextOfLatestToast());
		assertEquals(1, user().getAsJsonArray("mallOrders").size());
	}

	/** The goods fragments that no screen shows, each added to a screen: each shows its page; the picture page asks for the selected goods' pictures. */
	@Test
	public void goodsFragmentsNoScreenShows() throws Exception {
		launch();
		app.curSelectedGoodsID = "g1";
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		for (Fragment fragment : new Fragment[] { new GoodsOrderStateFragment(), new GoodsOrderStateDetailFragment(),
				new GoodsParameterFragment(), new GoodsCartListFragment(), new GoodsPictureFragment() }) {
			host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
			host.getSupportFragmentManager().executePendingTransactions();
			assertTrue(fragment.getClass().getSimpleName(), fragment.getView() != null && fragment.getView().isShown());
		}
		waitUntil(() -> received("boring_person_request_goods_detail_imgs_info") == 1);
		assertEquals("g1", lastRequest("boring_person_request_goods_detail_imgs_info").get("goodsId").getAsString());
	}

	// ------------------------------------------------------------------ helpers

	/** Signs in with a default address on file, buys one 标准版 黑色 now; returns the order screen showing that address. */
	private Activity orderScreen() throws Exception {
		address("张三", "1");
		Activity detail = openProduct(signedInHome());
		choose(detail, R.id.tv_buy_goods_detail, 1, 0).getContentView().findViewById(R.id.tv_buy_now).performClick();
		final Activity pay = app.startNextActivity();
		assertEquals(GoodsPayMoneyActivity.class, pay.getClass());
		waitUntil(() -> textOf(pay.getWindow().getDecorView()).contains("收货人：张三"));
		return pay;
	}

	/** An order of 2 快充版 黑色 by the signed-in user to a default address, placed on the stand-in; returns its number. */
	private String placedOrder() {
		address("张三", "1");
		String addressId = user().getAsJsonArray("addresses").get(0).getAsJsonObject().get("deliveryAddressId").getAsString();
		return mall("boring_person_request_balance_goods", "{goodsList:[{colorSpecificationId:'cs1',goodsNums:2}],deliveryAddressId:'"
				+ addressId + "',remarks:'',express:'EMS',invoiceTitle:''}").getAsJsonObject("msg").get("orderNo").getAsString();
	}

	/** With cs1 (that many) and cs3 (one) in the cart, from the home screen: the cart, once it shows both lines. */
	private Activity cartOf(Activity home, int cs1) throws Exception {
		mall("boring_person_request_edit_goods_in_cart", "{colorSpecificationId:'cs1',goodsCartId:'',goodsNums:" + cs1 + "}");
		mall("boring_person_request_edit_goods_in_cart", "{colorSpecificationId:'cs3',goodsCartId:'',goodsNums:1}");
		home.findViewById(R.id.ibtn_tobar_cart_logo).performClick();
		Activity cart = app.startNextActivity();
		final ListView list = (ListView) cart.findViewById(R.id.lv_goods);
		waitUntil(() -> list.getChildCount() == 2);
		return cart;
	}

	/** From the home screen: the menu tab's 我的商城订单. */
	private Activity myShopOrders(Activity home) {
		home.findViewById(R.id.rb_bottombar_contact).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(R.id.item_myshop_order).performClick();
		Activity orders = app.startNextActivity();
		assertEquals(MyShopOrderActivity.class, orders.getClass());
		return orders;
	}

	/** From the home screen: the order list's first row. */
	private Activity orderInfo(Activity home) throws Exception {
		Activity orders = myShopOrders(home);
		final ListView list = (ListView) orders.findViewById(R.id.lv_my_shop_order);
		waitUntil(() -> list.getChildCount() == 1);
		list.performItemClick(list.getChildAt(0), 0, 0);
		return app.startNextActivity();
	}

	/** The user's mall order of that number. */
	private JsonObject order(String orderNo) {
		for (JsonElement e : user().getAsJsonArray("mallOrders"))
			if (orderNo.equals(e.getAsJsonObject().get("orderNo").getAsString()))
				return e.getAsJsonObject();
		throw new AssertionError("no order " + orderNo);
	}

	/** Adds an address for the signed-in user on the stand-in. */
	private void address(String consignee, String isDefault) {
		mall("boring_person_request_edit_delivery_address", "{consignee:'" + consignee + "',isDefault:'" + isDefault + "',deliveryAddressId:'',"
				+ "province:'广东省',city:'深圳市',area:'南山区',street:'前海路',detailDeliveryAddress:'示例大厦101',contactNumber:'13800000001',zipcode:'518052'}");
	}

	/** Swipes the list's row at that place to the left, as a finger does; returns its menu's buttons. */
	private ViewGroup swipeMenu(ListView list, int position) {
		View row = list.getChildAt(position);
		float y = row.getTop() + row.getHeight() / 2f, x = row.getWidth() * 0.8f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x - 40 * i, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - 200, y, 0));
		ViewGroup menu = (ViewGroup) ((ViewGroup) list.getChildAt(position)).getChildAt(1);
		assertEquals(View.VISIBLE, menu.getVisibility());
		return menu;
	}

	/** How many request lines with that code the stand-in received. */
	private int received(String code) {
		synchronized (backend) {
			int n = 0;
			for (JsonObject r : backend.received)
				if (code.equals(r.get("eventCode").getAsString()))
					n++;
			return n;
		}
	}

	/** Sends the stand-in a request line of the signed-in user, as the app would (to set up what it holds). */
	private JsonObject mall(String code, String fields) {
		JsonObject req = JsonParser.parseString(fields).getAsJsonObject();
		req.addProperty("type", "member");
		req.addProperty("equipmentId", PHONE);
		req.addProperty("eventCode", code);
		JsonObject reply = backend.onLine(req, null);
		assertEquals(reply.toString(), 1, reply.get("code").getAsInt());
		return reply;
	}

	/** The user's cart line holding that variant. */
	private JsonObject line(String variant) {
		for (JsonElement e : user().getAsJsonArray("cart"))
			if (variant.equals(e.getAsJsonObject().get("colorSpecificationId").getAsString()))
				return e.getAsJsonObject();
		throw new AssertionError("no cart line " + variant);
	}

	/** The catalogue's variant (colour of a specification). */
	private JsonObject color(String variant) {
		for (JsonElement g : backend.state.getAsJsonArray("goods"))
			for (JsonElement spec : g.getAsJsonObject().getAsJsonArray("specifications"))
				for (JsonElement c : spec.getAsJsonObject().getAsJsonArray("colors"))
					if (variant.equals(c.getAsJsonObject().get("colorSpecificationId").getAsString()))
						return c.getAsJsonObject();
		throw new AssertionError("no variant " + variant);
	}

	private static AlertDialog dialogTitled(String text) {
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && d.isShowing() && String.valueOf(shadowOf((AlertDialog) d).getTitle()).contains(text))
				return (AlertDialog) d;
		return null;
	}

	/** Signs in and returns the home screen the app lands on. */
	private Activity signedInHome() throws Exception {
		giveLocation(22.54, 113.94);
		signIn(PHONE, "xzyd00");
		waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		return app.startNextActivity();
	}

	/** From the home screen: the shop tab, its first goods row; returns the product screen once it shows the product. */
	private Activity openProduct(Activity home) throws Exception {
		home.findViewById(R.id.rb_bottombar_mycount).performClick();
		final ListView list = (ListView) home.findViewById(R.id.pull_refresh_shop_list).findViewById(android.R.id.list);
		waitUntil(() -> list.getAdapter() != null && textOf(list).contains("车载充电器"));
		list.performItemClick(list.getChildAt(1), 1, 1);
		final Activity detail = startNextLaidOut();
		assertEquals(GoodsDetailActivity.class, detail.getClass());
		waitUntil(() -> textOf(detail.getWindow().getDecorView()).contains("双口快充"));
		return detail;
	}

	/** Presses the product's button, then the specification and colour at those places in its popup. */
	private PopupWindow choose(Activity detail, int button, int spec, int color) {
		detail.findViewById(button).performClick();
		PopupWindow pop = shadowOf(app).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		for (int[] pick : new int[][] { { R.id.lv_specifications, spec }, { R.id.lv_colors, color } }) {
			AdapterView<?> row = (AdapterView<?>) pop.getContentView().findViewById(pick[0]);
			row.performItemClick(row.getChildAt(pick[1]), pick[1], pick[1]);
		}
		return pop;
	}

	/** The stand-in's signed-in user. */
	private JsonObject user() {
		synchronized (backend) {
			for (JsonElement u : backend.state.getAsJsonArray("users"))
				if (PHONE.equals(u.getAsJsonObject().getAsJsonObject("customerInfo").get("equipmentId").getAsString()))
					return u.getAsJsonObject();
		}
		throw new AssertionError("no user " + PHONE);
	}

	/** The last request line with that code the stand-in received. */
	private JsonObject lastRequest(String code) {
		synchronized (backend) {
			for (int i = backend.received.size() - 1; i >= 0; i--)
				if (code.equals(backend.received.get(i).get("eventCode").getAsString()))
					return backend.received.get(i);
		}
		throw new AssertionError("no request " + code);
	}

	/**
	 * Starts the activity the app last asked for, as a phone shows it: its first frame (and the pages its pager
	 * creates then) is laid out before the replies to what its onResume sends come back over the network.
	 */
	private Activity startNextLaidOut() throws Exception {
		Intent intent = shadowOf(app).getNextStartedActivity();
		ActivityController<? extends Activity> controller = Robolectric
				.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.create().start().postCreate(null).visible();
		shadowOf(Looper.getMainLooper()).idle();
		controller.resume().postResume();
		app.runStartedServices();
		return controller.get();
	}
}
