package cn.cydevo.bean.data;

/**
 * 复活（full_power_revival）返回中的个人信息，内容与 UserInfo 相同
 */
public class PersonInfo extends UserInfo {

}
