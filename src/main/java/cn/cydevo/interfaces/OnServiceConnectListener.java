/*
 * Notifies listeners when a service connects and when it disconnects.
 */
package cn.cydevo.interfaces;

public interface OnServiceConnectListener {
	public void onServiceConnected();
	
	public void onServiceDisConnected();
}
