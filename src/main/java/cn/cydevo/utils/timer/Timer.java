/*
 * Schedules repeated callbacks with a Handler. start posts tick after delay. Each tick counts,
 * calls onTimer, and then either reposts itself or, at the repeat limit, stops and calls
 * onTimerComplete. stop, reset and close remove any pending tick, and running decides whether a
 * tick still fires or reposts.
 */
package cn.cydevo.utils.timer;

import android.os.Handler;
import android.os.Looper;

/**
 * 定时器：start 后每隔 delay 毫秒回调一次 onTimer；repeatCount 大于 0 时回调满 repeatCount 次后停止并回调
 * onTimerComplete，为 0 时一直重复到 stop/close。回调在创建定时器的线程（有 Looper 时，否则主线程）上执行。
 */
public class Timer {

	private final TimerListener listener;
	private final Handler handler;
	private long delay;
	private int repeatCount;
	private int currentCount = 0;
	private volatile boolean running = false;

	private final Runnable tick = new Runnable() {

		@Override
		public void run() {
			// A tick already taken from the queue after stop does nothing.
			if (!running) {
				return;
			}
			currentCount++;
			listener.onTimer(Timer.this);
			// onTimer 里可能已经 stop/close 了
			if (!running) {
				return;
			}
			// With repeatCount 3, ticks after one, two and three delays call onTimer; after the
			// third, currentCount is 3 and onTimerComplete follows. Stopping at count 2 and
			// starting again gives one more tick and then completion.
			if (repeatCount > 0 && currentCount >= repeatCount) {
				running = false;
				handler.removeCallbacks(this);
				listener.onTimerComplete(Timer.this);
			} else {
				// onTimer 里可能已经 reset 过，先去掉再排下一次
				handler.removeCallbacks(this);
				handler.postDelayed(this, delay);
			}
		}
	};

	public Timer(TimerListener listener, long delay) {
		this(listener, delay, 0);
	}

	public Timer(TimerListener listener, long delay, int repeatCount) {
		this.listener = listener;
		this.delay = delay;
		this.repeatCount = repeatCount;
		Looper looper = Looper.myLooper();
		// If this thread has no looper, the callbacks run on the main thread instead.
		handler = new Handler(looper != null ? looper : Looper.getMainLooper());
	}

	/**
	 * 开始计时，已在运行时不做处理
	 */
	public synchronized void start() {
		if (!running) {
			running = true;
			// Removes any pending tick so that only one is ever queued.
			handler.removeCallbacks(tick);
			handler.postDelayed(tick, delay);
		}
	}

	/**
	 * 停止计时，计数保留
	 */
	public synchronized void stop() {
		running = false;
		handler.removeCallbacks(tick);
	}

	/**
	 * 重新设置间隔并清零计数；正在运行时从现在起重新计时
	 */
	public void reset(long delay) {
		reset(delay, repeatCount);
	}

	public synchronized void reset(long delay, int repeatCount) {
		this.delay = delay;
		this.repeatCount = repeatCount;
		// Clears the count so that repeatCount applies afresh.
		currentCount = 0;
		handler.removeCallbacks(tick);
		if (running) {
			handler.postDelayed(tick, delay);
		}
	}

	/**
	 * 停止计时并清零计数
	 */
	public synchronized void close() {
		stop();
		currentCount = 0;
	}

	public boolean isRunning() {
		return running;
	}
}
