/*
 * Closes the car door over Bluetooth and reports the outcome to the registered door listener,
 * tagging every report with TYPE_CLOSE_DOOR. Only the connection-failure, close-failure and
 * close-success callbacks act. The open-door and dialog callbacks are empty, and incoming commands
 * are ignored.
 */
package cn.cydevo.process;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.interfaces.OnCarDoorProcessListener;

public class CloseDoorProcess extends DoorProcess {
	private static CloseDoorProcess instance = new CloseDoorProcess() ;
	public static synchronized CloseDoorProcess getInstance(){
		return instance ;
	}

	@Override
	public void processInputCommand(CommandData cmd) {
		
	}

	@Override
	public void onAppDestroy() {
		
	}

	@Override
	public void processOutputCommand(CommandData cmd) {
		// This instance is made the Bluetooth listener again on every send, not only in init,
		// before closeDoorAndCheckCar starts.
		bluetoothProcess.setBluetoothListener(this);
		bluetoothProcess.closeDoorAndCheckCar();
	}

	@Override
	public void showTipsDialog(String title, String msg) {
		
	}

	@Override
	public void dismissTipsDialog() {
		
	}

	@Override
	public void onOpenDoorBlutoothDeviceConnected() {
		
	}

	@Override
	public void onBlutoothDeviceConnecFailed() {
		if(doorListener != null){
			// 321: close-door event, 22: bluetooth connection error
			doorListener.processDoorFaild(OnCarDoorProcessListener.TYPE_CLOSE_DOOR, OnCarDoorProcessListener.TYPE_BLUETOOTH_CONNECT_FAILD);
		}
	}

	@Override
	public void openDoorFailed(int errorType) {
		
	}

	@Override
	public void closeDoorFailed(int errorType) {
		// The null check is needed because removeOnCarDoorProcessListener can clear the listener
		// at any time; the error type from Bluetooth is passed through as is.
		if(doorListener != null){
			doorListener.processDoorFaild(OnCarDoorProcessListener.TYPE_CLOSE_DOOR, errorType);
		}
	}

	@Override
	public void openDoorSucess() {
		
	}

	@Override
	public void closeDoorSucess() {
		if(doorListener != null){
			doorListener.processDoorSuccess(OnCarDoorProcessListener.TYPE_CLOSE_DOOR);
		}
	}

}
