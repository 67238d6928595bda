/*
 * Registers enterprise details through one eagerly created shared instance. The caller first
 * stores name, address and contact number with prepareEnterprise, then calls processOutputCommand
 * with null. That call adds the device id and sends the stored request inside the inherited data
 * wrapper, while a non-null CommandData is sent as given. Replies containing "1" are parsed with
 * Gson into ResponseEPInfoRegisterCmd, and other non-blank replies go to parserExceptionJSON.
 */
package cn.cydevo.process.enterprise;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.enterprise.ResponseEPInfoRegisterCmd;
import cn.cydevo.bean.out.enterprise.RequestEPInfoRegisterCmd;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.utils.GsonUtils;

/**
 * 描述: 企业信息注册
 */

public class EPInfoRegisterProcess extends BaseProcess {
    private static EPInfoRegisterProcess instance = new EPInfoRegisterProcess();
    /**
     * Holds the values between prepareEnterprise and the send, and keeps them afterwards because
     * the same object is reused.
     */
    RequestEPInfoRegisterCmd mRequestEPInfoRegisterCmd = new RequestEPInfoRegisterCmd();
    public static synchronized EPInfoRegisterProcess getInstance(){
        return instance;
    }
    @Override
    public void processInputCommand(CommandData cmd) {
        if (cmd.getCommandLine()==null||cmd.getCommandLine().trim().equals("")){
            return;
        }
        // Example: {"code":1} contains "1" and takes the Gson branch, while {"code":0} has no "1"
        // and goes to parserExceptionJSON. The test scans the whole text, so a 1 in any field
        // counts.
        if (cmd.getCommandLine().contains("1")){
            try{
                mResponseCmd= GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseEPInfoRegisterCmd.class);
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
    public void  prepareEnterprise(String enterpriseName,String address,String contactNumber){
        mRequestEPInfoRegisterCmd.setEnterpriseName(enterpriseName);
        mRequestEPInfoRegisterCmd.setAddress(address);
        mRequestEPInfoRegisterCmd.setContactNumber(contactNumber);
    }
    @Override
    public void processOutputCommand(CommandData cmd) {
        if (cmd==null) {
            // Only the null-argument path fills the equipment id, reading
            // MyApplication.personEquipmentID at send time.
            mRequestEPInfoRegisterCmd.setEquipmentId(MyApplication.personEquipmentID);
            data.setDataBean(mRequestEPInfoRegisterCmd);
            sendCommand(data);
        }else {
            sendCommand(cmd);
        }
    }
}
