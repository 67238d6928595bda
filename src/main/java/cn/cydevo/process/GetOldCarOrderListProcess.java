/*
 * Requests one page of the user's earlier car orders and parses the reply. The page number is kept
 * on a reused request object and set through setRequestIndex. processOutputCommand adds the
 * equipment id and sends that request through the shared data command, so set the page before
 * sending; it stays in effect for later sends. processInputCommand parses replies containing '['
 * into ResponseCarOrderList and forwards them.
 */
package cn.cydevo.process;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.ResponseCarOrderList;
import cn.cydevo.bean.out.RequestOldCarOrderListCmd;
import cn.cydevo.utils.GsonUtils;

public class GetOldCarOrderListProcess extends BaseProcess
{
    private static GetOldCarOrderListProcess instance = new GetOldCarOrderListProcess(); // 单例变量
    /**
     * Holds the page number between calls; only setRequestIndex changes it.
     */
    private RequestOldCarOrderListCmd mRequestOldCarOrderListCmd = new RequestOldCarOrderListCmd();

    public static synchronized GetOldCarOrderListProcess getInstance()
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
                    mResponseCmd = GsonUtils.getSingleBean(
                                                                                    cmd.getCommandLine(),
                                                                                    ResponseCarOrderList.class);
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
        // 同步登陆信息
        synzLoginInfo();
        mRequestOldCarOrderListCmd.setEquipmentId(MyApplication.personEquipmentID);
        data.setDataBean(mRequestOldCarOrderListCmd);
        sendCommand(data);// 发送数据指令
    }

    /**
     * 设置当前要请求的页码数据
     * 
     * @param curRequestIndex 页码
     */
    public void setRequestIndex(int curRequestIndex)
    {
        // Writes straight into the shared request, so setRequestIndex(2) followed by two sends
        // requests page 2 both times.
        mRequestOldCarOrderListCmd.setPage(curRequestIndex);
    }
}
