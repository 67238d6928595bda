/*
 * Fetches the ad list and caches it. processOutputCommand ignores its argument and always sends
 * the same request, the first page of 20 ads for area code "00", on the inherited data command.
 * Replies containing '[' are parsed. With code 1, the raw text is saved in shared preferences
 * under "ad_list", and the parsed list is stored in application.curAdList before listeners are
 * notified.
 */
package cn.cydevo.process.tranship;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.tranship.ResponseCheckAdlistCmd;
import cn.cydevo.bean.out.tranship.RequestCheckAdListCmd;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.utils.GsonUtils;
import cn.cydevo.utils.SharedPreferencesUtils;

public class AdListProcess extends BaseProcess {

    private static AdListProcess instance = new AdListProcess();

    public static synchronized AdListProcess getInstance() {
        return instance;
    }


    @Override
    public void processInputCommand(CommandData cmd) {
        if(cmd.getCommandLine()!=null && !cmd.getCommandLine().trim().equals("")){
            if(cmd.getCommandLine().contains("[")){
                try {
                    mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(),ResponseCheckAdlistCmd.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    mResponseCmd = null;
                }
            }else {
                parserExceptionJSON(cmd);
            }
            if(mResponseCmd!=null){
                if(mResponseCmd.getCode() == 1){

                    // The unparsed JSON line is stored rather than the bean, so the saved value is
                    // the exact reply text.
                    SharedPreferencesUtils.putString(application.getApplicationContext(), "ad_list",cmd.getCommandLine());
                    application.curAdList = ((ResponseCheckAdlistCmd)mResponseCmd).getMsg();
                }
                //将请求响应的命令对象注入到数据存储命令对象中
                cmd.setDataBean(mResponseCmd);
                onCmdResponse(cmd);
            }
        }
    }

    @Override
    public void processOutputCommand(CommandData cmd) {
        // The passed cmd is never used; every call overwrites the shared request fields and sends
        // again.
        mRequestCheckAdListCmd.setEquipmentId(MyApplication.personEquipmentID);
        mRequestCheckAdListCmd.setAreaCode("00");
        mRequestCheckAdListCmd.setPage(1);
        mRequestCheckAdListCmd.setSize(20);
        data.setDataBean(mRequestCheckAdListCmd);
        sendCommand(data);
    }

    @Override
    public void onAppDestroy() {

    }

    RequestCheckAdListCmd mRequestCheckAdListCmd = new RequestCheckAdListCmd();
}
