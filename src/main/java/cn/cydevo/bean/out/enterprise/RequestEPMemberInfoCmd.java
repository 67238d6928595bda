/*
 * Holds an enterprise member's user id, name and rank as strings with plain accessors. Unlike the
 * other commands here, it sets no event code and has only the implicit no-argument constructor.
 * All three fields therefore start null, and eventCode stays whatever BaseRequestCmd gives it.
 */
package cn.cydevo.bean.out.enterprise;

import cn.cydevo.bean.out.BaseRequestCmd;

/**
 * 企业成员信息
 */
public class RequestEPMemberInfoCmd extends BaseRequestCmd {
    private String enterpriseUserId;
    private String enterpriseUserName;
    private String enterpriseUserRank;

    public String getEnterpriseUserId() {
        return enterpriseUserId;
    }

    public void setEnterpriseUserId(String enterpriseUserId) {
        this.enterpriseUserId = enterpriseUserId;
    }

    public String getEnterpriseUserRank() {
        return enterpriseUserRank;
    }

    public void setEnterpriseUserRank(String enterpriseUserRank) {
        this.enterpriseUserRank = enterpriseUserRank;
    }

    public String getEnterpriseUserName() {
        return enterpriseUserName;
    }

    public void setEnterpriseUserName(String enterpriseUserName) {
        this.enterpriseUserName = enterpriseUserName;
    }
}
