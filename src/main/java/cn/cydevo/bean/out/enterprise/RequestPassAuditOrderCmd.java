/*
 * Request to audit enterprise orders, holding the enterprise id, an isCheckOut flag as a string
 * and a list of OrderNo entries. The only constructor sets the event code and all three fields
 * together.
 */
package cn.cydevo.bean.out.enterprise;

import cn.cydevo.bean.data.OrderNo;
import cn.cydevo.bean.out.BaseRequestCmd;

import java.util.List;

public class RequestPassAuditOrderCmd extends BaseRequestCmd {
    private String enterpriseId;
    private String isCheckOut;
    /**
     * The constructor and setter store the given list reference as is, so a null or empty list is
     * kept unchanged, and later changes the caller makes to the list show through this command.
     */
    private List<OrderNo> orderList;

    public RequestPassAuditOrderCmd(String enterpriseId, String isCheckOut, List<OrderNo> orderList) {
        eventCode = "boring_person_request_censor_enterprise_order";
        this.enterpriseId = enterpriseId;
        this.isCheckOut = isCheckOut;
        this.orderList = orderList;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getIsCheckOut() {
        return isCheckOut;
    }

    public void setIsCheckOut(String isCheckOut) {
        this.isCheckOut = isCheckOut;
    }

    public List<OrderNo> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderNo> orderList) {
        this.orderList = orderList;
    }
}
