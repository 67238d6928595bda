/*
 * Adds an enterprise user through one eagerly created shared instance. Outgoing CommandData is
 * sent unchanged. An incoming reply is first read with org.json, which uses its code field to pick
 * the reply type. It is then parsed with Gson into that type, stored in the inherited mResponseCmd
 * and passed on the same CommandData to onCmdResponse.
 */
package cn.cydevo.process.enterprise;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.ResponseExceptionCmd;
import cn.cydevo.bean.in.enterprise.ResponseEnterpriseUserAddCmd;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.utils.GsonUtils;

import org.json.JSONObject;

public class EnterpriseUserAddProcess extends BaseProcess {
    private static EnterpriseUserAddProcess instance= new EnterpriseUserAddProcess();

    public static synchronized EnterpriseUserAddProcess getInstance(){
        return instance;
    }
    @Override
    public void processInputCommand(CommandData cmd) {
        if (cmd.getCommandLine()==null||cmd.getCommandLine().trim().equals("")){
            return;
        }
        try{
            JSONObject json =new JSONObject(cmd.getCommandLine());
            // optInt gives 0 when code is missing or not numeric, so such replies become
            // ResponseExceptionCmd. For example, code 1 selects ResponseEnterpriseUserAddCmd and
            // code 2 selects ResponseExceptionCmd.
            int code =json.optInt("code");
            if (code==1){
                mResponseCmd= GsonUtils.getSingleBean(cmd.getCommandLine(),ResponseEnterpriseUserAddCmd.class);
            }else {
                mResponseCmd= GsonUtils.getSingleBean(cmd.getCommandLine(),ResponseExceptionCmd.class);
            }
        }catch (Exception e){
            // Text that is not a JSON object makes the JSONObject constructor throw, which lands
            // here and leaves no callback.
            e.printStackTrace();
            mResponseCmd = null;
        }

        if (mResponseCmd!=null){
            cmd.setDataBean(mResponseCmd);
            onCmdResponse(cmd);
        }
    }

    @Override
    public void onAppDestroy() {

    }

    @Override
    public void processOutputCommand(CommandData cmd) {
        sendCommand(cmd);
    }
}
