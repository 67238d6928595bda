/*
 * Handles Apache MINA session events for the same command protocol as GetDataFromSocketTask: each
 * received message's text is split at "qwerty" markers, each piece is parsed as JSON, and pieces
 * with a non-blank eventCode go to the listener as CommandData. sessionOpened tells the listener
 * onReceverTaskRunning, while idle, close and sent events are only logged. Exceptions from parsing
 * propagate out of messageReceived to MINA.
 */
package cn.cydevo.utils;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.interfaces.GetDataFromSocketListener;

import java.io.IOException;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.json.JSONException;
import org.json.JSONObject;

public class MinaReadDataHandler extends IoHandlerAdapter {
    private GetDataFromSocketListener mListener;

    /**
     * Buffer for assembling one command; it is reset before each command, so nothing in it
     * outlives one processInputCommandLine call.
     */
    private StringBuffer sb=new StringBuffer();
	
    public MinaReadDataHandler(GetDataFromSocketListener mListener) {
        this.mListener = mListener;
    }
    
    
    @Override
    public void sessionOpened(IoSession session) throws Exception {
    	  super.sessionOpened(session);
    	  MLog.e("sessionOpened::");
    	  if (mListener != null)
              mListener.onReceverTaskRunning();
    }
    
    
    @Override
    public void sessionIdle(IoSession session, IdleStatus status)
    		throws Exception {
    	super.sessionIdle(session, status);
    	MLog.e("sessionIdle:"+status.toString());
    }
    
    
    @Override
    public void sessionClosed(IoSession session) throws Exception {
    	super.sessionClosed(session);
    	MLog.e("sessionClosed:");
    }
    
    
    @Override
    public void messageSent(IoSession session, Object message) throws Exception {
    	if(message!=null){
    	    MLog.e("messageSent::"+message.toString());
    	}
    	super.messageSent(session, message);
    }
    
    @Override
    public void messageReceived(IoSession session, Object message)
    		throws Exception {
    	MLog.e("messageReceived::---");
    	if(message!=null){
    		MLog.e("messageReceived::"+message.toString());
    		// The superclass handler runs before the text is split, and only for non-null
    		// messages.
    		super.messageReceived(session, message);
    		readStringCmd(message.toString());
    	}
    }
    
    
    //读取服务器端发来的系列信息命令
    private void readStringCmd(String outstr) throws IOException, InterruptedException {
        String lastrs=null;
        String cutend=null;
        
		MLog.d("MinaReadDataHandler:Recever package::" + outstr);
		do{
			if(outstr!=null&&outstr.length()>0)
			{
				// Example: for {"a":1}qwerty{"b":2}qwerty the first pass sends {"a":1}, the second
				// sends {"b":2}, and the marker at the very end leaves nothing, so the loop stops.
				int index=outstr.indexOf("qwerty");
				if(index!=-1){
					sb.setLength(0);
					if(lastrs!=null)sb.append(lastrs);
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
					// Text with no marker is kept in lastrs; cutend being null then ends the loop.
					lastrs=outstr;
					outstr = null;
					cutend=null;
					}
				}
			}while(cutend!=null);
	}
    
    private void processInputCommandLine(String commandLine) {
        // Same rules as the socket task: blank text is ignored, and text that is not JSON, lacks
        // eventCode, or has a blank eventCode value is only logged.
        if (commandLine != null && !commandLine.trim().equals("")) {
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
                            MLog.e("服务器提了一个问题:", commandLine);
                        }
                    }
                } else {
                    MLog.e("服务器提了一个问题:", commandLine);
                }
            } catch (JSONException e) {
                MLog.e("服务器提了一个问题:", commandLine);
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
