/*
 * Callback for each incoming CommandData from a socket, plus disconnect and receiver-running
 * notices.
 */
package cn.cydevo.interfaces;

import cn.cydevo.bean.data.CommandData;

public interface GetDataFromSocketListener {
	void onGetDataFromSocket(CommandData inCmd);
	
	public void onSocketDisconnected();
	
	public void onReceverTaskRunning();
}
