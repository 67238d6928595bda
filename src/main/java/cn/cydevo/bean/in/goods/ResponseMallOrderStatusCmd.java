/*
 * Carries a msg list of MallOrderDetailStatus on BaseResponseCmd. setMsg keeps the given list
 * itself, and getMsg returns that same reference, which is null before any set.
 */
package cn.cydevo.bean.in.goods;

import cn.cydevo.bean.data.MallOrderDetailStatus;
import cn.cydevo.bean.in.BaseResponseCmd;

import java.util.List;

public class ResponseMallOrderStatusCmd extends BaseResponseCmd
{

    private List<MallOrderDetailStatus> msg;

    public List<MallOrderDetailStatus> getMsg()
    {
        return msg;
    }

    public void setMsg(List<MallOrderDetailStatus> msg)
    {
        this.msg = msg;
    }

}
