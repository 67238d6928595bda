/*
 * Carries a msg list of EPCouponInfoData on BaseResponseCmd. setMsg keeps the caller's own list,
 * so later changes to it show through getMsg.
 */
package cn.cydevo.bean.in.enterprise;

import cn.cydevo.bean.data.enterprise.EPCouponInfoData;
import cn.cydevo.bean.in.BaseResponseCmd;

import java.util.List;

public class ResponseEPCouponListCmd extends BaseResponseCmd
{

    private List<EPCouponInfoData> msg;

    public List<EPCouponInfoData> getMsg()
    {
        return msg;
    }

    public void setMsg(List<EPCouponInfoData> msg)
    {
        this.msg = msg;
    }
    
}
