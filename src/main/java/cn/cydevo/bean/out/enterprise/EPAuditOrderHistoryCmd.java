/*
 * Request for the historical enterprise order list, carrying nothing beyond its event code and the
 * inherited fields.
 */
package cn.cydevo.bean.out.enterprise;

import cn.cydevo.bean.out.BaseRequestCmd;

/**
 * 请求历史审核单子
 */

public class EPAuditOrderHistoryCmd extends BaseRequestCmd {
    public EPAuditOrderHistoryCmd(){
        this.eventCode = "boring_person_request_old_enterprise_order_list";
    }
}
