package cn.cydevo.bean.in.enterprise;

/**
 * 添加企业成员返回，与 ResponseEnterpriseUserAddCmd 相同（msg 为新增的 EnterpriseUser）
 */
public class ResponseAddEPMemberCmd extends ResponseEnterpriseUserAddCmd {

}
