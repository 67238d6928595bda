/*
 * Parses incoming enterprise user censor replies from JSON and forwards them, and passes outgoing
 * censor commands straight to the inherited sendCommand. One instance is created when the class
 * loads and is shared through getInstance. The parsed result is held in the inherited mResponseCmd
 * field and then attached to the command before the callback.
 */
package cn.cydevo.process.enterprise;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.enterprise.ResponseEnterpriseUserCensorCmd;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.utils.GsonUtils;

public class EnterpriseUserCensorProcess extends BaseProcess {

    private static EnterpriseUserCensorProcess instance = new EnterpriseUserCensorProcess();

    public static synchronized EnterpriseUserCensorProcess getInstance() {
        return instance;
    }


    @Override
    public void processInputCommand(CommandData cmd) {
        // A null, empty or whitespace-only line such as "   " is dropped and no callback runs.
        if(cmd.getCommandLine()!=null && !cmd.getCommandLine().trim().equals("")){
            try {
                mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(),ResponseEnterpriseUserCensorCmd.class);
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
