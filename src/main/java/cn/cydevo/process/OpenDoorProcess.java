/*
 * Runs the door-open step for the current car order. processOutputCommand picks a static state
 * from three facts: whether an order number exists, whether the network is up, and whether the
 * saved "OpenDoorTag" preference equals equipment id plus order number. doNextSteps then either
 * has the Bluetooth process open the door or reports the failure to doorListener. For a first
 * online open, the request goes to the server only after Bluetooth connects. A successful reply
 * saves the tag, marks the user "useCar", moves to the second-opened state and runs doNextSteps
 * again. CUR_ORDER_STATE is public and static, and isCanOpenDoor reads it.
 */
package cn.cydevo.process;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.ResponseOpenDoorCmd;
import cn.cydevo.bean.out.RequestOpenDoorCmd;
import cn.cydevo.interfaces.OnCarDoorProcessListener;
import cn.cydevo.utils.GsonUtils;
import cn.cydevo.utils.MLog;
import cn.cydevo.utils.SharedPreferencesUtils;

/**
 * 开门控制功能
 */
public class OpenDoorProcess extends DoorProcess {

	public static final int ORDER_STATE_FIRST_OPEN_DOOR = 0;
	public static final int ORDER_STATE_SECOND_OPENED_DOOR = 1;
	/**
	 * 网络检测到该订单无效
	 */
	public static final int ORDER_STATE_INVALID = 2;
	/**
	 * 无网络，第一次开门
	 */
	public static final int ORDER_STATE_FIRST_OFFLINE = 3;
	/**
	 * 无网络，第二次开门
	 */
	public static final int ORDER_STATE_SECOND_OFFLINE = 4;

	public static final int ORDER_STATE_TEST = 153;//测试用车辆状态

	/** 当前开门或关门的订单状态 */
	public static int CUR_ORDER_STATE = ORDER_STATE_FIRST_OPEN_DOOR;

	private static boolean isNeedTelServer = false;

	private static OpenDoorProcess instance = new OpenDoorProcess();

	/**
	 * Tag is the equipment id with the order number appended; for example, id "E1" and order "100"
	 * give "E1100".
	 */
	private String lastOpenTag = null;// 上一次开门的订单号tag
	private RequestOpenDoorCmd requestOpenDoorCmd = new RequestOpenDoorCmd();

	private String curOrderNo = null;

	public static synchronized OpenDoorProcess getInstance() {
		return instance;
	}

	@Override
	public void onAppDestroy() {

	}

	@Override
	public synchronized void processOutputCommand(CommandData cmd) {// 判断状态
		// Cleared so that a call with no order does not reuse the previous order number.
		curOrderNo = null;
		if (application.getCarInfo() != null && application.getCarInfo().getOrderNo() != null) {
			curOrderNo = application.getCarInfo().getOrderNo();
			lastOpenTag = SharedPreferencesUtils.getString(mContext,
					"OpenDoorTag", "");
			// Both branches make the same tag test; the network state only selects the online or
			// the offline variant.
			if (application.isNetWrokAvailable()) {
				if (lastOpenTag.equals(MyApplication.personEquipmentID+ curOrderNo)) {
					CUR_ORDER_STATE = ORDER_STATE_SECOND_OPENED_DOOR;
				} else {
					CUR_ORDER_STATE = ORDER_STATE_FIRST_OPEN_DOOR;
				}
			} else {
				if (lastOpenTag.equals(MyApplication.personEquipmentID+ curOrderNo)) {
					CUR_ORDER_STATE = ORDER_STATE_SECOND_OFFLINE;
				} else {
					CUR_ORDER_STATE = ORDER_STATE_FIRST_OFFLINE;
				}
			}
			doNextSteps();
		} else {// 无效订单
			CUR_ORDER_STATE = ORDER_STATE_INVALID;
			doNextSteps();
		}

	}

	@Override
	public void showTipsDialog(String title, String msg) {
	}

	@Override
	public void dismissTipsDialog() {
	}

	@Override
	public void onOpenDoorBlutoothDeviceConnected() {
		// Only the first online open contacts the server; reopening an order whose tag is already
		// saved goes through Bluetooth alone.
		if(CUR_ORDER_STATE == ORDER_STATE_FIRST_OPEN_DOOR){
		requestOpenDoorCmd.setEquipmentId(MyApplication.personEquipmentID);
		requestOpenDoorCmd.setOrderNo(curOrderNo);
		requestOpenDoorCmd.setLpn(application.getCarInfo().getLpn());
		data.setDataBean(requestOpenDoorCmd);
		sendCommand(data);
		}

		MLog.d("连接蓝牙成功，发送上车成功指令");
	}

