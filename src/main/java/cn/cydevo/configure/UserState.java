/*
 * String values for a member's stage of car use, with a check for the stages that need a revival.
 */
package cn.cydevo.configure;

import cn.cydevo.utils.ArrayUtils;

/**
 * 会员状态
 */
public class UserState {
	public static final String User_Status_Ready = "ready";
	public static final String User_Status_Ordered = "ordered";
	public static final String User_Status_UseCar = "useCar";
	public static final String User_Status_Return = "return";
    public static final String User_Status_Finish = "finish";
    public static final String User_Status_Experience = "experience";// 体验

	private static final String[] neetRevivalStates = new String[] {
			User_Status_Ordered,
			User_Status_UseCar,
			User_Status_Return
	};

	/**
	 * Passes membership over "ordered", "useCar" and "return" to ArrayUtils.contains; "ready",
	 * "finish" and "experience" are not listed.
	 */
	public static boolean isNeetRevival(String state) {
		return ArrayUtils.contains(neetRevivalStates, state);
	}
}
