/*
 * Requests the list of parking points for returning a vehicle and parses the reply. When called
 * with null, processOutputCommand builds a request from the application's equipment id, instance,
 * GPS and area code; when given a command, it sends that command unchanged. processInputCommand
 * parses replies containing '[' into ResponseFreeParkPointListCmd and forwards them through
 * onCmdResponse; any other text goes to parserExceptionJSON.
 */
package cn.cydevo.process;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.ResponseFreeParkPointListCmd;
import cn.cydevo.bean.out.RequestReturnCarParkPointListCmd;
import cn.cydevo.utils.GsonUtils;
import cn.cydevo.utils.StringUtils;

public class GetFreeParkPointListProcess extends BaseProcess
{
    private static GetFreeParkPointListProcess instance = new GetFreeParkPointListProcess(); // 单例变量
    /**
     * Reused across requests; only the null-argument path of processOutputCommand fills and sends
     * it.
     */
    private RequestReturnCarParkPointListCmd mRequestReturnCarParkPointListCmd = new RequestReturnCarParkPointListCmd();

    public static synchronized GetFreeParkPointListProcess getInstance()
    {
        return instance;
    }

    @Override
    public void processInputCommand(CommandData cmd)
    {
        if ((cmd.getCommandLine() != null)
                && !cmd.getCommandLine().trim().equals(""))
        {
            // Only text containing '[' is parsed; after parserExceptionJSON, the value then left
            // in mResponseCmd decides whether onCmdResponse runs.
            if (cmd.getCommandLine().contains("["))
            {
                try
                {
                    mResponseCmd = GsonUtils.getSingleBean(
                                                                                          cmd.getCommandLine(),
                                                                                          ResponseFreeParkPointListCmd.class);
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
        // A null command means the default request is built here; a caller that passes its own
        // command skips every step below, including synzLoginInfo().
        if (cmd == null)
        {
            // 同步登陆信息
            synzLoginInfo();
            mRequestReturnCarParkPointListCmd.setEquipmentId(MyApplication.personEquipmentID);
            mRequestReturnCarParkPointListCmd.setInstance(application.instance);
            mRequestReturnCarParkPointListCmd.setGps(application.gps);
            // The area code is sent only if it is non-null and StringUtils.isInt accepts it; a
            // null or non-numeric areaCodeNow is replaced by the fixed "000000".
            if (application.areaCodeNow != null && StringUtils.isInt(application.areaCodeNow))
            {
                mRequestReturnCarParkPointListCmd.setAreaCode(application.areaCodeNow);
            }
            else
            {
                mRequestReturnCarParkPointListCmd.setAreaCode("000000");
            }
            data.setDataBean(mRequestReturnCarParkPointListCmd);
            sendCommand(data);// 发送数据指令
        }
        else
        {
            sendCommand(cmd);// 发送数据指令
        }
    }
}
