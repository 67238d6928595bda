/*
 * Reports how a car door operation ended: processDoorSuccess takes an operation type, while
 * processDoorFaild takes a type and a failure code. The constants give codes for failed
 * preconditions (no network, Bluetooth or network connect failure, missing order number, ACC on,
 * handbrake off, door opened, charging) and for open and close results.
 */
package cn.cydevo.interfaces;

public interface OnCarDoorProcessListener {
	public static final int TYPE_NONE_NET = 11;
	public static final int TYPE_BLUETOOTH_CONNECT_FAILD = 22;
	public static final int TYPE_NONE_ORDER_NO = 33;
	public static final int TYPE_ACC_ON = 44;
	public static final int TYPE_HANDBRAKE_OFF = 55;
	public static final int TYPE_DOOR_OPENED =66;
	public static final int TYPE_CHARGE_ON =77;
	public static final int TYPE_NET_CONNECT_FAILD =88;

	public static final int TYPE_OPEN_DOOR = 123;
	public static final int TYPE_OPEN_FAIL = 124;
	
	public static final int TYPE_CLOSE_DOOR = 321;
	public static final int TYPE_CLOSE_FAIL = 322;
	
	public void processDoorFaild(int type,int faildCode);
	
	public void processDoorSuccess(int type);
	
}
