/*
 * Event asking for a new location fix. It carries an interval as a long, which is 10000 when the
 * no-argument constructor is used.
 */
package cn.cydevo.bean.event;

/**
 * 重新定位的Event,可以接受一个时间间隔参数
 */

public class ResetLocationEvent {

    private long interval = 10000;

    public ResetLocationEvent() {
    }

    public ResetLocationEvent(long mInterval) {
        this.interval = mInterval;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }
}
