/*
 * Request for the enterprise order list, defined by its event code alone and holding no fields of
 * its own.
 */
package cn.cydevo.bean.out.enterprise;

import cn.cydevo.bean.out.BaseRequestCmd;

public class RequestCheckAuditOrderCmd extends BaseRequestCmd {
    public RequestCheckAuditOrderCmd() {
        eventCode = "boring_person_request_enterprise_order_list";
    }
}
