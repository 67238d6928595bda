/*
 * Base for driver request commands; its constructor sets the inherited type to "employee", which a
 * subclass constructor may overwrite.
 */
package cn.cydevo.bean.out.driver;

import cn.cydevo.bean.out.BaseRequestCmd;

/**
 * 司机请求基类
 */
public class BaseDriverRequestCmd extends BaseRequestCmd {
    public BaseDriverRequestCmd(){
        this.type = "employee";
    }
}
