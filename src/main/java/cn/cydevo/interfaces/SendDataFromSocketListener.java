/*
 * Reports how a socket send ended: completion with the resulting CommandData, or an error.
 */
package cn.cydevo.interfaces;

import cn.cydevo.bean.data.CommandData;

public interface SendDataFromSocketListener {
	/**
	 * 发送完毕，返回通用命令包
	 */
	public void onSendDataFromSocketComplete(CommandData commandData);
	
	/**
	 * 响应出错
	 */
	public void onSendDataFromSocketError();
}
