/*
 * Request for enterprise management info; it adds no fields, only the event code.
 */
package cn.cydevo.bean.out.enterprise;

import cn.cydevo.bean.out.BaseRequestCmd;

/**
 * 请求企业管理信息
 */

public class RequestCheckInfoCmd extends BaseRequestCmd {
    public RequestCheckInfoCmd() {
        this.eventCode = "lazy_person_request_enterprise_manage_info";
    }
}
