/*
 * Request for the list of enterprise users awaiting audit, carrying only its event code.
 */
package cn.cydevo.bean.out.enterprise;

import cn.cydevo.bean.out.BaseRequestCmd;

public class RequestCheckAuditCmd extends BaseRequestCmd {
    public RequestCheckAuditCmd(){
        this.eventCode = "boring_person_request_censor_enterprise_user_list";
    }
}
