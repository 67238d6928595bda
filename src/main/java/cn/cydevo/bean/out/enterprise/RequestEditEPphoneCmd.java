/*
 * Request to edit an enterprise's contact number, holding the enterprise id and the new number as
 * text. Its single constructor sets the event code along with both values, and no format check is
 * made on the number here.
 */
package cn.cydevo.bean.out.enterprise;

import cn.cydevo.bean.out.BaseRequestCmd;

/**
 * 修改联系电话
 */
public class RequestEditEPphoneCmd extends BaseRequestCmd {
    private String enterpriseId;
    private String contactNumber;

    public RequestEditEPphoneCmd(String enterpriseId, String contactNumber) {
        eventCode = "boring_person_request_edit_enterprise_contactnumber";
        this.enterpriseId = enterpriseId;
        this.contactNumber = contactNumber;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }
}
