/*
 * Turns pushed enterprise user censor messages into ResponseEnterpriseUserCensorPushCmd objects
 * and forwards them through onCmdResponse. Outgoing commands go to sendCommand unchanged, and one
 * shared instance is reached through getInstance.
 */
package cn.cydevo.process.enterprise;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.enterprise.ResponseEnterpriseUserCensorPushCmd;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.utils.GsonUtils;

public class EnterpriseUserCensorPushProcess extends BaseProcess {

    private static EnterpriseUserCensorPushProcess instance = new EnterpriseUserCensorPushProcess();

    public static synchronized EnterpriseUserCensorPushProcess getInstance() {
        return instance;
    }


    @Override
    public void processInputCommand(CommandData cmd) {
        // Blank or null lines are ignored.
        if(cmd.getCommandLine()!=null && !cmd.getCommandLine().trim().equals("")){
            try {
                mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(),ResponseEnterpriseUserCensorPushCmd.class);
            } catch (Exception e) {
                e.printStackTrace();
                // mResponseCmd is a shared field, so clearing it on a parse error keeps the null
                // check below from dispatching an earlier reply.
                mResponseCmd = null;
            }
            if(mResponseCmd!=null){
                cmd.setDataBean(mResponseCmd);
                onCmdResponse(cmd);
            }
        }
    }

    @Override
    public void processOutputCommand(CommandData cmd) {
        sendCommand(cmd);
    }

    @Override
    public void onAppDestroy() {

    }

}
