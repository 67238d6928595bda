/*
 * Requests and parses the user list of the current enterprise. Input lines containing '[' are
 * parsed as a list reply and forwarded with onCmdResponse, and other non-blank lines go to
 * parserExceptionJSON. For output, a caller may pass its own command or null. Null builds a
 * request from the device equipment ID and the enterprise ID that QueryEnterInfosProcess stores in
 * application.enterpriseInfo, so that query must have succeeded first.
 */
package cn.cydevo.process.enterprise;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.enterprise.ResponseEnterpriseUserListCmd;
import cn.cydevo.bean.out.enterprise.RequestEnterpriseUserListCmd;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.utils.GsonUtils;

public class EnterpriseUserListProcess extends BaseProcess {

    private static EnterpriseUserListProcess instance = new EnterpriseUserListProcess();

    public static synchronized EnterpriseUserListProcess getInstance() {
        return instance;
    }

    @Override
    public void processInputCommand(CommandData cmd) {
        if (cmd.getCommandLine() != null && !cmd.getCommandLine().trim().equals("")) {
            // Only text that contains a '[' is parsed as a list reply. For example, {"code":0} has
            // no '[' and goes to parserExceptionJSON instead.
            if (cmd.getCommandLine().contains("[")) {
                try {
                    mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseEnterpriseUserListCmd.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    mResponseCmd = null;
                }
            } else {
                parserExceptionJSON(cmd);
            }

            if (mResponseCmd != null) {
                //将请求响应的命令对象注入到数据存储命令对象中
                cmd.setDataBean(mResponseCmd);
                onCmdResponse(cmd);
            }
        }


    }

    @Override
    public void processOutputCommand(CommandData cmd) {
        if (cmd != null) {
            sendCommand(cmd);
        } else {
            // If no enterprise info is loaded, a null command sends nothing.
            if (application.enterpriseInfo != null) {
                mRequestEditGoodsInCartCmd.setEquipmentId(MyApplication.personEquipmentID);
                mRequestEditGoodsInCartCmd.setEnterpriseId(application.enterpriseInfo.getEnterpriseId());
                data.setDataBean(mRequestEditGoodsInCartCmd);
                sendCommand(data);
            }
        }
    }

    @Override
    public void onAppDestroy() {

    }

    /**
     * One request object is reused across sends, so each null-command call overwrites its fields.
     */
    private RequestEnterpriseUserListCmd mRequestEditGoodsInCartCmd = new RequestEnterpriseUserListCmd();


}
