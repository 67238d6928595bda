/*
 * Looks up three BluetoothDevice pairing methods by name on the given class, invokes them on the
 * device and unboxes their Boolean results. Any reflection exception, such as
 * NoSuchMethodException, goes straight to the caller.
 */
package cn.cydevo.utils;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * 蓝牙配对工具：通过反射调用 BluetoothDevice 的配对方法（部分系统版本上这些方法是隐藏的）。
 * 方法不存在或调用失败时抛出异常，由调用方处理。
 */
public class BlueToothUtils {

	/**
	 * 设置配对密码
	 */
	public static boolean setPin(Class<? extends BluetoothDevice> btClass, BluetoothDevice btDevice,
			String pin) throws Exception {
		// getDeclaredMethod finds only methods declared on btClass itself, not inherited ones,
		// unlike the getMethod lookups below. A btClass that does not itself declare setPin
		// therefore throws NoSuchMethodException.
		Method setPinMethod = btClass.getDeclaredMethod("setPin", new Class[] { byte[].class });
		// The PIN is passed as bytes in the platform default charset.
		Boolean returnValue = (Boolean) setPinMethod.invoke(btDevice, new Object[] { pin.getBytes() });
		return returnValue.booleanValue();
	}

	/**
	 * 发起配对
	 */
	public static boolean createBond(Class<? extends BluetoothDevice> btClass, BluetoothDevice btDevice)
			throws Exception {
		Method createBondMethod = btClass.getMethod("createBond");
		Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);
		return returnValue.booleanValue();
	}

	/**
	 * 取消配对时的用户输入（不弹出配对对话框）
	 */
	public static boolean cancelPairingUserInput(Class<? extends BluetoothDevice> btClass,
			BluetoothDevice btDevice) throws Exception {
		Method cancelMethod = btClass.getMethod("cancelPairingUserInput");
		Boolean returnValue = (Boolean) cancelMethod.invoke(btDevice);
		return returnValue.booleanValue();
	}
}
