/*
 * Base for door commands that run over Bluetooth. It wires the shared BluetoothProcess to the
 * subclass during init and holds a single door listener that subclasses notify.
 */
package cn.cydevo.process;

import android.content.Context;

import cn.cydevo.interfaces.OnCarDoorProcessListener;

public abstract class DoorProcess extends BaseProcess implements BluetoothProcess.BluetoothListener{
	protected BluetoothProcess bluetoothProcess ;
	protected OnCarDoorProcessListener doorListener ;
	@Override
	public synchronized BaseProcess init(Context context) {
		// Bluetooth is initialized and this instance registered as its listener before BaseProcess
		// init runs.
		bluetoothProcess = BluetoothProcess.getInstance();
		bluetoothProcess.init(context);
		bluetoothProcess.setBluetoothListener(this);
		return super.init(context);
	}
	
	public OnCarDoorProcessListener getOnCarDoorProcessListener() {
		return doorListener;
	}

	public void setOnCarDoorProcessListener(OnCarDoorProcessListener doorListener) {
		this.doorListener = doorListener;
	}
	public synchronized void removeOnCarDoorProcessListener(OnCarDoorProcessListener mListener) {
		if(mListener != null && doorListener != null){
			// Matching is by class name, so any instance of the same listener class clears it,
			// while a listener of another class leaves it set.
			if(mListener.getClass().getName().equals(doorListener.getClass().getName())){
				doorListener = null;
			}
		}
	}
}
