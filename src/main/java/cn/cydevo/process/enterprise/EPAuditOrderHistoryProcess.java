/*
 * Handles the enterprise order-history query through one eagerly created shared instance. Requests
 * built by the caller go straight to sendCommand. The reply text is parsed by Gson into
 * ResponseAuditOrderHistoryCmd, held in the inherited mResponseCmd, attached to the reply's
 * CommandData and delivered through onCmdResponse.
 */
package cn.cydevo.process.enterprise;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.enterprise.ResponseAuditOrderHistoryCmd;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.utils.GsonUtils;

/**
 * 描述: 查询企业订单历史
 */

public class EPAuditOrderHistoryProcess extends BaseProcess{
    private static EPAuditOrderHistoryProcess instance = new EPAuditOrderHistoryProcess();
    public static synchronized EPAuditOrderHistoryProcess getInstance(){
        return instance;
    }
    @Override
    public void processInputCommand(CommandData cmd) {
        // A null reply or a bare "[" is discarded before any parsing.
        if (cmd.getCommandLine()==null||cmd.getCommandLine().trim().equals("[")){
            return;
        }
        if (cmd.getCommandLine().contains("")){
            try{
                mResponseCmd= GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseAuditOrderHistoryCmd.class);
            }catch (Exception e){
                e.printStackTrace();
                // Nulling the field on a parse error means the check below skips delivery rather
                // than repeating an older result.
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
