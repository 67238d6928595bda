/*
 * Request to change an enterprise's administrator, carrying the enterprise id, the current admin's
 * user id and password, and the new admin's user id. The only constructor takes all four values
 * and sets the event code, so no instance exists without them until a setter replaces one.
 */
package cn.cydevo.bean.out.enterprise;

import cn.cydevo.bean.out.BaseRequestCmd;

public class RequestChangeAdminCmd extends BaseRequestCmd {
    private String enterpriseId;
    private String oldEnterpriseUserId;
    private String oldEnterpriseAdminPwd;
    private String newEnterpriseUserId;

    /**
     * All four parameters are strings, so swapping the two user ids still compiles; the old id
     * comes second, its password third and the new id fourth.
     */
    public RequestChangeAdminCmd(String enterpriseId, String oldEnterpriseUserId, String oldEnterpriseAdminPwd, String newEnterpriseUserId) {
        eventCode = "boring_person_request_change_enterprise_admin";
        this.enterpriseId = enterpriseId;
        this.oldEnterpriseUserId = oldEnterpriseUserId;
        this.oldEnterpriseAdminPwd = oldEnterpriseAdminPwd;
        this.newEnterpriseUserId = newEnterpriseUserId;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getOldEnterpriseUserId() {
        return oldEnterpriseUserId;
    }

    public void setOldEnterpriseUserId(String oldEnterpriseUserId) {
        this.oldEnterpriseUserId = oldEnterpriseUserId;
    }

    public String getOldEnterpriseAdminPwd() {
        return oldEnterpriseAdminPwd;
    }

    public void setOldEnterpriseAdminPwd(String oldEnterpriseAdminPwd) {
        this.oldEnterpriseAdminPwd = oldEnterpriseAdminPwd;
    }

    public String getNewEnterpriseUserId() {
        return newEnterpriseUserId;
    }

    public void setNewEnterpriseUserId(String newEnterpriseUserId) {
        this.newEnterpriseUserId = newEnterpriseUserId;
    }
}
