/*
 * A response wrapper that adds to BaseResponseCmd a list of CheckOrder.MsgEntity rows, stored and
 * returned as the same list reference.
 */
package cn.cydevo.bean.in.driver;

import cn.cydevo.bean.in.BaseResponseCmd;

import java.util.List;

/**
 * 返回数据包
 */

public class ResponseCheckOrderCmd extends BaseResponseCmd {

   private List<CheckOrder.MsgEntity> msg;

    public List<CheckOrder.MsgEntity> getMsg() {
        return msg;
    }

    public void setMsg(List<CheckOrder.MsgEntity> msg) {
        this.msg = msg;
    }
}
