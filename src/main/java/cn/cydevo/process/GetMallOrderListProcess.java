/*
 * Requests the list of the user's mall orders and parses the reply. processOutputCommand fills a
 * reused request with the equipment id after synzLoginInfo() and sends it through the shared data
 * command; the cmd argument is not used when sending. processInputCommand parses replies
 * containing '[' into ResponseMallOrderListCmd and forwards them.
 */
package cn.cydevo.process;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.goods.ResponseMallOrderListCmd;
import cn.cydevo.bean.out.goods.RequestMallOrderListCmd;
import cn.cydevo.utils.GsonUtils;

/**
 * 获取用户所有的商城购买快照列表处理类
 */
public class GetMallOrderListProcess extends BaseProcess
{
    private static GetMallOrderListProcess instance = new GetMallOrderListProcess(); // 单例变量
    /**
     * Shared by every call; its equipment id is overwritten on each send.
     */
    private RequestMallOrderListCmd mRequestMallOrderListCmd = new RequestMallOrderListCmd();

    public static synchronized GetMallOrderListProcess getInstance()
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
                            .getSingleBean(cmd.getCommandLine(), ResponseMallOrderListCmd.class);
                }
                catch (Exception e)
                {
                    mResponseCmd = null;
                    e.printStackTrace();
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
        // 同步登陆信息
        synzLoginInfo();

        mRequestMallOrderListCmd.setEquipmentId(MyApplication.personEquipmentID);

        data.setDataBean(mRequestMallOrderListCmd);
        sendCommand(data);// 发送数据指令
    }
}
