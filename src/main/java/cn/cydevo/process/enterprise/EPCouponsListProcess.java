/*
 * Lists enterprise coupons through one eagerly created shared instance. Outgoing CommandData is
 * sent unchanged. A reply is parsed with Gson into ResponseEPCouponListCmd, kept in the inherited
 * mResponseCmd and delivered through onCmdResponse on the same CommandData.
 */
package cn.cydevo.process.enterprise;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.enterprise.ResponseEPCouponListCmd;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.utils.GsonUtils;

/**
 * 描述:企业优惠卷列表
 */

public class EPCouponsListProcess extends BaseProcess {
    private static EPCouponsListProcess instance = new EPCouponsListProcess();
    public static synchronized EPCouponsListProcess getInstance(){
        return instance;
    }
    @Override
    public void processInputCommand(CommandData cmd) {
        // The null and "[" cases are not dropped silently here: they go to parserExceptionJSON. A
        // reply is still delivered below if mResponseCmd is non-null afterwards.
        if (cmd.getCommandLine()!=null&&!cmd.getCommandLine().trim().equals("[")){
            try{
                mResponseCmd= GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseEPCouponListCmd.class);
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
    public void onAppDestroy() {

    }

    @Override
    public void processOutputCommand(CommandData cmd) {
        sendCommand(cmd);
    }
}
