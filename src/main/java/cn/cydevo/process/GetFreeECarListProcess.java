/*
 * Requests the list of free vehicles and parses the reply. processOutputCommand fills the reused
 * request with the equipment id, role, GPS, instance and area code held by the application, always
 * asking for page 1 with 20 items, and sends it through the shared data command.
 * processInputCommand parses replies containing '[' into ResponseFreeCarListCmd and forwards them
 * through onCmdResponse; any other text goes to parserExceptionJSON.
 */
package cn.cydevo.process;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.ResponseFreeCarListCmd;
import cn.cydevo.bean.out.RequestFreeECarListCmd;
import cn.cydevo.utils.GsonUtils;

public class GetFreeECarListProcess extends BaseProcess
{
    private static GetFreeECarListProcess instance = new GetFreeECarListProcess(); // 单例变量
    private RequestFreeECarListCmd mRequestFreeECarListCmd = new RequestFreeECarListCmd();
    /**
     * Recomputed from the login state on every send; it only carries the value between the two
     * steps of processOutputCommand.
     */
    private String role;

    public static synchronized GetFreeECarListProcess getInstance()
    {
        return instance;
    }

    @Override
    public void processInputCommand(CommandData cmd)
    {
        if (cmd.getCommandLine() != null && !cmd.getCommandLine().trim().equals(""))
        {
            // A reply is parsed as list JSON only when it contains '['; otherwise it is handed to
            // parserExceptionJSON.
            if (cmd.getCommandLine().contains("["))
            {
                try
                {
                    mResponseCmd = GsonUtils.getSingleBean(
                                                                                    cmd.getCommandLine(),
                                                                                    ResponseFreeCarListCmd.class);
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

        // Without a successful login the role is sent as an empty string, so getUserInfo() is read
        // only for logged-in users.
        if (MyApplication.isLoginSuccess)
        {// 登录成功
            role = application.getUserInfo().getRole();
        }
        else
        {
            role = "";// 未登录状态
        }

        mRequestFreeECarListCmd.setEquipmentId(MyApplication.personEquipmentID);

        mRequestFreeECarListCmd.setRole(role);

        mRequestFreeECarListCmd.setGps(application.gps);

        mRequestFreeECarListCmd.setInstance(application.instance);

        mRequestFreeECarListCmd.setAreaCode(application.areaCodeNow);

        // Page and size are fixed here, so each call fetches only the first 20 entries.
        mRequestFreeECarListCmd.setSize(20);

        mRequestFreeECarListCmd.setPage(1);
        data.setDataBean(mRequestFreeECarListCmd);
        sendCommand(data);// 发送数据指令
    }
}
