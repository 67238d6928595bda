package cn.cydevo.utils.timer;

/**
 * Timer 的回调
 */
public interface TimerListener {

	/**
	 * 每到一次间隔时调用
	 */
	public void onTimer(Timer timer);

	/**
	 * 设置了重复次数时，最后一次 onTimer 之后调用
	 */
	public void onTimerComplete(Timer timer);
}
