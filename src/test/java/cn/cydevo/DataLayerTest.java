/*
 * Checks, under Robolectric, three parts of the app's data layer: the user record saved through
 * the application and read back through DBUtils, which event codes count as server pushes, and
 * which command states call for a resend.
 */
package cn.cydevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.UserInfo;
import cn.cydevo.configure.CommandState;
import cn.cydevo.configure.EventCodes;
import cn.cydevo.db.DBUtils;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

	@Test
	public void userInfoIsSavedReadBackAndCleared() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		UserInfo user = new UserInfo();
		user.setEquipmentId("13800000001");
		user.setUserid("u9");
		user.setUserName("张三");
		user.setUserMoney("150000");
		user.setStatus("ready");
		user.setRole("person");
		// Any non-negative result counts as a successful save.
		assertTrue(app.saveUserInfo(user) >= 0);

		UserInfo back = DBUtils.getInstance(app).getUserInfoFromDB();
		assertEquals("13800000001", back.getEquipmentId());
		assertEquals("张三", back.getUserName());
		assertEquals("150000", back.getUserMoney());
		assertEquals("ready", back.getStatus());

		// Saving null returns -1 and clears the stored record, so the next read gives a user whose
		// equipment id is null, and reloading leaves the login flag false.
		assertEquals(-1, app.saveUserInfo(null));
		assertNull(DBUtils.getInstance(app).getUserInfoFromDB().getEquipmentId());
		app.getUserInfo();
		assertFalse(MyApplication.isLoginSuccess);
	}

	@Test
	public void onlyServerPushCodesArePushCommands() {
		assertTrue(EventCodes.isPushCommands("server_push_return_ordered_e_car_to_park"));
		assertTrue(EventCodes.isPushCommands("server_push_enterprise_user_for_censor"));
		assertFalse(EventCodes.isPushCommands("lazy_person_request_login"));
		// A null code is not a push and does not throw.
		assertFalse(EventCodes.isPushCommands(null));
	}

	@Test
	public void commandsAreResentOnlyBetweenWaitingAndTheRetryLimit() {
		// Resending holds from RETRY_SEND up to RETRY_SEND_MAX - 1; WAIT_RECEIVE, RETRY_SEND_MAX
		// and RECEIVED all fall outside it.
		assertFalse(CommandState.isNeedRetrySendCMD(CommandState.CMD_STATE_WAIT_RECEIVE));
		assertTrue(CommandState.isNeedRetrySendCMD(CommandState.CMD_STATE_RETRY_SEND));
		assertTrue(CommandState.isNeedRetrySendCMD(CommandState.CMD_STATE_RETRY_SEND_MAX - 1));
		assertFalse(CommandState.isNeedRetrySendCMD(CommandState.CMD_STATE_RETRY_SEND_MAX));
		assertFalse(CommandState.isNeedRetrySendCMD(CommandState.CMD_STATE_RECEIVED));
	}
}
