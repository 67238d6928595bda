/*
 * Fetches the vehicle and parking-space data used when reconnecting, and saves what it finds into
 * the application. Key names in the reply text choose one of three reply classes, each parsed with
 * Gson. Car info is saved in every branch, and park info only in the branch that carries it.
 * Sending follows the other per-user requests: login info is synced, the device id is set on the
 * one reused request, and the inherited data wrapper is sent.
 */
package cn.cydevo.process;

import android.content.Context;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.ResponseFullPersonInfoCmd;
import cn.cydevo.bean.in.ResponseFullPersonInfo_ParkCmd;
import cn.cydevo.bean.in.ResponseFullPersonInfo_PersonCmd;
import cn.cydevo.bean.out.RequestFullPersonInfoCmd;
import cn.cydevo.utils.GsonUtils;

/**
 * 获取个人在重连时，需要的信息，如车辆信息，车位信息
 */
public class GetPersonState2RevivalProcess extends BaseProcess {

    private static GetPersonState2RevivalProcess instance = new GetPersonState2RevivalProcess();
    private RequestFullPersonInfoCmd mRequestCmd;

    public GetPersonState2RevivalProcess() {
        mRequestCmd = new RequestFullPersonInfoCmd();
    }

    public synchronized static GetPersonState2RevivalProcess getInstance() {
        return instance;
    }

    @Override
    public GetPersonState2RevivalProcess init(Context context) {
        super.init(context);
        return this;
    }

    @Override
    public void processInputCommand(CommandData cmd) {

        if (cmd.getCommandLine() != null && !cmd.getCommandLine().trim().equals("")) {
            // Without carInfo anywhere in the text, the reply is handled as an error by
            // parserExceptionJSON.
            if (cmd.getCommandLine().contains("carInfo")) {
                // Branch order matters. A reply holding carInfo and parkInfo takes this branch
                // even if it also holds personInfo. carInfo plus personInfo without parkInfo takes
                // the next branch. carInfo alone falls to the last branch and is parsed as
                // ResponseFullPersonInfoCmd.
                if(cmd.getCommandLine().contains("parkInfo")) {//有车位信息
                    try {
                        mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseFullPersonInfo_ParkCmd.class);
                        if (mResponseCmd != null) {
                            ResponseFullPersonInfo_ParkCmd responseData = (ResponseFullPersonInfo_ParkCmd) mResponseCmd;
                            if (responseData.getMsg() != null) {
                                // Car and park info are saved independently, so a reply carrying
                                // only one of them still stores that one.
                                if (responseData.getMsg().getCarinfo() != null) {
                                    application.saveCarInfo(responseData.getMsg().getCarinfo());
                                }
                                if (responseData.getMsg().getParkInfo() != null) {
                                    application.saveParkInfo(responseData.getMsg().getParkInfo());
                                }
                            }
                        }

                    } catch (Exception e) {
                        // Parse and save share one try block, so a failure in either is printed
                        // and clears the reply; the null check below then fires no callback.
                        e.printStackTrace();
                        mResponseCmd = null;
                    }
                } else if (cmd.getCommandLine().contains("personInfo")) {//有客户信息
                    // Only car info is saved from this reply class, although personInfo is what
                    // selects it.
                    try {
                        mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseFullPersonInfo_PersonCmd.class);
                        if (mResponseCmd != null) {
                            ResponseFullPersonInfo_PersonCmd responseData = (ResponseFullPersonInfo_PersonCmd) mResponseCmd;
                            if (responseData.getMsg() != null&& responseData.getMsg().getCarinfo() != null) {
                                application.saveCarInfo(responseData.getMsg().getCarinfo());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mResponseCmd = null;
                    }
                }else {
                    try {
                        mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseFullPersonInfoCmd.class);
                        if (mResponseCmd != null) {
                            ResponseFullPersonInfoCmd responseData = (ResponseFullPersonInfoCmd) mResponseCmd;
                            if (responseData.getMsg() != null&& responseData.getMsg().getCarinfo() != null) {
                                application.saveCarInfo(responseData.getMsg().getCarinfo());
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        mResponseCmd = null;
                    }
                }
            } else {
                parserExceptionJSON(cmd);
            }

            // No code field is checked here, unlike the profile request, so any reply that parsed
            // reaches onCmdResponse.
            if (mResponseCmd != null) {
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
        synzLoginInfo();
        // The device id is read at send time, so a change to MyApplication.personEquipmentID shows
        // up in the next request.
        mRequestCmd.setEquipmentId(MyApplication.personEquipmentID);
        data.setDataBean(mRequestCmd);
        sendCommand(data);
    }
}
