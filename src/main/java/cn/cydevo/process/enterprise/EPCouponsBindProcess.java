/*
 * Binds an enterprise coupon through one eagerly created shared instance. Outgoing CommandData
 * goes to sendCommand as given. Any non-blank reply is parsed straight into
 * ResponseEPCouponBindCmd with Gson, with no separate error-reply branch, then attached to the
 * CommandData and passed to onCmdResponse.
 */
package cn.cydevo.process.enterprise;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.enterprise.ResponseEPCouponBindCmd;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.utils.GsonUtils;

/**
 * 描述: 企业优惠卷绑定
 */

public class EPCouponsBindProcess extends BaseProcess{
    private static EPCouponsBindProcess instance = new EPCouponsBindProcess();
    public static synchronized EPCouponsBindProcess getInstance(){
        return instance;
    }
    @Override
    public void processInputCommand(CommandData cmd) {
        // Only null or whitespace-only replies are skipped.
        if (cmd.getCommandLine()==null||cmd.getCommandLine().trim().equals("")){
            return;
        }
        try{
            mResponseCmd= GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseEPCouponBindCmd.class);
        }catch (Exception e){
            e.printStackTrace();
            // A parse failure ends with no callback, because the null check below then fails.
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
