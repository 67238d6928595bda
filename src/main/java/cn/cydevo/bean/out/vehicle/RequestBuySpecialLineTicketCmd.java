/*
 * Carries a special line ticket purchase made up of a date tag, a route id and the chosen
 * Scheduleds list. Its eventCode uses the lazy_person prefix, unlike the boring_person codes on
 * the goods and payment requests.
 */
package cn.cydevo.bean.out.vehicle;

import cn.cydevo.bean.data.Scheduleds;
import cn.cydevo.bean.out.BaseRequestCmd;

import java.util.List;

/**
 * 购票指令
 */
public class RequestBuySpecialLineTicketCmd extends BaseRequestCmd {
    private String dateTag; // 日期标签
    private String routeId; // 每条路线的ID
    private List<Scheduleds> scheduleds;

    /**
     * All three values are required at creation because there is no no-arg constructor. The
     * Scheduleds list reference is stored without copying.
     */
    public RequestBuySpecialLineTicketCmd(String dateTag, String routeId, List<Scheduleds> scheduleds) {
        this.eventCode = "lazy_person_request_buy_special_line_ticket";
        this.dateTag = dateTag;
        this.routeId = routeId;
        this.scheduleds = scheduleds;
    }

    public String getDateTag() {
        return dateTag;
    }

    public void setDateTag(String dateTag) {
        this.dateTag = dateTag;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public List<Scheduleds> getScheduleds() {
        return scheduleds;
    }

    public void setScheduleds(List<Scheduleds> scheduleds) {
        this.scheduleds = scheduleds;
    }
}
