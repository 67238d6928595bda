/*
 * Request to add an enterprise employee, holding the employee's name and phone. Both constructors
 * set the same event code; the empty one leaves name and phone null for the setters to fill.
 */
package cn.cydevo.bean.out.enterprise;

import cn.cydevo.bean.out.BaseRequestCmd;

/**
 * 请求添加企业员工
 */
public class RequestEnterpriseUserAddCmd extends BaseRequestCmd {
    private String enterpriseUserPhone;
    private String enterpriseUserName;

    public String getEnterpriseUserPhone() {
        return enterpriseUserPhone;
    }

    public void setEnterpriseUserPhone(String enterpriseUserPhone) {
        this.enterpriseUserPhone = enterpriseUserPhone;
    }

    public String getEnterpriseUserName() {
        return enterpriseUserName;
    }

    public void setEnterpriseUserName(String enterpriseUserName) {
        this.enterpriseUserName = enterpriseUserName;
    }

    /**
     * Takes the name first and the phone second, the reverse of the field order; both are strings,
     * so swapped arguments are not caught by the compiler.
     */
    public RequestEnterpriseUserAddCmd(String enterpriseUserName, String enterpriseUserPhone) {
        this.enterpriseUserPhone = enterpriseUserPhone;
        this.enterpriseUserName = enterpriseUserName;
        eventCode = "boring_person_request_add_enterprise_user";
    }
    public RequestEnterpriseUserAddCmd(){
        eventCode = "boring_person_request_add_enterprise_user";
    }
}
