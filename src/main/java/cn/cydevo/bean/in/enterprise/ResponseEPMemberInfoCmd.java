package cn.cydevo.bean.in.enterprise;

/**
 * 修改企业成员信息返回，与 ResponseEnterpriseUserEditCmd 相同
 */
public class ResponseEPMemberInfoCmd extends ResponseEnterpriseUserEditCmd {

}
