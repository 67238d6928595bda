/*
 * Holds three status strings for a mall order (last edit time, status words and a title), with
 * setters declared before getters and no validation.
 */
package cn.cydevo.bean.data;

public class MallOrderDetailStatus {
    /**
     * The time stays a raw string; no format is parsed or checked here.
     */
    private String lastEditTime;
    private String statusWords;
    private String statusTitle;

    public void setLastEditTime(String lastEditTime) {
        this.lastEditTime = lastEditTime;
    }

    public void setStatusWords(String statusWords) {
        this.statusWords = statusWords;
    }

    public void setStatusTitle(String statusTitle) {
        this.statusTitle = statusTitle;
    }

    public String getLastEditTime() {
        return lastEditTime;
    }

    public String getStatusWords() {
        return statusWords;
    }

    public String getStatusTitle() {
        return statusTitle;
    }
}
