/*
 * Asks for one goods item's detail info, pairing the goodsId with the screen type read from
 * MyApplication.screenType. Both constructors copy that static value when the object is built, so
 * a later change to MyApplication.screenType does not reach an existing instance. setScreenType
 * can override the copied value.
 */
package cn.cydevo.bean.out.goods;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.out.BaseRequestCmd;

/**
 * 请求商品详情指令
 */
public class RequestGoodsDetailsInfoBiggerCmd extends BaseRequestCmd {
    private String screenType;
    private String goodsId;

    public RequestGoodsDetailsInfoBiggerCmd(String goodsid) {
        this.eventCode = "boring_person_request_biger_goods_detail_info";
        goodsId = goodsid;
        screenType = MyApplication.screenType;
    }

    public RequestGoodsDetailsInfoBiggerCmd() {
        this.screenType = MyApplication.screenType;
        this.eventCode = "boring_person_request_biger_goods_detail_info";
    }

    public String getScreenType() {
        return screenType;
    }

    public void setScreenType(String screenType) {
        this.screenType = screenType;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
