/*
 * Queries pending orders for an enterprise user through one eagerly created shared instance. The
 * outgoing request is a RequestCheckAuditOrderCmd held by the instance. It is filled with the
 * device id and sent inside the inherited data wrapper. Replies are parsed with Gson into
 * ResponseCheckAuditOrderCmd, stored in the inherited mResponseCmd, attached to the incoming
 * CommandData and delivered through onCmdResponse.
 */
package cn.cydevo.process.enterprise;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.enterprise.ResponseCheckAuditOrderCmd;
import cn.cydevo.bean.out.enterprise.RequestCheckAuditOrderCmd;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.utils.GsonUtils;

/**
 * 描述: 为企业用户查询待处理订单
 */

public class EPCheckAuditOrderProcess extends BaseProcess{
    private static EPCheckAuditOrderProcess instance = new EPCheckAuditOrderProcess();
    /**
     * Reused for every send, and only its equipment id is set here, so any other fields keep
     * whatever earlier code put in them.
     */
    RequestCheckAuditOrderCmd mRequestCheckAuditOrderCmd =new RequestCheckAuditOrderCmd();
    public static synchronized EPCheckAuditOrderProcess getInstance(){
        return instance;
    }
    @Override
    public void processInputCommand(CommandData cmd) {
        // Null replies, and replies that trim to a bare "[", are ignored.
        if (cmd.getCommandLine()==null||cmd.getCommandLine().trim().equals("[")){
            return;
        }
        if (cmd.getCommandLine().contains("")){
            try{
                mResponseCmd= GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseCheckAuditOrderCmd.class);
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
        // The request is built from the stored RequestCheckAuditOrderCmd and the inherited data
        // object rather than from cmd. The equipment id is read from
        // MyApplication.personEquipmentID at send time.
        mRequestCheckAuditOrderCmd.setEquipmentId(MyApplication.personEquipmentID);
        data.setDataBean(mRequestCheckAuditOrderCmd);
        sendCommand(data);
    }
}
