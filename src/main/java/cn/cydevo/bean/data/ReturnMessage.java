/*
 * Result of an HTTP call: an int code and a message string.
 */
package cn.cydevo.bean.data;

/**
 * HTTP 接口（充值、退款、上传）的返回信息：code 为 1 表示成功，msg 为提示信息
 */
public class ReturnMessage {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Prints both fields. For example, code 1 with msg "ok" gives "ReturnMessage [code=1,
        // msg=ok]", and a null msg prints as "null".
        return "ReturnMessage [code=" + code + ", msg=" + msg + "]";
    }
}
