/*
 * Wraps one int, reportDelay, for a driver's boarding confirmation; it reads 0 until set.
 */
package cn.cydevo.bean.data.driver;

/**
 * 司机端 确认上车数据
 */

public class DriverConfirmAboardInfo {
    private int reportDelay;

    public int getReportDelay() {
        return reportDelay;
    }

    public void setReportDelay(int reportDelay) {
        this.reportDelay = reportDelay;
    }
}
