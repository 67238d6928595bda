/*
 * Parses enterprise user edit replies into ResponseEnterpriseUserEditCmd, attaches them to the
 * incoming command and notifies listeners through onCmdResponse. Outgoing edit commands are passed
 * to sendCommand unchanged.
 */
package cn.cydevo.process.enterprise;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.enterprise.ResponseEnterpriseUserEditCmd;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.utils.GsonUtils;

public class EnterpriseUserEditProcess extends BaseProcess {

    private static EnterpriseUserEditProcess instance = new EnterpriseUserEditProcess();

    public static synchronized EnterpriseUserEditProcess getInstance() {
        return instance;
    }


    @Override
    public void processInputCommand(CommandData cmd) {
        if(cmd.getCommandLine()!=null && !cmd.getCommandLine().trim().equals("")){
            try {
                // The whole line must parse as ResponseEnterpriseUserEditCmd. Any exception is
                // printed and ends processing with no callback.
                mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(),ResponseEnterpriseUserEditCmd.class);
            } catch (Exception e) {
                e.printStackTrace();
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
