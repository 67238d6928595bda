package cn.cydevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import cn.cydevo.activities.enterprise.EnterpricePhoneActivity;
import cn.cydevo.configure.Configure;
import cn.cydevo.service.NIOService;
import xzyd.phone.R;

/**
 * The enterprise jobs, from the menu page's enterprise row: the seed's enterprise E1 is managed by 13900000000, has the
 * member 13800000000 (测试用户), the join request of 王五 and two car orders waiting for audit; 13700000000 is in no
 * enterprise.
 */
public class EnterpriseJobsTest extends AppRun {

	private static final String MANAGER = "13900000000", MEMBER = "13800000000", OUTSIDER = "13700000000";

	/** A signed-in user with no enterprise registers one and becomes its manager. */
	@Test
	public void registerAnEnterprise() throws Exception {
		Activity register = enterpriseRow(OUTSIDER);
		assertEquals("cn.cydevo.activities.enterprise.EnterpriceRegisterActivity", register.getClass().getName());
		register.findViewById(R.id.btn_register_next_step).performClick();
		assertEquals("请输入企业名称", String.valueOf(((EditText) register.findViewById(R.id.et_regester_ep_msg)).getError()));
		fill(register, R.id.et_regester_ep_msg, "新能源物流有限公司");
		fill(register, R.id.et_regester_ep_address, "广州市天河区");
		fill(register, R.id.et_regester_ep_phone, "02000000000");
		register.findViewById(R.id.btn_register_next_step).performClick();
		await(() -> register.isFinishing() && "manager".equals(app.getUserInfo().getRole()));
		assertEquals(1, count("boring_person_request_register_enterprise"));
		JsonObject ep = enterprise("新能源物流有限公司");
		assertEquals(OUTSIDER, ep.get("manager").getAsString());
		assertEquals("02000000000", ep.get("contactNumber").getAsString());
		assertEquals("manager", role(OUTSIDER));
	}

