/*
 * Records a scheduledId together with an int checkedSetsNums, each behind a getter and setter.
 */
package cn.cydevo.bean.data;

/**
 *
 * 预约发车信息
 */
public class Scheduleds {
    private String scheduledId;
    /**
     * Defaults to 0 when unset; no bound against the counts in ScheduledCars is enforced here.
     */
    private int checkedSetsNums;

    public int getCheckedSetsNums() {
        return checkedSetsNums;
    }

    public void setCheckedSetsNums(int checkedSetsNums) {
        this.checkedSetsNums = checkedSetsNums;
    }

    public String getScheduledId() {
        return scheduledId;
    }

    public void setScheduledId(String scheduledId) {
        this.scheduledId = scheduledId;
    }
}
