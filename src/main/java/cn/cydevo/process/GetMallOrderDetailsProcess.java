/*
 * Parses a mall order detail reply into ResponseMallOrderDetailsCmd and forwards it through
 * onCmdResponse; outgoing commands are sent as the caller built them.
 */
package cn.cydevo.process;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.goods.ResponseMallOrderDetailsCmd;
import cn.cydevo.utils.GsonUtils;

/**
 * 获取订单商城订单详情处理类
 */
public class GetMallOrderDetailsProcess extends BaseProcess
{
    private static GetMallOrderDetailsProcess instance = new GetMallOrderDetailsProcess(); // 单例变量

    public static synchronized GetMallOrderDetailsProcess getInstance()
    {
        return instance;
    }

    @Override
    public void processInputCommand(CommandData cmd)
    {
        if (cmd.getCommandLine() != null && !cmd.getCommandLine().trim().equals(""))
        {
            // Only text containing '[' is parsed; other text goes to parserExceptionJSON.
            if (cmd.getCommandLine().contains("["))
            {
                try
                {
                    mResponseCmd = GsonUtils
                            .getSingleBean(cmd.getCommandLine(), ResponseMallOrderDetailsCmd.class);
                }
                catch (Exception e)
                {
                    mResponseCmd = null;
                    e.printStackTrace();
                }
            }
            else
            {
                /** 指令内容存在异常 **/
                parserExceptionJSON(cmd);
            }
            // After either branch, a non-null mResponseCmd is attached to the command and
            // forwarded.
            if (mResponseCmd != null)
            {
                cmd.setDataBean(mResponseCmd);
                onCmdResponse(cmd);// 响应指令关键代码，不能删除
            }
        }
    }

    @Override
    public void onAppDestroy()
    {

    }

    /**
     * 重写输出数据处理，实现请求提交数据功能
     */
    @Override
    public void processOutputCommand(CommandData cmd)
    {

        sendCommand(cmd);// 发送数据指令
    }
}