	/** Signed out, the enterprise row registers a new user together with the enterprise they manage. */
	@Test
	public void registerAUserAndAnEnterprise() throws Exception {
		app.logoOut();
		giveLocation(22.54, 113.94);
		Activity home = launch();
		home.findViewById(R.id.rb_bottombar_contact).performClick();
		await(() -> home.findViewById(R.id.ll_info_ep_manager).isShown());
		home.findViewById(R.id.ll_info_ep_manager).performClick();
		Activity first = next();
		assertEquals("cn.cydevo.activities.RegisterFirActivity", first.getClass().getName());
		final String phone = "13500000077";
		fill(first, R.id.tel_et, phone);
		first.findViewById(R.id.bt_register_confirmcode).performClick();
		await(() -> code(phone) != null && !NIOService.waitReciverMap.containsKey("lazy_person_request_verification_code"));
		fill(first, R.id.et_register_confrimcode, code(phone));
		first.findViewById(R.id.btn_register_next_step).performClick();
		Activity register = next();
		fill(register, R.id.et_regester_ep_msg, "快递服务有限公司");
		fill(register, R.id.et_regester_ep_address, "深圳市福田区");
		fill(register, R.id.et_regester_ep_phone, "075511112222");
		register.findViewById(R.id.btn_register_next_step).performClick();
		await(() -> register.isFinishing() && app.getUserInfo() != null && "manager".equals(app.getUserInfo().getRole()));
		assertEquals(phone, app.getUserInfo().getEquipmentId());
		assertEquals("cn.cydevo.activities.MainHomeActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals("xzyd77", user(phone).get("pwd").getAsString());
		assertEquals(phone, enterprise("快递服务有限公司").get("manager").getAsString());
	}

	/** The manager's dashboard, and the QR code of the enterprise's register link. */
	@Test
	public void dashboardAndQrCode() throws Exception {
		Activity main = dashboard();
		String shown = textOf(main.getWindow().getDecorView());
		assertTrue(shown, shown.contains("5000.00"));
		await(() -> "1".equals(textOf(main.findViewById(R.id.tvbusiness_Pending_user)).trim()));
		assertEquals(View.VISIBLE, main.findViewById(R.id.iv_red_dot).getVisibility());
		assertEquals("1", textOf(main.findViewById(R.id.tvbusiness_userCarNo)).trim());
		main.findViewById(R.id.iv_business_QRcode).performClick();
		Activity qr = next();
		assertTrue(textOf(qr.getWindow().getDecorView()).contains("示例科技有限公司"));
		assertEquals(Configure.HTTP.QR_URL + "E1", qrText(qr));
	}

	/** A member's enterprise info screen. */
	@Test
	public void memberSeesTheEnterpriseInfo() throws Exception {
		Activity info = enterpriseRow(MEMBER);
		assertEquals("cn.cydevo.activities.enterprise.EnterPriseInfoActivity", info.getClass().getName());
		await(() -> textOf(info.getWindow().getDecorView()).contains("示例科技有限公司"));
		await(() -> "1".equals(textOf(info.findViewById(R.id.tvbusiness_userCarNo)).trim()));
		assertTrue(textOf(info.getWindow().getDecorView()).contains("5000.00"));
	}

	/** The member list, and a join request made on the QR code's page reaches the manager's screen by a push. */
	@Test
	public void membersAndAJoinRequestPushed() throws Exception {
		Activity users = members();
		assertTrue(textOf(users.getWindow().getDecorView()).contains("测试用户"));
		String link = Configure.HTTP.QR_URL + "E1";
		assertTrue(post(link, "name=" + URLEncoder.encode("赵六", "UTF-8") + "&phone=13500000066").contains("等待"));
		await(() -> textOf(users.findViewById(R.id.tv_no_verify_users)).contains("新加入2位员工"));
		assertEquals(1, count("server_push_enterprise_user_for_censor"));
		assertTrue(enterprise("示例科技有限公司").getAsJsonArray("pending").toString().contains("13500000066"));
	}

	/** The manager adds a member. */
	@Test
	public void addAMember() throws Exception {
		Activity users = members();
		users.findViewById(R.id.img_add).performClick();
		Activity add = next();
		fill(add, R.id.ed_user_name, "钱七");
		fill(add, R.id.ed_user_phone, "13500000055");
		add.findViewById(R.id.img_save).performClick();
		await(() -> add.isFinishing());
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		await(() -> textOf(users.getWindow().getDecorView()).contains("钱七"));
		assertTrue(enterprise("示例科技有限公司").getAsJsonArray("members").toString().contains("13500000055"));
	}

	/** The manager makes a member platinum. */
	@Test
	public void changeAMembersRank() throws Exception {
		Activity users = members();
		ListView list = (ListView) users.findViewById(R.id.lv_users);
		shadowOf(list).performItemClick(1);
		Activity edit = next();
		assertEquals("cn.cydevo.activities.enterprise.EnterpriseUserEditActivity", edit.getClass().getName());
		CheckBox box = (CheckBox) edit.findViewById(R.id.checkbox_onoff);
		assertFalse(box.isChecked());
		box.performClick();
		await(() -> box.isChecked());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("platinum", member("EU1").get("enterpriseUserRank").getAsString());
		assertEquals("platinum", role(MEMBER));
	}

	/** The manager approves a join request; the applicant becomes a member. */
	@Test
	public void approveAJoinRequest() throws Exception {
		Activity pending = pendingScreen();
		ListView list = (ListView) pending.findViewById(R.id.lv_nocensor_users);
		assertTrue(textOf(list).contains("王五(13600000000)"));
		list.getChildAt(0).findViewById(R.id.cb_user_select).performClick();
		pending.findViewById(R.id.tv_censor_pass).performClick();
		await(() -> "审批成功".equals(ShadowToast.getTextOfLatestToast()));
		await(() -> list.getAdapter().getCount() == 0);
		// the tick went with the approved row: a second decision has nothing to send
		pending.findViewById(R.id.tv_censor_nopass).performClick();
		assertEquals(1, count("boring_person_request_censor_enterprise_user"));
		JsonObject ep = enterprise("示例科技有限公司");
		assertEquals(0, ep.getAsJsonArray("pending").size());
		assertTrue(ep.getAsJsonArray("members").toString().contains("王五"));
	}

	/** The manager passes a member's car order; nothing selected is refused on the screen. */
	@Test
	public void auditCarOrders() throws Exception {
		Activity audit = auditScreen();
		ListView list = (ListView) audit.findViewById(R.id.lv_no_audit);
		audit.findViewById(R.id.tv_ep_no_audit_ok).performClick();
		await(() -> "请选择订单！".equals(dialogMessage()));
		assertEquals(0, count("boring_person_request_censor_enterprise_order"));
		shadowOf(list).performItemClick(0);
		audit.findViewById(R.id.tv_ep_no_audit_ok).performClick();
		await(() -> "审核完成！".equals(ShadowToast.getTextOfLatestToast()));
		await(() -> list.getAdapter().getCount() == 1);
		assertEquals("checkSucc", order("EO1").get("orderState").getAsString());
		assertEquals("checkWait", order("EO2").get("orderState").getAsString());
	}

	/** The audit history lists the orders already audited. */
	@Test
	public void auditHistory() throws Exception {
		Activity audit = auditScreen();
		audit.findViewById(R.id.tv_ep_no_audit).performClick();
		Activity history = next();
		ListView list = (ListView) history.findViewById(R.id.lv_no_audit_history);
		await(() -> list.getAdapter().getCount() == 1);
		await(() -> textOf(list).contains("市内送件"));
	}

	/** The manager binds a coupon to the enterprise; the list shows it. */
	@Test
	public void bindAnEnterpriseCoupon() throws Exception {
		Activity coupons = tile(R.id.lin_coupons);
		fill(coupons, R.id.et_coupon_id, "QYQ30001");
		coupons.findViewById(R.id.btn_registered_coupon).performClick();
		await(() -> "优惠券绑定成功".equals(ShadowToast.getTextOfLatestToast()));
		ListView list = (ListView) coupons.findViewById(R.id.lv_coupons);
		await(() -> list.getAdapter() != null && textOf(list).contains("企业用车券"));
		assertTrue(textOf(list).contains("有效期至: 2030-12-31 23:59:59"));
		assertEquals("E1", coupon("QYQ30001").get("boundBy").getAsString());
	}

	/** The recharge notice goes to the server over HTTP, then the pay page opens; it stays unpaid. */
	@Test
	public void rechargeTheEnterprise() throws Exception {
		WebView web = recharge("100");
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("user_recharge_fee=100"));
		JsonObject notice = enterprise("示例科技有限公司").getAsJsonArray("recharges").get(0).getAsJsonObject();
		assertEquals("10000.0", notice.get("mny").getAsString());
		assertEquals("A", notice.get("pay_mode").getAsString());
		assertEquals("unpaid", notice.get("status").getAsString());
		assertEquals("5000.00", enterprise("示例科技有限公司").get("enterpriseBalance").getAsString());
	}

