/*
 * Loads the list of all areas. Requests are sent unchanged, and a reply whose text contains
 * area_name is parsed into ResponseAreaListCmd and passed to onCmdResponse.
 */
package cn.cydevo.process;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.ResponseAreaListCmd;
import cn.cydevo.utils.GsonUtils;

/**
 * 获取所有区域信息的数据处理类
 */
public class GetXZYDAreaListProcess extends BaseProcess{

    private static GetXZYDAreaListProcess instance = new GetXZYDAreaListProcess();

    public GetXZYDAreaListProcess(){}

    public synchronized static GetXZYDAreaListProcess getInstance(){
        return instance;
    }

    @Override
    public void processInputCommand(CommandData cmd) {
        if(cmd.getCommandLine()!=null&&!cmd.getCommandLine().trim().equals("")){
            // This is a substring test on the raw text, so any reply lacking that key, whatever
            // its shape, is routed to parserExceptionJSON instead of Gson.
            if(cmd.getCommandLine().contains("area_name")){
                try {
                    mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseAreaListCmd.class);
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
        // The caller supplies the full command, and nothing is added here.
        sendCommand(cmd);
    }
}
