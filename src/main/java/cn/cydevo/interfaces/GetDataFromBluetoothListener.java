/*
 * Callback for XZYDOBD data read over Bluetooth, plus disconnect and receiver-running notices.
 */
package cn.cydevo.interfaces;

import cn.cydevo.xzyd.XZYDOBD;

public interface GetDataFromBluetoothListener {
	public void onGetDataFromBluetooth(XZYDOBD xzydobd);
	
	public void onSocketDisconnected();
	
	public void onReceverTaskRunning();
}
