/*
 * Parses a mall order status reply into ResponseMallOrderStatusCmd and forwards it through
 * onCmdResponse; outgoing commands pass to sendCommand unchanged.
 */
package cn.cydevo.process;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.goods.ResponseMallOrderStatusCmd;
import cn.cydevo.utils.GsonUtils;

/**
 * 获取商城订单状态
 */
public class GetMallOrderStatusProcess extends BaseProcess
{
    private static GetMallOrderStatusProcess instance = new GetMallOrderStatusProcess(); // 单例变量

    public static synchronized GetMallOrderStatusProcess getInstance()
    {
        return instance;
    }

    @Override
    public void processInputCommand(CommandData cmd)
    {
        if (cmd.getCommandLine() != null && !cmd.getCommandLine().trim().equals(""))
        {
            // Text without '[' is not parsed but handed to parserExceptionJSON.
            if (cmd.getCommandLine().contains("["))
            {
                try
                {
                    mResponseCmd = GsonUtils
                            .getSingleBean(cmd.getCommandLine(), ResponseMallOrderStatusCmd.class);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    mResponseCmd = null;
                }
            }
            else
            {
                parserExceptionJSON(cmd);
            }
            // After either branch, a non-null mResponseCmd is attached to the command and
            // forwarded.
            if (mResponseCmd != null)
            {
                cmd.setDataBean(mResponseCmd);
                onCmdResponse(cmd);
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
