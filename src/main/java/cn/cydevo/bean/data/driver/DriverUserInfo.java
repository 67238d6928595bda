package cn.cydevo.bean.data.driver;

import cn.cydevo.bean.in.driver.Login;

/**
 * 司机登录返回的个人信息，即 Login.MsgEntity.UserInfoEntity
 */
public class DriverUserInfo extends Login.MsgEntity.UserInfoEntity {

}
