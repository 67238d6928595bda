/*
 * Enterprise coupon list request. The constructor fixes a literal event code and stores the
 * enterprise id, the only field this class adds to the request base.
 */
package cn.cydevo.bean.out.enterprise;

import cn.cydevo.bean.out.BaseRequestCmd;

/**
 * 请求企业代金券列表
 */
public class RequestEPCouponListCmd extends BaseRequestCmd {
    private String enterpriseId;

    public RequestEPCouponListCmd(String enterpriseId) {
        eventCode = "boring_person_request_enterprise_coupons_list";
        this.enterpriseId = enterpriseId;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }
}