	@Override
	public void onBlutoothDeviceConnecFailed() {
		if(doorListener!=null){
			doorListener.processDoorFaild(OnCarDoorProcessListener.TYPE_OPEN_DOOR, OnCarDoorProcessListener.TYPE_BLUETOOTH_CONNECT_FAILD);
		}
	}

	@Override
	public void openDoorSucess() {
		
		if(doorListener!=null){
			MLog.d("OOOOO--->准备返回到页面信息");
			doorListener.processDoorSuccess(OnCarDoorProcessListener.TYPE_OPEN_DOOR);
		}

	}

	@Override
	public void onProcessTimeOut() {
		super.onProcessTimeOut();
		if(doorListener!=null){
			doorListener.processDoorFaild(OnCarDoorProcessListener.TYPE_OPEN_DOOR, OnCarDoorProcessListener.TYPE_NET_CONNECT_FAILD);
		}
	}

	
	@Override
	public void processInputCommand(CommandData cmd) {

		// A parse failure leaves mResponseCmd null, so the reply is dropped without calling
		// onCmdResponse.
		if (cmd.getCommandLine() != null) {
			try {
				mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(),ResponseOpenDoorCmd.class);
			} catch (Exception e) {
				e.printStackTrace();
				mResponseCmd = null;
			}
		}
		
		if (mResponseCmd != null) {
			if (mResponseCmd.getCode() == 1) {
				// Saving the tag makes the next processOutputCommand for this order choose a
				// second-open state.
				SharedPreferencesUtils.putString(mContext,"OpenDoorTag",MyApplication.personEquipmentID+ curOrderNo);
				application.getUserInfo().setStatus("useCar");
				application.saveUserInfo(application.getUserInfo());
				// In test mode the state stays 153 and success is reported directly, skipping the
				// Bluetooth step.
				if (CUR_ORDER_STATE!=ORDER_STATE_TEST) {
					CUR_ORDER_STATE = ORDER_STATE_SECOND_OPENED_DOOR;
				}else{
					openDoorSucess();
				}
			}else{
				// Any other code marks the order invalid and clears the tag, so the next attempt
				// starts again as a first open.
				CUR_ORDER_STATE = ORDER_STATE_INVALID;
				SharedPreferencesUtils.putString(mContext,"OpenDoorTag","");
			}
			onCmdResponse(cmd);
			if (CUR_ORDER_STATE != ORDER_STATE_TEST) {
				// After success the state is SECOND_OPENED, so the door opens through Bluetooth;
				// after a failure doorListener gets the no-order error.
				doNextSteps();
			}
		}

	}

	private void doNextSteps() {
		switch (CUR_ORDER_STATE) {
		case ORDER_STATE_FIRST_OPEN_DOOR:
		case ORDER_STATE_SECOND_OPENED_DOOR:
		case ORDER_STATE_SECOND_OFFLINE:
			bluetoothProcess.setBluetoothListener(this);
			bluetoothProcess.openDoorAndCheckCar();
			break;
		// Offline without a saved tag there is no server confirmation, so the flow stops with a
		// no-network error.
		case ORDER_STATE_FIRST_OFFLINE:
			if(doorListener!=null){
				doorListener.processDoorFaild(OnCarDoorProcessListener.TYPE_OPEN_DOOR, OnCarDoorProcessListener.TYPE_NONE_NET);
				MLog.d("----->没有网络，监听不为空！");
			}
			break;
		case ORDER_STATE_INVALID:
			if (doorListener != null) {
				doorListener.processDoorFaild(OnCarDoorProcessListener.TYPE_OPEN_DOOR, OnCarDoorProcessListener.TYPE_NONE_ORDER_NO);
				MLog.d("oo----->打开车模失败->没有订单");
			}
			break;
		case ORDER_STATE_TEST:
			openDoorSucess();
			break;	
		}
	}

	@Override
	public void closeDoorFailed(int errorType) {

	}

	@Override
	public void closeDoorSucess() {

	}

	@Override
	public void openDoorFailed(int errorType) {
		if(doorListener!=null){
			doorListener.processDoorFaild(OnCarDoorProcessListener.TYPE_OPEN_DOOR, errorType);
		}
	}

	public static boolean isCanOpenDoor() {
		return CUR_ORDER_STATE == ORDER_STATE_SECOND_OPENED_DOOR
				|| CUR_ORDER_STATE == ORDER_STATE_SECOND_OFFLINE;
	}

	
	/**
	 * Forces the test state and sends the request at once, so the reply handler reports success
	 * without changing the state.
	 */
	public void testGetCar() {
		CUR_ORDER_STATE = ORDER_STATE_TEST;
		requestOpenDoorCmd.setOrderNo(application.getCarInfo().getOrderNo());
		requestOpenDoorCmd.setLpn(application.getCarInfo().getLpn());
		data.setDataBean(requestOpenDoorCmd);
		sendCommand(data);
		
	}
	
}
