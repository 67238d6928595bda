/*
 * Fetches the signed-in user's profile and keeps application state in step with it.
 * processOutputCommand syncs login info, puts MyApplication.personEquipmentID on the one reused
 * RequestPersonInfoCmd and sends it inside the inherited data wrapper. processInputCommand parses
 * the reply into the inherited mResponseCmd, stores the user info and default delivery address,
 * and then passes the reply on through onCmdResponse.
 */
package cn.cydevo.process;

import android.content.Context;

import cn.cydevo.app.MallContext;
import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.ResponsePersonInfoCmd;
import cn.cydevo.bean.out.RequestPersonInfoCmd;
import cn.cydevo.configure.UserState;
import cn.cydevo.utils.GsonUtils;
import cn.cydevo.utils.MLog;

/**
 * 个人信息查询
 */
public class GetPersonInfoProcess extends BaseProcess {

    /**
     * Created eagerly when the class loads; getInstance hands out this one object.
     */
    private static GetPersonInfoProcess instance = new GetPersonInfoProcess();
    /**
     * Built once and reused, so each send changes only its equipment id.
     */
    private RequestPersonInfoCmd mRequestCmd;

    public GetPersonInfoProcess() {
        mRequestCmd = new RequestPersonInfoCmd();
    }

    public synchronized static GetPersonInfoProcess getInstance() {
        return instance;
    }

    @Override
    public GetPersonInfoProcess init(Context context) {
        super.init(context);
        return this;
    }

    @Override
    public void processInputCommand(CommandData cmd) {

        if (cmd.getCommandLine() != null && !cmd.getCommandLine().trim().equals("")) {
            // A plain substring test picks the parser. A reply whose text holds customerInfo
            // anywhere is parsed as ResponsePersonInfoCmd, and any other non-empty reply goes to
            // parserExceptionJSON. A Gson failure leaves mResponseCmd null, so no callback fires.
            if (cmd.getCommandLine().contains("customerInfo")) {
                try {
                    mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(), ResponsePersonInfoCmd.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    mResponseCmd = null;
                }
            } else {
                parserExceptionJSON(cmd);
            }

            if (mResponseCmd != null) {
                cmd.setDataBean(mResponseCmd);
                // Code 1 saves the profile and code 0 calls logoOut. Any other code changes
                // nothing here, yet in all three cases the reply still reaches onCmdResponse.
                if (mResponseCmd.getCode() == 1) {
                    /*----------------成功，获取用户信息------------------------*/
                    if(((ResponsePersonInfoCmd)mResponseCmd).getMsg().getUserInfo()!=null) {
                        application.saveUserInfo(((ResponsePersonInfoCmd) mResponseCmd).getMsg().getUserInfo());
                        MallContext.getInstance().deliveryAddressFrom= ((ResponsePersonInfoCmd)mResponseCmd).getMsg().getDefaultDeliveryAddress();
                        // When the saved status does not call for revival, the stored car and park
                        // info are dropped along with the Bluetooth link.
                        if (!UserState.isNeetRevival(application.getUserInfo().getStatus())) {
                            application.clearCarInfo();
                            application.clearParkInfo();
                            //如果不需要重连蓝牙了说明用户状态已经不需要重连蓝牙了，
                            //则断开蓝牙
                            application.closeBlueTooth();
                        }
                    }

                } else if (mResponseCmd.getCode() == 0) {
                    application.logoOut();
                }
                onCmdResponse(cmd);
            }
        }
    }

    @Override
    public void onAppDestroy() {
    }

    @Override
    public void processOutputCommand(CommandData cmd) {
        synzLoginInfo();
        MLog.e("isLoginSuccess:"+MyApplication.isLoginSuccess);
        mRequestCmd.setEquipmentId(MyApplication.personEquipmentID);
        data.setDataBean(mRequestCmd);
        sendCommand(data);
    }
}
