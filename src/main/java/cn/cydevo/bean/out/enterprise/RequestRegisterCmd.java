/*
 * Enterprise fast registration: it keeps every field of the fast-register request and adds
 * enterprise name, address and contact number. The implicit parent constructor runs first, so the
 * event code set here replaces the parent's. The three new fields start null until set.
 */
package cn.cydevo.bean.out.enterprise;

import cn.cydevo.bean.out.RequestFastRegisterCmd;

/**
 * 企业快速注册：在快速注册（手机号、密码、区域码）之外带上企业信息
 */
public class RequestRegisterCmd extends RequestFastRegisterCmd {
    private String enterpriseName;
    private String address;
    private String contactNumber;

    public RequestRegisterCmd() {
        eventCode = "boring_person_request_fast_register_with_enterprise";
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
