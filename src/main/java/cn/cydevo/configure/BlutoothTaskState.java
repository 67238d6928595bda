/*
 * Integer codes for the states of a Bluetooth door task: idle, door checks before opening or
 * closing, and the open and close actions.
 */
package cn.cydevo.configure;

public interface BlutoothTaskState {
	
	public static final int IDEL = 0; 
	public static final int OPEN_DOOR_CHECK = 1;
	public static final int CLOSE_DOOR_CHECK = 2;
	public static final int DO_OPEN_DOOR = 3;
	public static final int DO_CLOSE_DOOR = 4;
}
