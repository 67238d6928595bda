/*
 * Sends a registration request and parses its reply through one eagerly created shared instance.
 * Callers fill the instance's RequestRegisterCmd with prepareUser and prepareEnterprise before
 * calling processOutputCommand. That call adds the current area code from the inherited
 * application object and sends the request inside the inherited data wrapper, without using the
 * cmd argument. Replies that contain "1" become a ResponseRegisterCmd via Gson, and other
 * non-blank replies go to parserExceptionJSON.
 */
package cn.cydevo.process.enterprise;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.enterprise.ResponseRegisterCmd;
import cn.cydevo.bean.out.enterprise.RequestRegisterCmd;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.utils.GsonUtils;

/**
 * 描述: 注册
 */

public class EPRegiterProcess extends BaseProcess {
    private static EPRegiterProcess instance = new EPRegiterProcess();
    /**
     * Shared across sends, so values set by the prepare methods stay until they are overwritten.
     */
    private RequestRegisterCmd mRegister= new RequestRegisterCmd();
    public static synchronized EPRegiterProcess getInstance(){
        return instance;
    }
    @Override
    public void processInputCommand(CommandData cmd) {
        if (cmd.getCommandLine()==null||cmd.getCommandLine().trim().equals("")){
            return;
        }
        if (cmd.getCommandLine().contains("1")){
            try{
                mResponseCmd= GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseRegisterCmd.class);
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
    public void  prepareUser(String phone,String pwd) {
        // The phone value is what the request carries as its equipment id.
        mRegister.setEquipmentId(phone);
        mRegister.setPwd(pwd);
    }
    public void  prepareEnterprise(String enterpriseName,String address,String contactNumber){
        mRegister.setEnterpriseName(enterpriseName);
        mRegister.setAddress(address);
        mRegister.setContactNumber(contactNumber);
    }
    @Override
    public void processOutputCommand(CommandData cmd) {
        // The area code is read at send time, so it reflects application.areaCodeNow as it is
        // then, not when prepareUser ran.
        mRegister.setAreaCode(application.areaCodeNow);
        data.setDataBean(mRegister);
        sendCommand(data);
    }
}
