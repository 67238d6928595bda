/*
 * Parses the image list of a goods detail page and forwards it through onCmdResponse. Outgoing
 * commands are passed to sendCommand unchanged, so the caller must fill the request itself.
 */
package cn.cydevo.process;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.goods.ResponseGoodsDetailsImgsInfoCmd;
import cn.cydevo.utils.GsonUtils;

/**
 * 获取商品详情中的图片列表
 */
public class GetGoodsDetailIMGListProcess extends BaseProcess
{
    private static GetGoodsDetailIMGListProcess instance = new GetGoodsDetailIMGListProcess(); // 单例变量

    public static synchronized GetGoodsDetailIMGListProcess getInstance()
    {
        return instance;
    }

    @Override
    public void processInputCommand(CommandData cmd)
    {
        if (cmd.getCommandLine() != null && !cmd.getCommandLine().trim().equals(""))
        {
            // Only text containing '[' is parsed; other text goes to parserExceptionJSON, and then
            // the value left in mResponseCmd decides whether onCmdResponse runs.
            if (cmd.getCommandLine().contains("["))
            {
                try
                {
                    mResponseCmd = GsonUtils
                            .getSingleBean(cmd.getCommandLine(), ResponseGoodsDetailsImgsInfoCmd.class);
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
