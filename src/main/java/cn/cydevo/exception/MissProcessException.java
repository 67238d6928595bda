/*
 * Checked exception for a process factory that could not build a process; the message appends the
 * event code.
 */
package cn.cydevo.exception;

/**
 * 流程创建错误, 没有流程关系
 * 如果发生了, 说明整个架构 或者编码 出现失误
 *
 */
public class MissProcessException extends Exception {

    private static final long serialVersionUID = 1L;

    public MissProcessException(String msg) {
        super("Factory create process with error code or null point!!EvenCode:" + msg);

    }
}
