package cn.cydevo.bean.data.enterprise;

import cn.cydevo.bean.data.CouponInfoData;

/**
 * 企业优惠券，内容与个人优惠券 CouponInfoData 相同
 */
public class EPCouponInfoData extends CouponInfoData {

}
