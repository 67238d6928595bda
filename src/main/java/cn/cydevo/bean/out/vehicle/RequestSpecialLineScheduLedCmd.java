/*
 * Requests the special line schedules for one route on one date tag. It takes the same String
 * pair, dateTag and routeId, as RequestBuySpecialLineTicketCmd, and its eventCode also uses the
 * lazy_person prefix.
 */
package cn.cydevo.bean.out.vehicle;

import cn.cydevo.bean.out.BaseRequestCmd;

/**
 * 请求专线班次指令
 */
public class RequestSpecialLineScheduLedCmd extends BaseRequestCmd {

    private  String dateTag; // 日期标签
    private  String routeId; // 每条路线的ID
    public RequestSpecialLineScheduLedCmd(String dateTag, String routeId) {
        this.dateTag = dateTag;
        this.routeId = routeId;
        this.eventCode = "lazy_person_request_special_line_scheduleds";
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
}
