/*
 * Parses add-member replies and sends add-member requests through one eagerly created shared
 * instance. processOutputCommand forwards the caller's CommandData unchanged to sendCommand.
 * processInputCommand turns the reply text into a ResponseAddEPMemberCmd with Gson, stores it in
 * the inherited mResponseCmd, attaches it to the same CommandData and passes that to
 * onCmdResponse.
 */
package cn.cydevo.process.enterprise;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.enterprise.ResponseAddEPMemberCmd;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.utils.GsonUtils;

/**
 * 描述:增加企业成员
 */

public class AddEPMemberProcess extends BaseProcess{
    private static AddEPMemberProcess instance = new AddEPMemberProcess();
    public static synchronized AddEPMemberProcess getInstance(){
        return instance;
    }
    @Override
    public void processInputCommand(CommandData cmd) {
        // A null reply, or one that is only "[" once trimmed, is dropped with no callback.
        if (cmd.getCommandLine()==null||cmd.getCommandLine().trim().equals("[")){
            return;
        }
        if (cmd.getCommandLine().contains("")){
            try{
                mResponseCmd= GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseAddEPMemberCmd.class);
            }catch (Exception e){
                e.printStackTrace();
                // Clearing the field after a parse error keeps the null check below from
                // delivering a reply left over from an earlier call.
                mResponseCmd = null;
            }
        }else {
            parserExceptionJSON(cmd);
        }

        if (mResponseCmd!=null){
            cmd.setDataBean(mResponseCmd);
            onCmdResponse(cmd);
        }
    }

    @Override
    public void onProcessTimeOut() {
        super.onProcessTimeOut();
    }

    @Override
    public void onAppDestroy() {

    }

    @Override
    public void processOutputCommand(CommandData cmd) {
        sendCommand(cmd);
    }
}
