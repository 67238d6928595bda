/*
 * Extends BaseResponseCmd with two int counts and a String msg, each set and read through plain
 * accessors, plus a toString that prints all three.
 */
package cn.cydevo.bean.in.enterprise;

import cn.cydevo.bean.in.BaseResponseCmd;

public class ResponseEnterpriceManageNumsCmd extends BaseResponseCmd
{

    /**
     * Both counts start at 0 and msg starts at null until their setters run.
     */
    private int enterpriseUserNums;
    private int pendingNums;
    private String msg;

    public void setEnterpriseUserNums(int enterpriseUserNums)
    {
        this.enterpriseUserNums = enterpriseUserNums;
    }

    public void setPendingNums(int pendingNums)
    {
        this.pendingNums = pendingNums;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public int getEnterpriseUserNums()
    {
        return enterpriseUserNums;
    }

    public int getPendingNums()
    {
        return pendingNums;
    }

    public String getMsg()
    {
        return msg;
    }

    @Override
    public String toString()
    {
        // Only msg is wrapped in single quotes. For example, 3, 1 and "ok" print as
        // enterpriseUserNums=3, pendingNums=1, msg='ok', and a null msg prints as msg='null'.
        return "ResponseEnterpriceManageNumsCmd{" + "enterpriseUserNums=" + enterpriseUserNums + ", pendingNums=" + pendingNums + ", msg='" + msg + '\'' + '}';
    }
}
