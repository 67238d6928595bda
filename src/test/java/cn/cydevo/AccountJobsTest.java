package cn.cydevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import cn.cydevo.activities.ChangPSWActivity;
import cn.cydevo.activities.LoginActivity;
import cn.cydevo.activities.RegisterFirActivity;
import cn.cydevo.activities.RegisterSecActivity;
import cn.cydevo.app.MyApplication;
import cn.cydevo.configure.Configure;
import cn.cydevo.service.NIOService;
import xzyd.phone.R;

public class AccountJobsTest extends AppRun {

	private static final String PHONE = "13800000000";

	/** From the menu's login row; an empty password is refused on the screen, the right one signs in and lands home. */
	@Test
	public void loginFromTheMenuSignsInAndEmptyPasswordIsRefused() throws Exception {
		giveLocation(22.54, 113.94);
		Activity home = launch();
		menu(home).findViewById(R.id.ll_info_loginout).performClick();
		Activity login = next();
		assertEquals("cn.cydevo.activities.LoginActivity", login.getClass().getName());

		((EditText) login.findViewById(R.id.login_phonenumber)).setText(PHONE);
		((EditText) login.findViewById(R.id.login_psd)).setText("");
		login.findViewById(R.id.login_btn).performClick();
		assertEquals("登录密码不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(sent("lazy_person_request_login"));

		((EditText) login.findViewById(R.id.login_psd)).setText("xzyd00");
		login.findViewById(R.id.login_btn).performClick();
		waitUntil(() -> login.isFinishing());
		assertEquals("登陆成功，马上体验！", ShadowToast.getTextOfLatestToast());
		assertEquals("cn.cydevo.activities.MainHomeActivity", next().getClass().getName());
		assertTrue(MyApplication.isLoginSuccess);
		assertEquals("测试用户", app.getUserInfo().getUserName());
		assertTrue(sent("lazy_person_request_login"));
	}

	/** From the login screen's register link; the SMS code the server made lets the member register and sign in. */
	@Test
	public void registerMemberWithTheSmsCode() throws Exception {
		final String phone = "13912345678";
		Activity register = fromLogin(R.id.tv_register_btn);
		assertEquals("cn.cydevo.activities.RegisterFirActivity", register.getClass().getName());
		((EditText) register.findViewById(R.id.tel_et)).setText(phone);
		String code = askCode(register, R.id.bt_register_confirmcode, phone);
		((EditText) register.findViewById(R.id.et_register_confrimcode)).setText(code);
		register.findViewById(R.id.btn_register_next_step).performClick();
		waitUntil(() -> register.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("注册成功，请尽快在个人信息页面完善资料！", ShadowToast.getTextOfLatestToast());
		assertEquals("cn.cydevo.activities.MainHomeActivity", next().getClass().getName());
		assertEquals(phone, app.getUserInfo().getEquipmentId());
		assertTrue(MyApplication.isLoginSuccess);
		JsonObject user = user(phone);
		assertEquals("xzyd78", user.get("pwd").getAsString());
		assertEquals("experience", user.getAsJsonObject("customerInfo").get("status").getAsString());
	}

	/** An unreviewed member opens 未审核 on the profile and sends name, ID, sex and a licence photo from the gallery. */
	@Test
	public void realNameRegistrationUploadsTheLicence() throws Exception {
		final String phone = "13900000066";
		Activity sec = realNameForm(phone);
		sec.findViewById(R.id.register_finish).performClick();
		waitUntil(() -> "恭喜您，完整注册成功，请耐心等待您的会员的审核".equals(ShadowToast.getTextOfLatestToast()));
		JsonObject info2 = user(phone).getAsJsonObject("customerInfo");
		assertEquals("张三", info2.get("userName").getAsString());
		assertEquals("440305198512121233", info2.get("personID").getAsString());
		assertEquals("男", info2.get("sex").getAsString());
		assertTrue(user(phone).getAsJsonObject("licencePhoto").get("size").getAsInt() > 0);
		assertNull(findDialog("上传资料中"));
		Activity home = next();
		assertEquals("cn.cydevo.activities.MainHomeActivity", home.getClass().getName());
		waitUntil(() -> "440305198512121233".equals(app.getUserInfo().getPersonID()));
		menu(home).findViewById(R.id.ll_item_info).performClick();
		assertEquals("正在审核", ((TextView) next().findViewById(R.id.login_status)).getText().toString());
	}

	/** When the real-name upload gets no reply, the server being gone, the form says so and stays open. */
	@Test
	public void realNameUploadWithoutAReplySaysSo() throws Exception {
		Activity sec = realNameForm("13900000066");
		backend.stop();
		sec.findViewById(R.id.register_finish).performClick();
		waitUntil(() -> findDialog("服务器没有返回信息") != null);
		assertNull(findDialog("上传资料中"));
		assertFalse(sec.isFinishing());
	}

	/** From the login screen's 忘记密码; the phone's SMS code lets a new password be set, which then signs in. */
	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
		Activity find = fromLogin(R.id.pwd_forget_btn);
		assertEquals("cn.cydevo.activities.FindPSWActivity", find.getClass().getName());
		((EditText) find.findViewById(R.id.findpsw_phone)).setText(PHONE);
		String code = askCode(find, R.id.findpsw_btn_zhaohui, PHONE);
		waitUntil(() -> find.findViewById(R.id.findpsw_et_confirmcode).isShown());
		((EditText) find.findViewById(R.id.findpsw_et_confirmcode)).setText(code);
		find.findViewById(R.id.findpsw_btn_submit).performClick();
		assertTrue(find.findViewById(R.id.findpsw_et_psw).isShown());
		((EditText) find.findViewById(R.id.findpsw_et_psw)).setText("newpw1");
		((EditText) find.findViewById(R.id.findpsw_et_psw2)).setText("newpw1");
		find.findViewById(R.id.findpsw_btn_finish).performClick();
		waitUntil(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("newpw1", user(PHONE).get("pwd").getAsString());
		assertEquals("cn.cydevo.activities.LoginActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		signIn(PHONE, "newpw1");
	}

	/** The profile's 修改密码 changes the password on the server and goes back to the login screen. */
	@Test
	public void passwordIsChangedFromTheProfile() throws Exception {
		Activity info = profile(PHONE, "xzyd00");
		info.findViewById(R.id.rl_change_pwd).performClick();
		Activity change = next();
		assertEquals("cn.cydevo.activities.ChangPSWActivity", change.getClass().getName());
		((EditText) change.findViewById(R.id.findpsw_old_psw)).setText("xzyd00");
		((EditText) change.findViewById(R.id.findpsw_et_psw)).setText("abc123");
		((EditText) change.findViewById(R.id.findpsw_et_psw2)).setText("abc123");
		change.findViewById(R.id.findpsw_btn_finish).performClick();
		waitUntil(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("abc123", user(PHONE).get("pwd").getAsString());
		assertEquals("cn.cydevo.activities.LoginActivity", next().getClass().getName());
	}

	/** The menu's profile row shows the user as the server has it now: name, phone, sex, ID, balance, audit state. */
	@Test
	public void profileShowsTheServersUserAndAuditState() throws Exception {
		signIn(PHONE, "xzyd00");
		user(PHONE).getAsJsonObject("customerInfo").addProperty("userMoney", "123456");
		Activity info = profile();
		final TextView money = (TextView) info.findViewById(R.id.login_money);
		waitUntil(() -> "￥1234.56".equals(money.getText().toString()));
		assertEquals("测试用户", ((TextView) info.findViewById(R.id.login_name)).getText().toString());
		assertEquals(PHONE, ((TextView) info.findViewById(R.id.login_phone)).getText().toString());
		assertEquals("男", ((TextView) info.findViewById(R.id.login_sex)).getText().toString());
		assertEquals("110101199003074477", ((TextView) info.findViewById(R.id.login_dld)).getText().toString());
		assertEquals("审核通过", ((TextView) info.findViewById(R.id.login_status)).getText().toString());
	}

	/** The menu's 退出登录, once confirmed, forgets the user locally and opens the login screen; nothing is sent. */
	@Test
	public void logoutForgetsTheUser() throws Exception {
		signIn(PHONE, "xzyd00");
		Activity home = next();
		menu(home).findViewById(R.id.ll_info_loginout).performClick();
		waitUntil(() -> sent("lazy_person_request_ad_list_info")); // the home's own last request
		int before = backend.received.size();
		AlertDialog confirm = dialogWith("您确定要注销登陆吗？");
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("cn.cydevo.activities.LoginActivity", next().getClass().getName());
		assertNull(app.getUserInfo().getEquipmentId());
		assertFalse(MyApplication.isLoginSuccess);
		assertEquals(before, backend.received.size());
	}

	/** The menu's 邀请好友 shares the invitation, whose link carries the signed-in user's id, through the phone's share chooser. */
	@Test
	public void shareInvitesWithTheUsersLink() throws Exception {
		signIn(PHONE, "xzyd00");
		menu(next()).findViewById(R.id.item_mycount_friend).performClick();
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("金秋福利,现在注册会员即送积分!", send.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.startsWith("积分无上限,邀请好友注册") && text.endsWith("enterpriseRegister_wxRegister.do?customerId=u1"));
		// the share's image, copied from the app's assets
		assertTrue(new File(Environment.getExternalStorageDirectory(), "xzyd/xzyd.png").length() > 0);
	}

	/** The menu's 设置 opens settings; 关于 shows the app's version; 退出 closes every screen of the app. */
	@Test
	public void settingsShowAboutAndExit() throws Exception {
		giveLocation(22.54, 113.94);
		Activity home = launch();
		menu(home).findViewById(R.id.item_mycount_setting).performClick();
		Activity setting = next();
		assertEquals("cn.cydevo.activities.SettingActivity", setting.getClass().getName());
		setting.findViewById(R.id.tv_about).performClick();
		Activity about = next();
		assertEquals("版本 :1.0", ((TextView) about.findViewById(R.id.tv_versioncode)).getText().toString());
		about.findViewById(R.id.btn_go_back).performClick();
		assertTrue(about.isFinishing());

		setting.findViewById(R.id.tv_exit).performClick();
		assertTrue(home.isFinishing() && setting.isFinishing());
		assertFalse(MyApplication.isAPPForeground);
	}

	/** With GPS off, the home asks to turn it on and opens the phone's location settings. */
	@Test
	public void homeAsksToTurnOnGps() throws Exception {
		LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		Activity home = launch();
		AlertDialog ask = dialogWith("开启GPS后,能够为您提供更顺畅的使用体验,GPS不消耗流量");
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(home).getNextStartedActivityForResult().intent.getAction());
		assertFalse(ask.isShowing());
	}

	/** A newer version on the server is offered; its download, not signed as this app, is refused and deleted. */
	@Test
	public void updateIsOfferedAndAnUnsignedDownloadRefused() throws Exception {
		File apk = File.createTempFile("update", ".apk");
		apk.deleteOnExit();
		Files.write(apk.toPath(), "not an android package".getBytes("UTF-8"));
		addVersion("2", apk);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		giveLocation(22.54, 113.94);
		launch();
		waitUntil(() -> findDialog("行之有道 1.1") != null);
		findDialog("行之有道 1.1").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> "更新文件校验失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(new File(Environment.getExternalStorageDirectory(), "security/update/xzydForPhone.apk").exists());
		for (Intent started = shadowOf(app).getNextStartedActivity(); started != null; started = shadowOf(app).getNextStartedActivity())
			assertFalse(started.toString(), Intent.ACTION_VIEW.equals(started.getAction()));
	}

	/** Rules of login: the server's answer to a wrong password is shown and the app stays signed out. */
	@Test
	public void wrongPasswordIsRefusedByTheServer() throws Exception {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_phonenumber)).setText(PHONE);
		((EditText) login.findViewById(R.id.login_psd)).setText("wrong");
		login.findViewById(R.id.login_btn).performClick();
		waitUntil(() -> findDialog("用户名或密码错误") != null);
		assertFalse(MyApplication.isLoginSuccess);
		assertFalse(login.isFinishing());
	}

	/** Rules of registering: a wrong SMS code is pointed out on the screen; a phone already registered is refused by the server. */
	@Test
	public void registerRefusesAWrongCodeAndAKnownPhone() throws Exception {
		Activity register = Robolectric.buildActivity(RegisterFirActivity.class).setup().get();
		((EditText) register.findViewById(R.id.tel_et)).setText(PHONE);
		String code = askCode(register, R.id.bt_register_confirmcode, PHONE);
		int users = backend.state.getAsJsonArray("users").size();
		EditText codeField = (EditText) register.findViewById(R.id.et_register_confrimcode);
		codeField.setText(code.equals("000000") ? "111111" : "000000");
		register.findViewById(R.id.btn_register_next_step).performClick();
		assertEquals("请输入正确的验证码", codeField.getError().toString());
		assertFalse(sent("boring_person_request_fast_register"));

		codeField.setText(code);
		register.findViewById(R.id.btn_register_next_step).performClick();
		waitUntil(() -> findDialog("该手机号已注册") != null);
		assertEquals(users, backend.state.getAsJsonArray("users").size());
		assertEquals("xzyd00", user(PHONE).get("pwd").getAsString());
		assertFalse(register.isFinishing());
	}

	/** Rules of changing the password: new entries that differ are refused on the screen; a wrong old password by the server. */
	@Test
	public void changePasswordRefusesMismatchAndAWrongOldPassword() throws Exception {
		signIn(PHONE, "xzyd00");
		Activity change = Robolectric.buildActivity(ChangPSWActivity.class).setup().get();
		((EditText) change.findViewById(R.id.findpsw_old_psw)).setText("nope00");
		((EditText) change.findViewById(R.id.findpsw_et_psw)).setText("abc123");
		((EditText) change.findViewById(R.id.findpsw_et_psw2)).setText("abc124");
		change.findViewById(R.id.findpsw_btn_finish).performClick();
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		assertFalse(sent("boring_person_request_modify_fucking_pwd"));

		((EditText) change.findViewById(R.id.findpsw_et_psw2)).setText("abc123");
		change.findViewById(R.id.findpsw_btn_finish).performClick();
		waitUntil(() -> findDialog("修改密码失败！") != null);
		assertEquals("xzyd00", user(PHONE).get("pwd").getAsString());
	}

	/** Rules of the real-name form: an ID number whose check digit is wrong, and a missing licence photo, are refused before any upload. */
	@Test
	public void realNameFormRefusesABadIdAndNoPhoto() throws Exception {
		addUser("13900000066", "xzyd66");
		signIn("13900000066", "xzyd66");
		Activity sec = Robolectric.buildActivity(RegisterSecActivity.class).setup().get();
		((EditText) sec.findViewById(R.id.truename_et)).setText("张三");
		((EditText) sec.findViewById(R.id.certificate_et)).setText("440305198512121234");
		sec.findViewById(R.id.register_finish).performClick();
		assertEquals("你输入的身份证号有误，请检查后输入！", ShadowToast.getTextOfLatestToast());
		((EditText) sec.findViewById(R.id.certificate_et)).setText("440305198512121233");
		sec.findViewById(R.id.register_finish).performClick();
		assertEquals("请选择要上传的照片", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(user("13900000066").has("licencePhoto"));
		assertEquals("", user("13900000066").getAsJsonObject("customerInfo").get("personID").getAsString());
	}

	/** Rules of the update check: a server record that is not newer than the app offers nothing. */
	@Test
	public void updateIsNotOfferedForTheSameVersion() throws Exception {
		addVersion("1", null);
		giveLocation(22.54, 113.94);
		launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		waitUntil(() -> !NIOService.waitReciverMap.containsKey("read_version.mapi"));
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(findDialog("行之有道"));
	}

	/** A version record that is not a number offers no update and says the check failed. */
	@Test
	public void updateCheckOfABadVersionRecordSaysSo() throws Exception {
		addVersion("1.1", null);
		giveLocation(22.54, 113.94);
		launch();
		waitUntil(() -> "获取更新信息异常,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(findDialog("行之有道"));
	}

	/** The screen the app asks for next, once it has asked (replies come in on the socket's thread). */
	private Activity next() throws InterruptedException {
		waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		return app.startNextActivity();
	}

	private boolean sent(String code) {
		synchronized (backend) {
			for (JsonObject line : backend.received)
				if (code.equals(line.get("eventCode").getAsString()))
					return true;
		}
		return false;
	}

	/** The home's menu tab (its page is part of the home's view). */
	private Activity menu(Activity home) {
		home.findViewById(R.id.rb_bottombar_contact).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	/** Launches the app, opens the login screen from the menu and clicks one of its links; returns the screen it opens. */
	private Activity fromLogin(int link) throws Exception {
		giveLocation(22.54, 113.94);
		Activity home = launch();
		menu(home).findViewById(R.id.ll_info_loginout).performClick();
		Activity login = next();
		login.findViewById(link).performClick();
		return next();
	}

	/** Clicks the screen's get-code button and returns the code the server made for phone, once the app has it. */
	private String askCode(Activity screen, int button, final String phone) throws Exception {
		screen.findViewById(button).performClick();
		waitUntil(() -> code(phone) != null && !NIOService.waitReciverMap.containsKey("lazy_person_request_verification_code"));
		Thread.sleep(100);
		return code(phone);
	}

	private String code(String phone) {
		synchronized (backend) {
			JsonObject codes = backend.state.getAsJsonObject("verificationCodes");
			return codes == null || !codes.has(phone) ? null : codes.get(phone).getAsString();
		}
	}

	/** Signs in and opens the profile from the home's menu. */
	private Activity profile(String phone, String pwd) throws Exception {
		signIn(phone, pwd);
		return profile();
	}

	private Activity profile() throws Exception {
		Activity home = next();
		menu(home).findViewById(R.id.ll_item_info).performClick();
		Activity info = next();
		assertEquals("cn.cydevo.activities.PersonInfoActivity", info.getClass().getName());
		return info;
	}

	/** Signs in a new member and opens 未审核 on the profile: the real-name form, filled in with name, ID, sex and a licence photo. */
	private Activity realNameForm(String phone) throws Exception {
		addUser(phone, "xzyd66");
		Activity info = profile(phone, "xzyd66");
		TextView status = (TextView) info.findViewById(R.id.login_status);
		assertEquals("未审核", status.getText().toString());
		status.performClick();
		Activity sec = next();
		assertEquals("cn.cydevo.activities.RegisterSecActivity", sec.getClass().getName());
		((EditText) sec.findViewById(R.id.truename_et)).setText("张三");
		((EditText) sec.findViewById(R.id.certificate_et)).setText("440305198512121233");
		sec.findViewById(R.id.tv_user_sex).performClick();
		ListView sexes = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_chose_sex);
		shadowOf(sexes).performItemClick(0);
		assertEquals("男", ((TextView) sec.findViewById(R.id.tv_user_sex)).getText().toString());
		pickPhoto(sec);
		return sec;
	}

	/** Picks the licence photo: 本地相册 in the source dialog, and the gallery hands back a picture. */
	private void pickPhoto(Activity sec) throws Exception {
		sec.findViewById(R.id.tv_select_driver_photo).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pick = shadowOf(sec).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri picture = Uri.parse("content://media/external/images/media/7");
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(sec).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		assertTrue(sec.findViewById(R.id.iv_driver_photo).isShown());
	}

	private void addUser(String phone, String pwd) {
		JsonObject info = new JsonObject();
		info.addProperty("equipmentId", phone);
		info.addProperty("userid", "u" + phone);
		info.addProperty("userName", phone);
		info.addProperty("sex", "");
		info.addProperty("personID", "");
		info.addProperty("email", "");
		info.addProperty("userMoney", "0");
		info.addProperty("moneyStatus", "0");
		info.addProperty("userIntegral", "0");
		info.addProperty("userCheckDescribe", "");
		info.addProperty("couponsNums", 0);
		info.addProperty("status", "experience");
		info.addProperty("role", "person");
		JsonObject user = new JsonObject();
		user.addProperty("pwd", pwd);
		user.add("customerInfo", info);
		synchronized (backend) {
			backend.state.getAsJsonArray("users").add(user);
		}
	}

	private JsonObject user(String phone) {
		synchronized (backend) {
			for (JsonElement u : backend.state.getAsJsonArray("users"))
				if (phone.equals(u.getAsJsonObject().getAsJsonObject("customerInfo").get("equipmentId").getAsString()))
					return u.getAsJsonObject();
		}
		throw new AssertionError("no user " + phone);
	}

	/** A version record on the server: records is the build number the app compares with its own. */
	private void addVersion(String records, File apk) {
		JsonObject version = new JsonObject();
		version.addProperty("name", "行之有道");
		version.addProperty("version_no", "1.1");
		version.addProperty("down_path", Configure.HTTP.API_URL + "download/xzydForPhone.apk");
		version.addProperty("publish", "2026-12-01");
		version.addProperty("service_limited", "");
		version.addProperty("records", records);
		if (apk != null)
			version.addProperty("file", apk.getAbsolutePath());
		synchronized (backend) {
			backend.state.getAsJsonArray("versions").add(version);
		}
	}

}
