/*
 * Pairs with a Bluetooth device by address, then connects an RFCOMM socket in the background, logs
 * incoming bytes as hex, and can write text to the device. pair stores the default adapter and the
 * address, turns Bluetooth on if it is off, checks the address, and for an unbonded device sets
 * the PIN and starts bonding through BlueToothUtils. connection's task uses that stored adapter
 * and address, so pair must run first. The task reads until a read fails, then sends one Message
 * to the constructor's handler, with what set to 5 if connecting failed or 2 if a read failed.
 * sendMessageToDevice writes to the socket the task created.
 */
package cn.cydevo.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 连接蓝牙设备
 *
 */
public class ConnectRemoteDeviceUtil {

	private static final String TAG = "";
	/** 蓝牙适配器 */
	private BluetoothAdapter mBluetoothAdapter = null;
	private BluetoothDevice gRemoteDevice = null;
	private BluetoothDevice mRemoteDevice = null;
	private BluetoothSocket socket = null;
	/** 远程设备 */
	private BluetoothDevice device = null;

	/**
	 * Set by pair and read by the background task.
	 */
	private String mRemoteBlueToothAddress = "";

	private Handler mHandler;
	/**
	 * Filled on the worker thread and sent in onPostExecute. Each run obtains a fresh one.
	 */
	private Message mMessage;
	
	public ConnectRemoteDeviceUtil(Handler _handler){
		mHandler=_handler;
	}
	
	/**
	 * 开始连接
	 */

	readDataTask readDataTask;
	/**
	 * Starts a task unless one is still pending or running. A call after that task has ended
	 * starts a new one.
	 */
	public void connection() {
		if(readDataTask==null || readDataTask.getStatus()==AsyncTask.Status.FINISHED){
			readDataTask =new readDataTask();
			readDataTask.execute();
		}
	}

	/**
	 * 异步连接设备并读取数据
	 */
	private class readDataTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the main thread after doInBackground returns, so the handler gets one
			// message per run.
			mHandler.sendMessage(mMessage);
		}

		@Override
		protected Void doInBackground(Void... params) {

			mMessage = Message.obtain();
			// 实际设备对象
			device = mBluetoothAdapter
					.getRemoteDevice(mRemoteBlueToothAddress);
			
			try {
				// 配对的对象的socket
				socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
				MLog.e(TAG, "Socket努力连接\ufffd?..");
				// connect blocks until the link is up or an IOException is thrown.
				socket.connect();
			} catch (IOException e1) {
				// On a connect failure the task ends right away with what set to 5.
				mMessage.obj = "socket() Exception...";
				mMessage.what = 5;
				e1.printStackTrace();
				return null;
			}
			MLog.e(TAG, "努力打开 读取线程\ufffd?..");
			// Each positive read is copied into an array of exactly the bytes read, so a 3-byte
			// read gives a 3-element array.
			byte[] buffer = new byte[1024];
			InputStream mmInStream = null;
			try {
				mmInStream = socket.getInputStream();
			} catch (IOException e) {
				e.printStackTrace();
			}
			byte[] buf_data;
			while (true) {
				try {
					
					int bytes = mmInStream.read(buffer);
					if (bytes > 0) {
						buf_data = new byte[bytes];
						for (int i = 0; i < bytes; i++) {
							buf_data[i] = buffer[i];
						}

						MLog.e(TAG, "" + bytesToHexString(buf_data));
						bytesToHexString(buf_data);
					}
				} catch (IOException e) {
					// On a read failure the stream is closed, what is set to 2, and the loop ends,
					// which finishes the task.
					try {
						mmInStream.close();
					} catch (IOException ee) {
						ee.printStackTrace();
					}
					mMessage.obj = "socket() Exception...";
					mMessage.what = 2;
					break;
				}
			}
			return null;
		}
	}

	/**
	 * 手机和蓝牙配对验证（配对才能成功进行通信，首次配对），需在子线程中进行
	 * 
	 * @param _address
	 *            目标蓝牙地址
	 * @param pin
	 *            目标蓝牙配对密码
	 * @return 配对成功true，配对失败false
	 */
	public boolean pair(String _address, String pin) {
		// Stored for the later connection.
		mRemoteBlueToothAddress = _address;
		boolean result = false;
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		mBluetoothAdapter.cancelDiscovery();
		BluetoothDevice device = null;
		if (!mBluetoothAdapter.isEnabled()) {
			// enable only starts turning the adapter on, and returns without waiting.
			mBluetoothAdapter.enable();
		}
		if (!BluetoothAdapter.checkBluetoothAddress(mRemoteBlueToothAddress)) { // check bluetooth
			return false;
		}
		// 取到蓝牙地址 并尝试进行配对操作
		device = mBluetoothAdapter.getRemoteDevice(mRemoteBlueToothAddress);
		// An already-bonded device returns false, because result stays false. A true result means
		// only that the three pairing calls ran without throwing.
		if (device.getBondState() != BluetoothDevice.BOND_BONDED) {

			try {
				BlueToothUtils.setPin(device.getClass(), device, pin); // 手机和蓝牙采集器配对
				BlueToothUtils.createBond(device.getClass(), device);
				BlueToothUtils.cancelPairingUserInput(device.getClass(), device);
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	
    /**
     * Masks each byte to 0–255 and writes it as two lowercase hex digits, so {0x0A, 0xFF} gives
     * "0aff". Null or empty input returns null, not "".
     */
    public static String bytesToHexString(byte[] src){   
        StringBuilder stringBuilder = new StringBuilder("");   
        if (src == null || src.length <= 0) {   
            return null;   
        }   
        for (int i = 0; i < src.length; i++) {   
            int v = src[i] & 0xFF;   
            String hv = Integer.toHexString(v);   
            if (hv.length() < 2) {   
                stringBuilder.append(0);   
            }   
            stringBuilder.append(hv);   
        }   
        return stringBuilder.toString();   
    }   
	/**
	 * 蓝牙发送信息给连接设备
	 * 
	 * @return true发送成功，false发送失败
	 */
	public boolean sendMessageToDevice(String message) {
		boolean result = false;
		// Returns false when no socket exists yet. The text is encoded with the platform's default
		// charset.
		if(socket!=null){
		try {
			OutputStream os = socket.getOutputStream();
				os.write(message.getBytes());
				result = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		}
		return result;
	}

}
