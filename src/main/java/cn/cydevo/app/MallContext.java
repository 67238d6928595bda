/*
 * Holds shopping state shared across screens (goods chosen for an order, delivery addresses and an
 * ad) on one instance.
 */
package cn.cydevo.app;

import cn.cydevo.bean.data.AdInfo;
import cn.cydevo.bean.data.CartGoodsInfo;
import cn.cydevo.bean.data.DeliveryAddress;

import java.util.ArrayList;
import java.util.List;

public class MallContext {
    private static MallContext instance = new MallContext();
    public List<CartGoodsInfo> toOrderGoods = new ArrayList<CartGoodsInfo>();
    public DeliveryAddress deliveryAddressFrom;
    public AdInfo adInfo;
    public DeliveryAddress mDeliveryAddress = new DeliveryAddress();
    /**
     * The instance is created when the class loads, so every caller gets the same object and reads
     * and writes its public fields directly.
     */
    public static  synchronized MallContext getInstance() {
        return instance;
    }
}