	/** An amount with cents reaches the server as exactly that many cents. */
	@Test
	public void rechargeWithCents() throws Exception {
		recharge("19.99");
		JsonObject notice = enterprise("示例科技有限公司").getAsJsonArray("recharges").get(0).getAsJsonObject();
		assertEquals("1999.0", notice.get("mny").getAsString());
	}

	/** The points screen shows the enterprise's points. */
	@Test
	public void enterprisePoints() throws Exception {
		Activity points = tile(R.id.lin_integration);
		assertEquals("120", textOf(points.findViewById(R.id.tv_ep_cents)).trim());
	}

	/** The manager hands the role to a member, confirming with the password. */
	@Test
	public void handOverTheAdminRole() throws Exception {
		Activity change = tile(R.id.lin_replace_admin);
		fill(change, R.id.et_ep_change_admin, MEMBER);
		change.findViewById(R.id.over_btn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.et_enter_pwd)).setText("xzyd00");
		dialog.findViewById(R.id.bt_ok).performClick();
		await(() -> "管理员已更换为测试用户".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(change.isFinishing());
		assertEquals(MEMBER, enterprise("示例科技有限公司").get("manager").getAsString());
		assertEquals("manager", role(MEMBER));
		assertEquals("person", role(MANAGER));
	}

	/** The manager edits the enterprise's address and phone; with both empty the screen says nothing changed. */
	@Test
	public void editAddressAndPhone() throws Exception {
		Activity edit = tile(R.id.lin_business_address);
		assertEquals("深圳市南山区科技园", String.valueOf(((EditText) edit.findViewById(R.id.et_ep_change_address)).getHint()));
		edit.findViewById(R.id.over_btn).performClick();
		await(() -> "信息未作任何更改！".equals(dialogMessage()));
		fill(edit, R.id.et_ep_change_address, "深圳市南山区高新园");
		fill(edit, R.id.et_ep_change_phone, "075588889999");
		edit.findViewById(R.id.over_btn).performClick();
		await(() -> "企业电话修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ShadowToast.showedToast("企业地址修改成功"));
		JsonObject ep = enterprise("示例科技有限公司");
		assertEquals("深圳市南山区高新园", ep.get("address").getAsString());
		assertEquals("075588889999", ep.get("contactNumber").getAsString());
	}

	/** EnterpricePhoneActivity, which nothing starts: opened by an intent, it sends the typed phone when it goes. */
	@Test
	public void phoneScreenFromAnIntent() throws Exception {
		dashboard();
		ActivityController<EnterpricePhoneActivity> controller = Robolectric.buildActivity(EnterpricePhoneActivity.class).setup();
		fill(controller.get(), R.id.et_ep_change_address, "075577776666");
		controller.pause();
		await(() -> "企业电话修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("075577776666", enterprise("示例科技有限公司").get("contactNumber").getAsString());
	}

	/** The registration rules: an enterprise name is registered once. */
	@Test
	public void anEnterpriseNameIsRegisteredOnce() throws Exception {
		Activity register = enterpriseRow(OUTSIDER);
		fill(register, R.id.et_regester_ep_msg, "示例科技有限公司");
		fill(register, R.id.et_regester_ep_address, "广州市");
		fill(register, R.id.et_regester_ep_phone, "020");
		register.findViewById(R.id.btn_register_next_step).performClick();
		await(() -> "该企业名称已被注册".equals(dialogMessage()));
		assertFalse(register.isFinishing());
		assertEquals("general", role(OUTSIDER));
		assertEquals(1, backend.state.getAsJsonArray("enterprises").size());
	}

	/** The member rules: a member is added once; a rejected join request is dropped without making a member. */
	@Test
	public void membersAreAddedOnceAndRejectedRequestsDropped() throws Exception {
		Activity users = members();
		users.findViewById(R.id.img_add).performClick();
		Activity add = next();
		fill(add, R.id.ed_user_name, "测试用户");
		fill(add, R.id.ed_user_phone, MEMBER);
		add.findViewById(R.id.img_save).performClick();
		await(() -> "该成员已在企业中".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(add.isFinishing());
		assertEquals(1, enterprise("示例科技有限公司").getAsJsonArray("members").size());

		users.findViewById(R.id.rly_no_verify).performClick();
		Activity pending = next();
		ListView list = (ListView) pending.findViewById(R.id.lv_nocensor_users);
		list.getChildAt(0).findViewById(R.id.cb_user_select).performClick();
		pending.findViewById(R.id.tv_censor_nopass).performClick();
		await(() -> list.getAdapter().getCount() == 0);
		JsonObject ep = enterprise("示例科技有限公司");
		assertEquals(0, ep.getAsJsonArray("pending").size());
		assertFalse(ep.getAsJsonArray("members").toString().contains("王五"));
	}

	/** The hand-over rules: the manager's password, and a new manager who is a member. */
	@Test
	public void handOverNeedsThePasswordAndAMember() throws Exception {
		Activity change = tile(R.id.lin_replace_admin);
		fill(change, R.id.et_ep_change_admin, MEMBER);
		change.findViewById(R.id.over_btn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.et_enter_pwd)).setText("wrong");
		dialog.findViewById(R.id.bt_ok).performClick();
		await(() -> "密码错误".equals(dialogMessage()));
		dialog.dismiss();

		fill(change, R.id.et_ep_change_admin, OUTSIDER);
		change.findViewById(R.id.over_btn).performClick();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) again.findViewById(R.id.et_enter_pwd)).setText("xzyd00");
		again.findViewById(R.id.bt_ok).performClick();
		await(() -> "该手机号不是本企业成员".equals(dialogMessage()));
		assertEquals(MANAGER, enterprise("示例科技有限公司").get("manager").getAsString());
		assertFalse(change.isFinishing());
	}

