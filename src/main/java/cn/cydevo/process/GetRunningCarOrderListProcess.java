/*
 * Asks for the user's car orders still in progress and, on success, stores the returned list on
 * the application as runningCarOrderList. processInputCommand parses replies into the inherited
 * mResponseCmd and passes them on through onCmdResponse. Requests go out through
 * processOutputCommand with the current device id.
 */
package cn.cydevo.process;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.ResponseCarOrderList;
import cn.cydevo.bean.out.RequestRunningCarOrderListCmd;
import cn.cydevo.utils.GsonUtils;

/**
 * 正在进行中的车辆订单查询
 */
public class GetRunningCarOrderListProcess extends BaseProcess {

    private static GetRunningCarOrderListProcess instance = new GetRunningCarOrderListProcess();
    private RequestRunningCarOrderListCmd mRequestCarOrderListCmd;

    public GetRunningCarOrderListProcess() {
        mRequestCarOrderListCmd = new RequestRunningCarOrderListCmd();
    }

    public synchronized static GetRunningCarOrderListProcess getInstance() {
        return instance;
    }

    @Override
    public void processInputCommand(CommandData cmd) {
        if (cmd.getCommandLine() != null && !cmd.getCommandLine().trim().equals("")) {
            // Any '[' in the text marks a list reply, so a reply holding an empty array [] still
            // goes to Gson. A reply with no bracket at all is handled by parserExceptionJSON.
            if (cmd.getCommandLine().contains("[")) {
                try {
                    mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseCarOrderList.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    mResponseCmd = null;
                }
            } else {
                parserExceptionJSON(cmd);
            }

            if (mResponseCmd != null) {
                // Only code 1 replaces the stored list. Other codes leave the previous list in
                // place but still notify the listener.
                if (mResponseCmd.getCode() == 1) {
                    ResponseCarOrderList mCarOrderList = (ResponseCarOrderList) mResponseCmd;
                    application.runningCarOrderList=mCarOrderList.getMsg();

                }
                cmd.setDataBean(mResponseCmd);
                onCmdResponse(cmd);
            }
        }
    }

    @Override
    public void onAppDestroy() {
    }

    @Override
    public void processOutputCommand(CommandData cmd) {
        synzLoginInfo();
        mRequestCarOrderListCmd.setEquipmentId(MyApplication.personEquipmentID);
        data.setDataBean(mRequestCarOrderListCmd);
        sendCommand(data);

    }

}
