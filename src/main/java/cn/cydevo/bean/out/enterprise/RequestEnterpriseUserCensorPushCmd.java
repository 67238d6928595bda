/*
 * Command for a server push of an enterprise user awaiting audit; only the event code is set.
 */
package cn.cydevo.bean.out.enterprise;

import cn.cydevo.bean.out.BaseRequestCmd;

public class RequestEnterpriseUserCensorPushCmd extends BaseRequestCmd {

    public RequestEnterpriseUserCensorPushCmd() {
        eventCode = "server_push_enterprise_user_for_censor";
    }

}
