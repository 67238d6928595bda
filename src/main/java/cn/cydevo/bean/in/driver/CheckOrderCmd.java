/*
 * Order-check response extending BaseResponseCmd. Its msg list reuses CheckOrder.MsgEntity, so
 * both classes share one record shape.
 */
package cn.cydevo.bean.in.driver;

import cn.cydevo.bean.in.BaseResponseCmd;

import java.util.List;

/**
 * 订单校验
 */

public class CheckOrderCmd extends BaseResponseCmd {

    private List<CheckOrder.MsgEntity> msg;

    public List<CheckOrder.MsgEntity> getMsg() {
        return msg;
    }

    public void setMsg(List<CheckOrder.MsgEntity> msg) {
        this.msg = msg;
    }



}
