/*
 * Describes one scheduled entry with a time string, an id and two int counts, maxSetsNums and
 * availableSetsNums.
 */
package cn.cydevo.bean.data;

public class ScheduledCars {
    private String scheduledTime;
    private String scheduledId;
    /**
     * Both counts default to 0, and nothing here keeps availableSetsNums at or below maxSetsNums,
     * so readers cannot rely on that order.
     */
    private int maxSetsNums;
    private int availableSetsNums;

    public int getAvailableSetsNums() {
        return availableSetsNums;
    }

    public void setAvailableSetsNums(int availableSetsNums) {
        this.availableSetsNums = availableSetsNums;
    }

    public int getMaxSetsNums() {
        return maxSetsNums;
    }

    public void setMaxSetsNums(int maxSetsNums) {
        this.maxSetsNums = maxSetsNums;
    }

    public String getScheduledId() {
        return scheduledId;
    }

    public void setScheduledId(String scheduledId) {
        this.scheduledId = scheduledId;
    }

    public String getScheduledTime() {
        return scheduledTime;
    }

    public void setScheduledTime(String scheduledTime) {
        this.scheduledTime = scheduledTime;
    }


}
