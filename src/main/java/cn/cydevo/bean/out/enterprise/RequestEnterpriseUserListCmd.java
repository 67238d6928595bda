/*
 * Request for an enterprise's employee list, with the enterprise id filled in by its setter. The
 * device-id constructor and the empty one set the same event code, and neither of them sets
 * enterpriseId.
 */
package cn.cydevo.bean.out.enterprise;

import cn.cydevo.bean.out.BaseRequestCmd;

/**
 * 请求企业员工列表
 */
public class RequestEnterpriseUserListCmd extends BaseRequestCmd {
    private String enterpriseId;
    public RequestEnterpriseUserListCmd(String equipmentId){
        this.equipmentId = equipmentId;
        eventCode = "boring_person_request_enterprise_user_list";
    }
    public RequestEnterpriseUserListCmd(){
        eventCode = "boring_person_request_enterprise_user_list";
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }
}
