package cn.cydevo.bean.data;

import cn.cydevo.bean.in.driver.Login;

/**
 * 用户信息。字段与登录返回中的 Login.MsgEntity.UserInfoEntity 完全相同，所以直接沿用它；
 * 字段为 protected，供 UserInfoDB 直接复制。
 */
public class UserInfo extends Login.MsgEntity.UserInfoEntity {

}