	/** The coupon rule: a coupon already bound is refused. */
	@Test
	public void aBoundCouponIsRefused() throws Exception {
		Activity coupons = tile(R.id.lin_coupons);
		fill(coupons, R.id.et_coupon_id, "YHQ20001");
		coupons.findViewById(R.id.btn_registered_coupon).performClick();
		await(() -> "该优惠券已被绑定".equals(dialogMessage()));
		assertEquals(MEMBER, coupon("YHQ20001").get("boundBy").getAsString());
	}

	// ------------------------------------------------------------------ helpers

	/** Signs in and opens the menu page's enterprise row; returns the screen it opens. */
	private Activity enterpriseRow(String phone) throws Exception {
		signIn(phone, "xzyd00");
		Activity home = next();
		home.findViewById(R.id.rb_bottombar_contact).performClick();
		await(() -> home.findViewById(R.id.ll_info_ep_manager).isShown());
		home.findViewById(R.id.ll_info_ep_manager).performClick();
		return next();
	}

	/**
	 * Lets the app run until cond holds, as waitUntil does, but counts real time (up to 20 s) rather than the app's, so a
	 * busy machine's slow socket or HTTP reply does not end the wait (nor fire the app's 9 s resend); then waitUntil.
	 */
	private void await(BooleanSupplier cond) throws InterruptedException {
		for (int i = 0; i < 400 && !cond.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			app.runStartedServices();
			Thread.sleep(50);
		}
		waitUntil(cond);
	}

