/*
 * Asks for a goods item's list of detail images by goodsId and screen type, under a fixed
 * eventCode.
 */
package cn.cydevo.bean.out.goods;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.out.BaseRequestCmd;

/**
 * 请求商品详情图片列表指令
 */
public class RequestGoodsImgsInfoListCmd extends BaseRequestCmd {
    private String goodsId;
    private String screenType;

    /**
     * Captures MyApplication.screenType once, at construction, so later changes to that static
     * field do not affect this instance.
     */
    public RequestGoodsImgsInfoListCmd(String goodsid) {
        this.eventCode = "boring_person_request_goods_detail_imgs_info";
        goodsId = goodsid;
        screenType = MyApplication.screenType;
    }

    /**
     * Unlike the one-arg form, this leaves screenType null as well as goodsId, so callers must set
     * both.
     */
    public RequestGoodsImgsInfoListCmd() {
        this.eventCode = "boring_person_request_goods_detail_imgs_info";
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getScreenType() {
        return screenType;
    }

    public void setScreenType(String screenType) {
        this.screenType = screenType;
    }


}
