/*
 * Enterprise registration request carrying name, address and contact number. The no-argument
 * constructor sets only the literal event code, so all three fields start null and are filled
 * through setters before sending.
 */
package cn.cydevo.bean.out.enterprise;

import cn.cydevo.bean.out.BaseRequestCmd;

/**
 * 请求注册企业信息
 */
public class RequestEPInfoRegisterCmd extends BaseRequestCmd {
    private String enterpriseName;
    private String address;
    private String contactNumber;

    public RequestEPInfoRegisterCmd() {
        eventCode = "boring_person_request_register_enterprise";
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }
}
