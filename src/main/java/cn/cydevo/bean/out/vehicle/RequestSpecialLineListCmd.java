/*
 * Request for the special lines in one area. The constructor stores the area code and the
 * EventCodes event code, the only values this class adds.
 */
package cn.cydevo.bean.out.vehicle;

import cn.cydevo.bean.out.BaseRequestCmd;
import cn.cydevo.configure.EventCodes;

/**
 * 请求专线列表指令
 */
public class RequestSpecialLineListCmd extends BaseRequestCmd {
    private String areaCode;

    public RequestSpecialLineListCmd(String areaCode) {
        this.eventCode = EventCodes.REQUEST_SPECIAL_LINE_LIST;
        this.areaCode = areaCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
