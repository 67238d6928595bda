/*
 * Reads text from an already-connected Bluetooth socket on a background thread and passes the
 * XZYDOBD singleton to a listener whenever its readCommandOBD accepts the buffered text. readData
 * sets the shared BluetoothProcess.isReceverRunning flag once the input stream is open and loops
 * only while the flag stays true, so other code can end the loop by clearing it. After the loop
 * ends, or when no socket was given, the flag is cleared and the listener is told the socket
 * disconnected.
 */
package cn.cydevo.utils;

import android.bluetooth.BluetoothSocket;
import android.os.AsyncTask;

import cn.cydevo.interfaces.GetDataFromBluetoothListener;
import cn.cydevo.process.BluetoothProcess;
import cn.cydevo.xzyd.XZYDOBD;

import java.io.IOException;
import java.io.InputStream;

public class GetDataFromBluetoothTask extends AsyncTask<Void, String, Integer> {
	private GetDataFromBluetoothListener mListener;
	private XZYDOBD obd = XZYDOBD.getInstance();
	private BluetoothSocket bluetooth_socket;
    public GetDataFromBluetoothTask(GetDataFromBluetoothListener mListener,BluetoothSocket socket) {
        this.mListener = mListener;
        this.bluetooth_socket = socket;
    }
    
    

    @Override
    protected Integer doInBackground(Void... params) {
    	readData();
        return null;
    }
    
    void readData() {
		// Cleared first so that the loop runs only if the stream below is obtained.
		BluetoothProcess.isReceverRunning = false;
		int bytes = 0;
		byte[] buffer = new byte[1024];
		StringBuffer append= new StringBuffer();
		if (bluetooth_socket != null) {
			MLog.e("GetDataFromBluetoothTask----->start");

			InputStream mInStream = null;

			try {
				MLog.e("GetDataFromBluetoothTask-->bluetooth_socket.getInputStream");
				mInStream = bluetooth_socket.getInputStream();
				if(mInStream != null){
					BluetoothProcess.isReceverRunning = true;

					if(mListener != null){
						mListener.onReceverTaskRunning();
					}
				}else{
					BluetoothProcess.isReceverRunning = false;
				}

			} catch (IOException e) {
				e.printStackTrace();
			}

			while (BluetoothProcess.isReceverRunning && mInStream!= null) {
				try {
					// Polls available() before reading. It sleeps 20 ms after data and 500 ms when
					// idle, so a cleared flag ends the loop within about half a second.
					if ( mInStream.available() > 0) {
						buffer = new byte[1024];
						bytes = mInStream.read(buffer);
						if (bytes > 0) {
							byte[] buf_data = new byte[bytes];
							for (int i = 0; i < bytes; i++) {
								buf_data[i] = buffer[i];
							}
							String buf = new String(buf_data);

							// A chunk containing "in" restarts the buffer from that point, so
							// "xxin12" leaves "in12". Other chunks are appended.
							if(buf.contains("in")){
								append.setLength(0);
								int index = buf.indexOf("in");
								String cutLine = buf;
								if(index > 0){
									cutLine = buf.substring(index);
								}
								append.append(cutLine);
	
							}else{
								append.append(buf);
							}
							
							// The whole buffer is offered again after every read, so text split
							// across reads can be accepted once later parts arrive. Accepted text
							// clears the buffer.
							if(obd.readCommandOBD(append.toString())){
								MLog.e("Bluetooth Receiver Sucess ->:"+append.toString());
	
								if(mListener != null){
									mListener.onGetDataFromBluetooth(obd);
								}
								
								append.setLength(0);
							}else{
								MLog.d("Bluetooth Receiver need append ->:"+append.toString());
							}
							MLog.d("bytes = " + bytes);

						}

						Thread.sleep(20);
					} else {
						Thread.sleep(500);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any error, including an interrupted sleep, clears the flag and ends the
					// loop.
					BluetoothProcess.isReceverRunning = false;
				}
			}
		}
		BluetoothProcess.isReceverRunning = false;
		if(mListener != null){
			mListener.onSocketDisconnected();
		}

	}

}
