/*
 * Adds to BaseResponseCmd a msg list of EnterpriseUser. getMsg returns the stored reference
 * itself, which is null before any setMsg call.
 */
package cn.cydevo.bean.in.enterprise;

import cn.cydevo.bean.data.enterprise.EnterpriseUser;
import cn.cydevo.bean.in.BaseResponseCmd;

import java.util.List;

public class ResponseEPMemberCmd extends BaseResponseCmd
{

    private List<EnterpriseUser> msg;

    public List<EnterpriseUser> getMsg()
    {
        return msg;
    }

    public void setMsg(List<EnterpriseUser> msg)
    {
        this.msg = msg;
    }

}
