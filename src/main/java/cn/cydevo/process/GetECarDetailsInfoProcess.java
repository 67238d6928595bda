/*
 * Requests details for one vehicle, identified by the plate string set through setLpn, and parses
 * the reply. processOutputCommand fills the reused request object with the equipment id and that
 * plate, then sends it through the shared data command. processInputCommand parses replies that
 * mention "parkInfo" into ResponseECarDetailsInfoCmd, saves any car and park info they carry in
 * the application, and then passes the command on via onCmdResponse. Call setLpn before
 * processOutputCommand, because the plate is read only at send time and otherwise stays empty.
 */
package cn.cydevo.process;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.CarInfo;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.data.ParkInfo;
import cn.cydevo.bean.in.ResponseECarDetailsInfoCmd;
import cn.cydevo.bean.out.RequestFreeECarDetailsInfoCmd;
import cn.cydevo.utils.GsonUtils;
import cn.cydevo.utils.MLog;

public class GetECarDetailsInfoProcess extends BaseProcess
{
    /**
     * Created at class load, so every getInstance call returns this same object, and all callers
     * share its request and plate fields.
     */
    private static GetECarDetailsInfoProcess instance = new GetECarDetailsInfoProcess(); // 单例变量
    private String lpn = "";// 车牌号
    /**
     * Reused for every request; each send overwrites its equipment id and plate instead of
     * building a new object.
     */
    private RequestFreeECarDetailsInfoCmd mRequestFreeECarInfoCmd = new RequestFreeECarDetailsInfoCmd();

    public static synchronized GetECarDetailsInfoProcess getInstance()
    {
        return instance;
    }

    @Override
    public void processInputCommand(CommandData cmd)
    {
        // Null, empty or whitespace-only command lines are dropped without any callback.
        if (cmd.getCommandLine() != null && !cmd.getCommandLine().trim().equals(""))
        {
            // Only text containing the key "parkInfo" is parsed as a details reply; anything else
            // goes to parserExceptionJSON.
            if (cmd.getCommandLine().contains("parkInfo"))
            {
                try
                {
                    // If parsing throws, the exception is printed and mResponseCmd is
                    // cleared.
                    mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(),
                            ResponseECarDetailsInfoCmd.class);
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
            // This check covers both branches: after parserExceptionJSON, whatever mResponseCmd
            // then holds decides whether the command is forwarded.
            if (mResponseCmd != null)
            {
                cmd.setDataBean(mResponseCmd);
                // Car and park info are saved only for a details reply; any other response type is
                // still attached and forwarded, just without saving.
                if (mResponseCmd instanceof ResponseECarDetailsInfoCmd)
                {
                    CarInfo carinfo = ((ResponseECarDetailsInfoCmd) mResponseCmd).getMsg()
                            .getCarinfo();
                    ParkInfo parkInfo = ((ResponseECarDetailsInfoCmd) mResponseCmd).getMsg()
                            .getParkinfo();
                    if (carinfo != null)
                    {
                        application.saveCarInfo(carinfo);
                        MLog.d("车辆信息保存成功");
                    }
                    if (parkInfo != null)
                    {
                        application.saveParkInfo(parkInfo);
                        MLog.d("停车场信息保存成功");
                    }
                }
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

        mRequestFreeECarInfoCmd.setEquipmentId(MyApplication.personEquipmentID);

        mRequestFreeECarInfoCmd.setLpn(lpn);

        data.setDataBean(mRequestFreeECarInfoCmd);
        sendCommand(data);// 发送数据指令
    }

    public void setLpn(String lpn)
    {
        this.lpn = lpn;
    }
}
