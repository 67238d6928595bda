/*
 * Parses the comment list returned for a goods item and forwards it through onCmdResponse;
 * outgoing commands are sent exactly as the caller built them.
 */
package cn.cydevo.process;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.ResponseGoodsCommentsCmd;
import cn.cydevo.utils.GsonUtils;

/**
 * 型装备进\出商品信息详情后的商品详情评论列表的获取处理类
 */
public class GetGoodsCommentsList extends BaseProcess
{
    private static GetGoodsCommentsList instance = new GetGoodsCommentsList(); // 单例变量

    public static synchronized GetGoodsCommentsList getInstance()
    {
        return instance;
    }

    @Override
    public void processInputCommand(CommandData cmd)
    {
        if (cmd.getCommandLine() != null
                && !cmd.getCommandLine().trim().equals(""))
        {
            // This local variable shadows the inherited mResponseCmd, so each call starts from
            // null, and a failed parse forwards nothing rather than an earlier reply.
            ResponseGoodsCommentsCmd mResponseCmd = null;
            // There is no '[' check or parserExceptionJSON call here: any non-blank text is tried
            // as JSON, and a parse failure only prints the stack trace.
            try
            {
                mResponseCmd = GsonUtils.getSingleBean(
                        cmd.getCommandLine(), ResponseGoodsCommentsCmd.class);
            }
            catch (Exception e)
            {
                e.printStackTrace();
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
