/*
 * Integer states for sending a command and waiting for its reply, with a helper that decides from
 * the state whether the command should be sent again.
 */
package cn.cydevo.configure;

public class CommandState {

	public static final int CMD_STATE_READY_TO_SEND = 0;

	public static final int CMD_STATE_WAIT_RECEIVE = 1;

	public static final int CMD_STATE_RETRY_SEND = 2;

	public static final int CMD_STATE_RETRY_SEND_MAX = 5;

	public static final int CMD_STATE_RECEIVED = 153;

	/**
	 * Returns true only for states strictly between CMD_STATE_WAIT_RECEIVE (1) and
	 * CMD_STATE_RETRY_SEND_MAX (5), so 2, 3 and 4 qualify while 0, 1, 5 and CMD_STATE_RECEIVED
	 * (153) do not.
	 */
	public static boolean isNeedRetrySendCMD(int commandState){
		if(commandState > CMD_STATE_WAIT_RECEIVE && commandState < CMD_STATE_RETRY_SEND_MAX){
			return true;
		}
		return false;
	}

}
