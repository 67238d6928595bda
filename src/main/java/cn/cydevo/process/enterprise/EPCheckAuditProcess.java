/*
 * Queries members waiting for approval through one eagerly created shared instance. Sending fills
 * the instance's own RequestCheckAuditCmd with the current device id, wraps it in the inherited
 * data object and passes that to sendCommand. A reply is parsed with Gson into
 * ResponseCheckAuditCmd, stored in the inherited mResponseCmd, set on the incoming CommandData and
 * handed to onCmdResponse.
 */
package cn.cydevo.process.enterprise;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.enterprise.ResponseCheckAuditCmd;
import cn.cydevo.bean.out.enterprise.RequestCheckAuditCmd;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.utils.GsonUtils;

/**
 * 描述: 查询待同意成员
 */

public class EPCheckAuditProcess extends BaseProcess {
    private static EPCheckAuditProcess instance = new EPCheckAuditProcess();
    /**
     * One request object serves every send, and each send overwrites only its equipment id.
     */
    private RequestCheckAuditCmd mRequestCheckAuditCmd = new RequestCheckAuditCmd();
    public static synchronized EPCheckAuditProcess getInstance(){
        return instance;
    }
    @Override
    public void processInputCommand(CommandData cmd) {
        // A null reply, or one that trims to "[", produces no callback.
        if (cmd.getCommandLine()==null||cmd.getCommandLine().trim().equals("[")){
            return;
        }
        if (cmd.getCommandLine().contains("")){
            try{
                mResponseCmd= GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseCheckAuditCmd.class);
            }catch (Exception e){
                e.printStackTrace();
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
        // The CommandData passed in is not used; the inherited data wrapper carries the request
        // instead.
        mRequestCheckAuditCmd.setEquipmentId(MyApplication.personEquipmentID);
        data.setDataBean(mRequestCheckAuditCmd);
        sendCommand(data);
    }
}
