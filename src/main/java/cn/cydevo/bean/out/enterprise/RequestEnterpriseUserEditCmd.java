/*
 * The implicit superclass constructor runs first, so the event code assigned here replaces
 * whatever the parent set. The three fields are then filled through inherited setters.
 */
package cn.cydevo.bean.out.enterprise;

/**
 * 请求修改企业员工，字段沿用 RequestEPMemberInfoCmd（员工 id、级别、姓名）
 */
public class RequestEnterpriseUserEditCmd extends RequestEPMemberInfoCmd {

    public RequestEnterpriseUserEditCmd(String enterpriseUserId, String enterpriseUserRank, String enterpriseUserName) {
        eventCode = "boring_person_request_edit_enterprise_user";
        setEnterpriseUserId(enterpriseUserId);
        setEnterpriseUserRank(enterpriseUserRank);
        setEnterpriseUserName(enterpriseUserName);
    }
}
