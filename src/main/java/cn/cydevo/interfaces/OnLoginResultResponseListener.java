/*
 * Receives a login attempt's outcome as a success flag plus message.
 */
package cn.cydevo.interfaces;

public interface OnLoginResultResponseListener {
	public void loginResultResponse(boolean isSuccess, String message);
	
}
