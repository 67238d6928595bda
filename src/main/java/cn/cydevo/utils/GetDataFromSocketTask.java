/*
 * Runs on an AsyncTask background thread and polls a connected socket's input stream every 200 ms,
 * reading whatever bytes have arrived and cutting the text into commands at each "qwerty" marker.
 * Each complete command is parsed as JSON and, if it carries a non-blank eventCode, is wrapped in
 * a CommandData and handed to the listener. The static flag NSocketProcess.isReceverRunning is set
 * true once the stream is obtained, refreshed from the socket's state on every pass, and cleared
 * when the loop ends; SendDataFromSocketTask checks the same flag before writing. The listener
 * hears onReceverTaskRunning at start and onSocketDisconnected when the task ends.
 */
package cn.cydevo.utils;

import android.os.AsyncTask;
import android.util.Log;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.interfaces.GetDataFromSocketListener;
import cn.cydevo.process.NSocketProcess;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class Name:GetDataFromSocketTask
 * Class Description:获取Socket数据异步任务
 *
 */
public class GetDataFromSocketTask extends AsyncTask<Void, String, Integer> {

    private Socket socket;
    private GetDataFromSocketListener mListener;

    private InputStream mInput;

    // The part of a command that a read ended in, kept for the next read.
    private String lastrs=null;

    public GetDataFromSocketTask(GetDataFromSocketListener mListener, Socket socket) {
        this.mListener = mListener;
        this.socket = socket;
    }

    @Override
    protected Integer doInBackground(Void... arg0) {
        // Cleared first so that a send attempted before the stream is ready is refused by
        // SendDataFromSocketTask.
        NSocketProcess.isReceverRunning = false;
        MLog.e("NIOService:Start ReceverTask");
        StringBuffer sb=new StringBuffer();
        if (socket != null && socket.isConnected() && !socket.isClosed()) {
            try {
                mInput = socket.getInputStream();
                if (mInput != null) {
                    NSocketProcess.isReceverRunning = true;
                    if (mListener != null)
                        mListener.onReceverTaskRunning();
                } else {
                    NSocketProcess.isReceverRunning = false;
                }
                // The loop stops once the flag goes false, either from the socket check below or
                // from other code clearing it, such as a failed send.
                while (NSocketProcess.isReceverRunning && mInput != null) {
                    // Checking available() means the read below never blocks on an empty stream,
                    // so the connection state is re-checked on every pass.
                    if (mInput.available() > 0)
                    {
                        readStringCmd(sb);
                    }
                    NSocketProcess.isReceverRunning = socket != null && socket.isConnected() && !socket.isClosed();
                    Thread.sleep(200);
                }
                NSocketProcess.isReceverRunning = false;
                MLog.e("NIOService:socket disconnected");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached on every exit path, including a socket that was never connected and an
        // exception, so the listener always gets onSocketDisconnected.
        if (mListener != null)
            mListener.onSocketDisconnected();

        return null;
    }
    
    
    //读取服务器端发来的系列信息命令
    private void readStringCmd(StringBuffer sb) throws IOException, InterruptedException {
    	String outstr=null;
        String cutend=null;
        
    	// Reads only as many bytes as are available at this moment; a command spread over several
    	// reads is joined through lastrs.
    	byte[] buffer = new byte[mInput.available()];
		mInput.read(buffer);
    	outstr = new String(buffer);
		MLog.d("NIOService:Recever package::" + outstr);
		// Example: with lastrs holding {"a and input ":1}qwerty{"b, the first pass sends {"a":1}
		// and keeps {"b as the rest; the second pass finds no marker, stores {"b in lastrs and
		// ends.
		do{
			if(outstr!=null&&outstr.length()>0)
			{
				int index=outstr.indexOf("qwerty");
				if(index!=-1){
					// The buffer is reset for each command, so only lastrs and the text before
					// this marker form it.
					sb.setLength(0);
					if(lastrs!=null)sb.append(lastrs);
					lastrs=null;
					sb.append(outstr.substring(0,index));
					processInputCommandLine(sb.toString());
					Thread.sleep(10);
					// 6 is the length of "qwerty", so index now points just past the marker.
					index=index+6;
					if(index<outstr.length()){
						cutend=outstr.substring(index);
						outstr = cutend;
						} else {
							outstr = null;
							cutend=null;
						}
					} else {
					// Without a marker the whole remainder is appended to the pending fragment,
					// and cutend being null ends the loop.
					lastrs=lastrs==null?outstr:lastrs+outstr;
					outstr = null;
					cutend=null;
					}
				}
			}while(cutend!=null);
	}
    
    private void processInputCommandLine(String commandLine) {
        // Blank lines are ignored; text that is not JSON, lacks the text eventCode, or has a blank
        // eventCode value is only logged.
        if (commandLine != null && !commandLine.trim().equals("")) {
            Log.e("Received:", commandLine);
            try {
                JSONObject json = new JSONObject(commandLine);
                if (commandLine.contains("eventCode")) {
                    if (json != null) {
                        String eventCode = json.optString("eventCode");
                        if (eventCode != null && !eventCode.trim().equals("")) {
                            CommandData mData = new CommandData(commandLine);
                            mData.setEventCode(eventCode);
                            if (mListener != null)
                                mListener.onGetDataFromSocket(mData);
                        } else {
                            Log.e("服务器提了一个问题:", commandLine);
                        }
                    }
                } else {
                    Log.e("服务器提了一个问题:", commandLine);
                }
            } catch (JSONException e) {
                Log.e("服务器提了一个问题:", commandLine);
            }
        }
    }

    public GetDataFromSocketListener getGetDataFromSocketListener() {
        return mListener;
    }

    public void setGetDataFromSocketListener(GetDataFromSocketListener mListener) {
        this.mListener = mListener;
    }
}
