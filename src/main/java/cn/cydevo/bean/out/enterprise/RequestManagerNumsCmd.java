/*
 * Parameterless request whose only content is the EventCodes event code, so sending it needs no
 * setters.
 */
package cn.cydevo.bean.out.enterprise;

import cn.cydevo.bean.out.BaseRequestCmd;
import cn.cydevo.configure.EventCodes;

/**
 * 请求企业成员数和待审核数
 */
public class RequestManagerNumsCmd extends BaseRequestCmd {

    public RequestManagerNumsCmd() {
        eventCode = EventCodes.REQUEST_ENTERPRICE_MANAGE_NUM_INFO;
    }
}
