/*
 * Paged request for nearby special cars. The constructor supplies every field together with the
 * EventCodes event code, so callers can build and send it in one step.
 */
package cn.cydevo.bean.out.vehicle;

import cn.cydevo.bean.out.BaseRequestCmd;
import cn.cydevo.configure.EventCodes;

/**
 * 请求附近专车列表指令
 */
public class RequestSpecialCarListCmd extends BaseRequestCmd {
    private String gps; // 当前位置 "经度,纬度"
    private double instance; // 搜索范围
    private int page;
    private String platform;
    private int size;

    /**
     * Parameter order is gps, instance, page, platform, size, and the platform string sits between
     * the two int paging values. For example, page 1 with size 20 is written as (gps, instance, 1,
     * platform, 20).
     */
    public RequestSpecialCarListCmd(String gps, double instance, int page, String platform, int size) {
        this.eventCode = EventCodes.REQUEST_SPECIAL_CAR_LIST;
        this.gps = gps;
        this.instance = instance;
        this.page = page;
        this.platform = platform;
        this.size = size;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public double getInstance() {
        return instance;
    }

    public void setInstance(double instance) {
        this.instance = instance;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
