/*
 * Callback for a command's response, a send timeout carrying the outgoing command, or no network.
 */
package cn.cydevo.interfaces;

import cn.cydevo.bean.data.CommandData;

public interface OnCommandResponseListener {
	public void onCmdResponse(CommandData data);
	
	public void onCommandSendTimeOut(CommandData outData);
	
	/**
	 * 网络未连接
	 */
	public void onNetWorkNotAvailable();
}