	/** The screen the app asked to start last, once it has asked. */
	private Activity next() throws Exception {
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		return app.startNextActivity();
	}

	/** The manager's dashboard, once it shows the enterprise. */
	private Activity dashboard() throws Exception {
		Activity main = enterpriseRow(MANAGER);
		assertEquals("cn.cydevo.activities.enterprise.EnterPriceMainActivity", main.getClass().getName());
		await(() -> textOf(main.findViewById(R.id.tvbusiness_name)).contains("示例科技有限公司"));
		return main;
	}

	/** Clicks a tile of the dashboard and returns the screen it opens. */
	private Activity tile(int id) throws Exception {
		dashboard().findViewById(id).performClick();
		return next();
	}

	/** The members screen, once it shows the members and the pending count. */
	private Activity members() throws Exception {
		Activity users = tile(R.id.rl_ep_member);
		await(() -> textOf(users.findViewById(R.id.lv_users)).contains("测试用户")
				&& textOf(users.findViewById(R.id.tv_no_verify_users)).contains("新加入1位员工"));
		return users;
	}

	/** The recharge screen pays that amount by Alipay: its pay page, once shown. */
	private WebView recharge(String money) throws Exception {
		Activity recharge = tile(R.id.lin_recharge);
		fill(recharge, R.id.et_recharge_money, money);
		recharge.findViewById(R.id.cb_recharge_activity_alipay).performClick();
		recharge.findViewById(R.id.btn_torecharge).performClick();
		WebView web = (WebView) recharge.findViewById(R.id.wb_recharge);
		await(() -> web.getVisibility() == View.VISIBLE);
		return web;
	}

	/** The join requests screen, opened from the members screen. */
	private Activity pendingScreen() throws Exception {
		Activity users = members();
		users.findViewById(R.id.rly_no_verify).performClick();
		Activity pending = next();
		assertEquals("cn.cydevo.activities.enterprise.EnterpriseNoCensorUserActivity", pending.getClass().getName());
		return pending;
	}

	/** The orders waiting for audit, once listed. */
	private Activity auditScreen() throws Exception {
		Activity audit = tile(R.id.rl_ep_review);
		ListView list = (ListView) audit.findViewById(R.id.lv_no_audit);
		await(() -> list.getAdapter().getCount() == 2 && textOf(list).contains("拜访客户"));
		return audit;
	}

	/** The message of the latest alert dialog, or "". */
	private static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
	}

	private void fill(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** The text the QR code on the screen encodes. */
	private String qrText(Activity qr) throws Exception {
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_enterprise_2dcode)).getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
	}

	/** Posts a form to the stand-in's page, as the browser of someone who scanned the QR code does. */
	private String post(String link, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(link).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = conn.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		return new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	private String code(String phone) {
		synchronized (backend) {
			JsonObject codes = backend.state.getAsJsonObject("verificationCodes");
			return codes == null || !codes.has(phone) ? null : codes.get(phone).getAsString();
		}
	}

	private long count(String eventCode) {
		synchronized (backend) {
			return backend.received.stream().filter(r -> eventCode.equals(r.get("eventCode").getAsString())).count();
		}
	}

	private JsonObject enterprise(String name) {
		return find("enterprises", "enterpriseName", name);
	}

	private JsonObject coupon(String voucherBh) {
		return find("coupons", "voucherBh", voucherBh);
	}

	private JsonObject user(String phone) {
		synchronized (backend) {
			for (JsonElement e : backend.state.getAsJsonArray("users"))
				if (phone.equals(e.getAsJsonObject().getAsJsonObject("customerInfo").get("equipmentId").getAsString()))
					return e.getAsJsonObject();
		}
		return null;
	}

	private String role(String phone) {
		return user(phone).getAsJsonObject("customerInfo").get("role").getAsString();
	}

	private JsonObject member(String id) {
		for (JsonElement e : enterprise("示例科技有限公司").getAsJsonArray("members"))
			if (id.equals(e.getAsJsonObject().get("enterpriseUserId").getAsString()))
				return e.getAsJsonObject();
		return null;
	}

	private JsonObject order(String orderNo) {
		for (JsonElement e : enterprise("示例科技有限公司").getAsJsonArray("orders"))
			if (orderNo.equals(e.getAsJsonObject().get("orderNo").getAsString()))
				return e.getAsJsonObject();
		return null;
	}

	private JsonObject find(String array, String key, String value) {
		synchronized (backend) {
			for (JsonElement e : backend.state.getAsJsonArray(array))
				if (value.equals(e.getAsJsonObject().get(key).getAsString()))
					return e.getAsJsonObject();
		}
		return null;
	}
}
