/*
 * Processes the login reply. It calls logoOut, saves the returned user info and default delivery
 * address, and records the outcome in isLoginSuccess. It then reports the outcome twice: first
 * through onCmdResponse, then to the single optional OnLoginResultResponseListener. The login
 * request itself is sent unchanged from the caller.
 */
package cn.cydevo.process;

import cn.cydevo.app.MallContext;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.data.UserInfo;
import cn.cydevo.bean.in.ResponseExceptionCmd;
import cn.cydevo.bean.in.ResponseLoginResponseCmd;
import cn.cydevo.interfaces.OnLoginResultResponseListener;
import cn.cydevo.utils.GsonUtils;

/**
 * 登录协议处理
 */
public class LoginProcess extends BaseProcess {

	private static LoginProcess instance = new LoginProcess();
	private OnLoginResultResponseListener loginResultListener;


	public synchronized static LoginProcess getInstance() {
		return instance;
	}
	
	public LoginProcess() {}

	@Override
	public void processInputCommand(CommandData cmd) {
		// Stays true only when the reply contains personID; any other non-empty reply counts as a
		// failed login.
		boolean result = true;
		if(cmd.getCommandLine()!=null&&!cmd.getCommandLine().trim().equals("")){
			if(cmd.getCommandLine().contains("personID")){
				try {
					mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseLoginResponseCmd.class);
				}catch (Exception e){
					e.printStackTrace();
					mResponseCmd = null;
				}
			}else{
				result = false;
				parserExceptionJSON(cmd);
			}
			// Runs for every non-empty reply before the result is examined, so on success the new
			// user info is saved only after this call.
			application.logoOut();
			if(mResponseCmd!=null){
				cmd.setDataBean(mResponseCmd);
				String msg = "";
				// On failure the message comes from the reply read as a ResponseExceptionCmd. On
				// success msg stays the empty string.
				if(!result){
					msg =  ((ResponseExceptionCmd)mResponseCmd).getMsg();
				}else{
					ResponseLoginResponseCmd mResponseLoginResponseCmd = (ResponseLoginResponseCmd)mResponseCmd;
					UserInfo info = mResponseLoginResponseCmd.getMsg().getUserInfo();
					if(mResponseLoginResponseCmd.getMsg().getDefaultDeliveryAddress()!=null){
						MallContext.getInstance().deliveryAddressFrom = mResponseLoginResponseCmd.getMsg().getDefaultDeliveryAddress();
					}
					if(info!=null){
						//保存个人信息
						application.saveUserInfo(info);
					}

				}
				application.isLoginSuccess = result;
				onCmdResponse(cmd);
				// The listener is optional and a null one is skipped. setLoginResultListener
				// replaces any earlier one, and removeLoginResultListener sets it back to null.
				if (loginResultListener != null) {
					loginResultListener.loginResultResponse(result, msg);
				}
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

	public OnLoginResultResponseListener getLoginResultListener() {
		return loginResultListener;
	}

	public void setLoginResultListener(OnLoginResultResponseListener loginResultListener) {
		this.loginResultListener = loginResultListener;
	}

	public void removeLoginResultListener() {
		this.loginResultListener = null;
	}
}
