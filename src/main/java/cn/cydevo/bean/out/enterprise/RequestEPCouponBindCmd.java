/*
 * Request to bind a coupon to an enterprise, holding the enterprise id and the voucherBh value.
 * Its single constructor sets the event code together with both values, and the setters can
 * replace either one later.
 */
package cn.cydevo.bean.out.enterprise;

import cn.cydevo.bean.out.BaseRequestCmd;

/**
 * 请求企业绑定优惠券
 */
public class RequestEPCouponBindCmd extends BaseRequestCmd {
    private String enterpriseId;
    private String voucherBh;

    public RequestEPCouponBindCmd(String enterpriseId, String voucherBh) {
        eventCode = "boring_person_request_binding_enterprise_coupon";
        this.enterpriseId = enterpriseId;
        this.voucherBh = voucherBh;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getVoucherBh() {
        return voucherBh;
    }

    public void setVoucherBh(String voucherBh) {
        this.voucherBh = voucherBh;
    }
}
