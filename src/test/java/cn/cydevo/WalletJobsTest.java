package cn.cydevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.cydevo.activities.MyWalletActivity;
import cn.cydevo.utils.SharedPreferencesUtils;
import xzyd.phone.R;

public class WalletJobsTest extends AppRun {

	/**
	 * The member every test signs in as; `customerInfo()` finds its record by matching this
	 * against `equipmentId`.
	 */
	private static final String PHONE = "13800000000";

	/** The menu's balance row opens the wallet with balance and points; 刷新 asks the server again. */
	@Test
	public void walletShowsBalanceAndPointsAndRefreshes() throws Exception {
		final Activity wallet = openWallet();
		// The default passed is `true`, so a missing key fails this; opening the wallet must have
		// stored `false`.
		assertFalse(SharedPreferencesUtils.getBoolean(app, "my_count", true));
		final TextView balance = (TextView) wallet.findViewById(R.id.tv_charge_balance);
		assertEquals("￥1500.0", balance.getText().toString());
		assertEquals("$ 0", ((TextView) wallet.findViewById(R.id.tv_charge_cents)).getText().toString());

		customerInfo().addProperty("userMoney", "180000");
		// Counts the requests received so far, so `sentSince` only looks at those the refresh
		// click causes.
		int sent = backend.received.size();
		wallet.findViewById(R.id.btn_fresh).performClick();
		// The server's answer arrives asynchronously, so this polls instead of asserting straight
		// after the click.
		waitUntil(() -> "￥1800.0".equals(balance.getText().toString()));
		assertEquals("更新余额信息成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(sentSince(sent, "lazy_person_request_person_info"));
	}

	/** An empty amount is pointed out; an amount is noticed to the server, which keeps it unpaid, and the pay page opens. */
	@Test
	public void rechargeNoticesTheServerAndOpensThePayPage() throws Exception {
		openWallet().findViewById(R.id.tv_torecharge).performClick();
		Activity recharge = app.startNextActivity();
		EditText amount = (EditText) recharge.findViewById(R.id.et_recharge_money);
		// With the amount field still empty, the click only sets an error on the field.
		recharge.findViewById(R.id.btn_torecharge).performClick();
		assertEquals("充值金额不能为空", amount.getError().toString());

		amount.setText("100");
		recharge.findViewById(R.id.btn_torecharge).performClick();
		final WebView pay = (WebView) recharge.findViewById(R.id.wb_recharge);
		waitUntil(() -> pay.getVisibility() == View.VISIBLE);
		String url = shadowOf(pay).getLastLoadedUrl();
		// The pay page URL carries the amount as typed, here 100.
		assertTrue(url, url.contains("/strip/alipay/wap/alipayapi.jsp?") && url.contains("user_recharge_fee=100"));
		assertEquals(View.GONE, recharge.findViewById(R.id.rl_recharge_all).getVisibility());

		assertEquals(1, backend.state.getAsJsonArray("recharges").size());
		JsonObject notice = backend.state.getAsJsonArray("recharges").get(0).getAsJsonObject();
		assertEquals(PHONE, notice.get("phone").getAsString());
		// The typed 100 reaches the server as `"10000.0"`, the same scale as `userMoney`.
		assertEquals("10000.0", notice.get("mny").getAsString());
		assertEquals("A", notice.get("pay_mode").getAsString());
		// The `charge_id` the server recorded also appears in the page URL, which ties the page to
		// the record.
		assertTrue(url.contains(notice.get("charge_id").getAsString()));
		assertEquals("unpaid", notice.get("status").getAsString());
		// The balance stays 150000 because the recharge is still unpaid.
		assertEquals("150000", customerInfo().get("userMoney").getAsString());
	}

	/** A refund to a bank card, once confirmed, is recorded by the server and the money status turns to pending. */
	@Test
	public void refundRequestIsRecordedAndMarksTheRefundPending() throws Exception {
		openWallet().findViewById(R.id.tv_torerecharge).performClick();
		Activity refund = app.startNextActivity();
		assertEquals("￥1500.0", ((TextView) refund.findViewById(R.id.tv_person_money_num)).getText().toString());
		((EditText) refund.findViewById(R.id.et_recharge_bankname)).setText("招商银行深圳分行");
		((EditText) refund.findViewById(R.id.et_recharge_cardbank)).setText("6225880000000000");
		refund.findViewById(R.id.btn_torerecharge).performClick();
		// Runs the main looper's pending work so the confirmation dialog exists before
		// `dialogWith` looks for it.
		shadowOf(Looper.getMainLooper()).idle();
		dialogWith("您确定申请退款吗？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// `"1"` is the pending refund status, which the app only gets after the server's answer,
		// hence the wait.
		waitUntil(() -> "1".equals(app.getUserInfo().getMoneyStatus()));
		assertEquals("退款请求已发送成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("cn.cydevo.activities.MainHomeActivity", shadowOf(refund).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1", customerInfo().get("moneyStatus").getAsString());
		JsonObject recorded = backend.state.getAsJsonArray("refunds").get(0).getAsJsonObject();
		assertEquals("6225880000000000", recorded.get("rcard").getAsString());
		assertEquals("招商银行深圳分行", recorded.get("oaccount").getAsString());
		// The whole balance, 150000 in server units, is asked back.
		assertEquals("150000", recorded.get("cMny").getAsString());
		assertEquals("pending", recorded.get("status").getAsString());
	}

	/** The coupon screen lists the user's coupons; binding a number adds it and the list reloads. */
	@Test
	public void couponsAreListedAndANumberIsBound() throws Exception {
		openWallet().findViewById(R.id.tv_goto_coupons).performClick();
		final Activity coupons = app.startNextActivity();
		final ListView list = (ListView) coupons.findViewById(R.id.lv_coupons);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// Makes the list build its row views so `textOf` can read the rows' text.
		shadowOf(list).populateItems();
		String shown = textOf(list);
		assertTrue(shown, shown.contains("新会员优惠券") && shown.contains("有效期至: 2030-12-31 23:59:59"));

		((EditText) coupons.findViewById(R.id.et_coupon_id)).setText("YHQ20002");
		coupons.findViewById(R.id.btn_registered_coupon).performClick();
		// The list goes from 1 to 2 coupons once the bind succeeds and the list reloads.
		waitUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals("优惠券绑定成功", ShadowToast.getTextOfLatestToast());
		shadowOf(list).populateItems();
		assertTrue(textOf(list).contains("充值优惠券"));
		assertEquals(PHONE, coupon("YHQ20002").get("boundBy").getAsString());
		assertEquals(2, customerInfo().get("couponsNums").getAsInt());
	}

	/** A coupon whose end time has no fraction of a second is listed with that time whole. */
	@Test
	public void aCouponEndingOnAWholeSecondIsListed() throws Exception {
		synchronized (backend) {
			// YHQ20001 is the coupon listed for this user; its end time is changed to a whole
			// second.
			coupon("YHQ20001").addProperty("endtime", "2030-12-31 23:59:59");
		}
		openWallet().findViewById(R.id.tv_goto_coupons).performClick();
		final ListView list = (ListView) app.startNextActivity().findViewById(R.id.lv_coupons);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		shadowOf(list).populateItems();
		assertTrue(textOf(list), textOf(list).contains("有效期至: 2030-12-31 23:59:59"));
	}

	/** MyWalletActivity, which nothing in the app starts, opens from an intent and shows its (empty) order list. */
	@Test
	public void myWalletOpensFromAnIntent() throws Exception {
		// Built directly from an intent, since no screen reached by clicks starts it.
		Activity wallet = Robolectric.buildActivity(MyWalletActivity.class, new Intent(app, MyWalletActivity.class)).setup().get();
		assertEquals(View.VISIBLE, wallet.findViewById(R.id.ll_order_list).getVisibility());
		assertEquals(0, ((ViewGroup) wallet.findViewById(R.id.ll_order_list)).getChildCount());
	}

	/** While a refund is pending the balance is struck through and the recharge screen refuses; it refuses a member not yet approved too, without asking the server. */
	@Test
	public void rechargeRefusedWhileRefundPendingOrNotApproved() throws Exception {
		// Set before `openWallet()`, so the record the app gets at sign-in already has the pending
		// refund.
		customerInfo().addProperty("moneyStatus", "1");
		final Activity wallet = openWallet();
		TextView balance = (TextView) wallet.findViewById(R.id.tv_charge_balance);
		// Tests the strike-through bit of the paint flags.
		assertTrue((balance.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		wallet.findViewById(R.id.tv_torecharge).performClick();
		Activity recharge = app.startNextActivity();
		((EditText) recharge.findViewById(R.id.et_recharge_money)).setText("50");
		recharge.findViewById(R.id.btn_torecharge).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Idling the looper above lets the refusal dialog appear before it is looked up.
		dialogWith("您已申请退款，暂时无法充值！");

		customerInfo().addProperty("moneyStatus", "0");
		// With no driving licence in the record, the member counts as not yet approved.
		customerInfo().remove("drivingLicense");
		// Makes the app fetch the changed record before the recharge screen is opened again.
		refresh(wallet);
		wallet.findViewById(R.id.tv_torecharge).performClick();
		recharge = app.startNextActivity();
		((EditText) recharge.findViewById(R.id.et_recharge_money)).setText("50");
		recharge.findViewById(R.id.btn_torecharge).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		dialogWith("该会员还未审核通过");
		// No `recharges` array was ever created, so neither refusal reached the server.
		assertNull(backend.state.get("recharges"));
	}

	/** The refund screen: a pending refund disables the button; a user not in the ready state is refused; an empty bank is pointed out. */
	@Test
	public void refundRefusedWhenPendingOrNotReadyOrBankEmpty() throws Exception {
		customerInfo().addProperty("moneyStatus", "1");
		Activity wallet = openWallet();
		wallet.findViewById(R.id.tv_torerecharge).performClick();
		Activity refund = app.startNextActivity();
		TextView button = (TextView) refund.findViewById(R.id.btn_torerecharge);
		assertEquals("退款中", button.getText().toString());
		assertFalse(button.isClickable());

		customerInfo().addProperty("moneyStatus", "0");
		// Any status other than `"ready"` should make the refund be refused.
		customerInfo().addProperty("status", "useCar");
		refresh(wallet);
		wallet.findViewById(R.id.tv_torerecharge).performClick();
		refund = app.startNextActivity();
		refund.findViewById(R.id.btn_torerecharge).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		dialogWith("当前状态不能退款！");

		customerInfo().addProperty("status", "ready");
		refresh(wallet);
		// The refund screen opened before the refresh is clicked again; the test expects the click
		// to see the refreshed `"ready"` status and reach the bank-name check.
		refund.findViewById(R.id.btn_torerecharge).performClick();
		assertEquals("请输入开户行名称", ((EditText) refund.findViewById(R.id.et_recharge_bankname)).getError().toString());
		assertNull(backend.state.get("refunds"));
	}

	/** Binding a number the server does not know, or one already bound, shows the server's reason; nothing is bound. */
	@Test
	public void bindingAnUnknownOrBoundCouponShowsTheServersReason() throws Exception {
		openWallet().findViewById(R.id.tv_goto_coupons).performClick();
		Activity coupons = app.startNextActivity();
		EditText number = (EditText) coupons.findViewById(R.id.et_coupon_id);
		// Each pair is a number to type and the reason the server should give for refusing it.
		// NOSUCH is unknown, and YHQ20001 is already bound.
		for (String[] c : new String[][] { { "NOSUCH", "优惠券号码不存在" }, { "YHQ20001", "该优惠券已被绑定" } }) {
			number.setText(c[0]);
			coupons.findViewById(R.id.btn_registered_coupon).performClick();
			final String reason = c[1];
			waitUntil(() -> findDialog(reason) != null);
		}
		// The count stays at 1 after both refusals.
		assertEquals(1, customerInfo().get("couponsNums").getAsInt());
		assertFalse(coupon("YHQ20002").has("boundBy"));
	}

	// ------------------------------------------------------------------ helpers

	/** The app's database is a singleton that outlives the test: sign out so that the next test starts signed out. */
	@After
	public void signOut() {
		// Signs out so the app's persistent data does not carry the session into the next test.
		app.logoOut();
	}

	/** Signs in, opens the home's menu tab and its balance row; returns the wallet screen. */
	private Activity openWallet() throws Exception {
		signIn(PHONE, "xzyd00");
		// Sign-in finishes asynchronously, and the home screen is only requested afterwards.
		waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Activity home = app.startNextActivity();
		home.findViewById(R.id.rb_bottombar_contact).performClick();
		// Lets the tab switch take effect so the balance row is shown before it is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(R.id.ll_server_mycountmoney).performClick();
		Activity wallet = app.startNextActivity();
		// The balance row opens `RechargeActivity`, which serves as the wallet screen here.
		assertEquals("cn.cydevo.activities.RechargeActivity", wallet.getClass().getName());
		return wallet;
	}

	/** Presses the wallet's 刷新 and waits for the server's answer. */
	private void refresh(Activity wallet) throws InterruptedException {
		// Clears earlier toasts; otherwise an identical toast from a previous refresh would end
		// the wait at once.
		ShadowToast.reset();
		wallet.findViewById(R.id.btn_fresh).performClick();
		waitUntil(() -> "更新余额信息成功！".equals(ShadowToast.getTextOfLatestToast()));
	}

	private JsonObject customerInfo() {
		synchronized (backend) {
			for (JsonElement u : backend.state.getAsJsonArray("users"))
				if (PHONE.equals(u.getAsJsonObject().getAsJsonObject("customerInfo").get("equipmentId").getAsString()))
					return u.getAsJsonObject().getAsJsonObject("customerInfo");
		}
		throw new AssertionError("no user " + PHONE);
	}

	/**
	 * Like `customerInfo()`, returns the live coupon object, or throws `AssertionError` if no
	 * coupon has that `voucherBh`.
	 */
	private JsonObject coupon(String voucherBh) {
		for (JsonElement c : backend.state.getAsJsonArray("coupons"))
			if (voucherBh.equals(c.getAsJsonObject().get("voucherBh").getAsString()))
				return c.getAsJsonObject();
		throw new AssertionError("no coupon " + voucherBh);
	}

	/**
	 * Scans only the requests from index `from` onward for one whose `eventCode` matches.
	 */
	private boolean sentSince(int from, String code) {
		synchronized (backend) {
			for (int i = from; i < backend.received.size(); i++)
				if (code.equals(backend.received.get(i).get("eventCode").getAsString()))
					return true;
		}
		return false;
	}

}
