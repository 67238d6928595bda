/*
 * Loads the parking spaces of one chosen area. The caller's command is sent as is, and a reply
 * containing a '[' is parsed into ResponseAreaParkListCmd and delivered through onCmdResponse.
 */
package cn.cydevo.process;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.ResponseAreaParkListCmd;
import cn.cydevo.utils.GsonUtils;

/**
 * 获取指定的区域信息下的车位信息数据处理类
 */
public class GetXZYDAreaParkListProcess extends BaseProcess{

    private static GetXZYDAreaParkListProcess instance = new GetXZYDAreaParkListProcess();

    public GetXZYDAreaParkListProcess(){}

    public synchronized static GetXZYDAreaParkListProcess getInstance(){
        return instance;
    }

    @Override
    public void processInputCommand(CommandData cmd) {
        if(cmd.getCommandLine()!=null&&!cmd.getCommandLine().trim().equals("")){
            // Only the presence of '[' is tested, so any text with an array, even an empty [],
            // goes to Gson. Replies without a bracket go to parserExceptionJSON.
            if(cmd.getCommandLine().contains("[")){
                try {
                    mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseAreaParkListCmd.class);
                }catch (Exception e){
                    e.printStackTrace();
                    mResponseCmd = null;
                }
            }else{
                parserExceptionJSON(cmd);
            }
            // A reply that failed to parse leaves mResponseCmd null and reaches no listener.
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
        sendCommand(cmd);
    }
}
