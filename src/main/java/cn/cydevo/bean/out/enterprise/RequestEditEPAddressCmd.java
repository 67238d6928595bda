/*
 * Request to change an enterprise's address. The constructor takes the enterprise id and the new
 * address and fixes the literal event code, so a built object needs no further setters.
 */
package cn.cydevo.bean.out.enterprise;

import cn.cydevo.bean.out.BaseRequestCmd;

/**
 * 修改企业地址
 */
public class RequestEditEPAddressCmd extends BaseRequestCmd {
    private String enterpriseId;
    private String address;

    public RequestEditEPAddressCmd(String enterpriseId, String address) {
        eventCode = "boring_person_request_edit_enterprise_address";
        this.enterpriseId = enterpriseId;
        this.address = address;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
