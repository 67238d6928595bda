/*
 * Handles the verification-code request. Outgoing commands are sent exactly as passed in, and a
 * non-empty reply containing verificationCode is parsed into ResponseVerificationCodeCmd and
 * handed to onCmdResponse.
 */
package cn.cydevo.process;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.ResponseVerificationCodeCmd;
import cn.cydevo.utils.GsonUtils;

/**
 * 获取验证码的协议处理
 */
public class GetVerificationCodeProcess extends BaseProcess {

    private static GetVerificationCodeProcess instance = new GetVerificationCodeProcess();

    public synchronized static GetVerificationCodeProcess getInstance(){
        return instance;
    }

    public GetVerificationCodeProcess(){}

    @Override
    public void processInputCommand(CommandData cmd) {
        if(cmd.getCommandLine()!=null&&!cmd.getCommandLine().trim().equals("")){
            // Replies without the verificationCode key go to parserExceptionJSON. A Gson failure
            // sets mResponseCmd to null, so the callback below is skipped.
            if(cmd.getCommandLine().contains("verificationCode")){
                try {
                    mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseVerificationCodeCmd.class);
                }catch (Exception e){
                    e.printStackTrace();
                    mResponseCmd = null;
                }
            }else{
                parserExceptionJSON(cmd);
            }
            if(mResponseCmd!=null){
                cmd.setDataBean(mResponseCmd);
                onCmdResponse(cmd);
            }
        }
    }

    @Override
    public void onAppDestroy() {
    }

    @Override
    public void processOutputCommand(CommandData cmd) {
        // Unlike the per-user requests, no login sync or device id is added here; the caller
        // builds the whole command.
        sendCommand(cmd);
    }
}
