/*
 * Singleton that asks the server for the area-code list for this device's equipment ID, and stores
 * the reply on the application. processOutputCommand fills the reused request bean and sends it
 * through the data holder inherited from BaseProcess. processInputCommand parses the reply,
 * updates application state, attaches the bean to the command and notifies the listeners.
 */
package cn.cydevo.process;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.ResponseAreacodeCmd;
import cn.cydevo.bean.out.RequestAreacodeCmd;
import cn.cydevo.utils.GsonUtils;
import cn.cydevo.utils.MLog;

public class AreaCodeProcess extends BaseProcess {

	private static AreaCodeProcess instance = new AreaCodeProcess();

	public static synchronized AreaCodeProcess getInstance() {
		return instance;
	}

	private RequestAreacodeCmd mRequestAreacodeCmd = new RequestAreacodeCmd();
	
	@Override
	public void processInputCommand(CommandData cmd) {
		if (cmd.getCommandLine() != null
				&& !cmd.getCommandLine().trim().equals("")) {
			try {
				if(cmd.getCommandLine().contains("")){
					mResponseCmd = GsonUtils.getSingleBean(
							cmd.getCommandLine(), ResponseAreacodeCmd.class);
				}else{
					parserExceptionJSON(cmd);
				}
			} catch (Exception e) {
				e.printStackTrace();
				mResponseCmd = null;
			}
			if (mResponseCmd != null) {
				// On code 1 the whole list replaces application.rowsDataList. Every entry whose
				// area name appears inside addressNowCity then overwrites areaCodeNow, so the last
				// match wins. With no match, or with addressNowCity null, areaCodeNow keeps its
				// old value.
				if(mResponseCmd.getCode() == 1){
					ResponseAreacodeCmd responseCmd = (ResponseAreacodeCmd) mResponseCmd;
					application.rowsDataList = responseCmd.getMsg();
					int size = application.rowsDataList.size();
					for(int i=0;i<size;i++){
						String cityName = application.rowsDataList.get(i).getAreaName();
						if(application.addressNowCity!=null && application.addressNowCity.contains(cityName)){
							application.areaCodeNow = application.rowsDataList.get(i).getAreaCode();
						}
					}
				}
				// Listeners receive the reply whatever its code.
				cmd.setDataBean(mResponseCmd);
				MLog.d("-->AreaCodeProcess:"+application.areaCodeNow);
				onCmdResponse(cmd);
			}
		}
	}

	@Override
	public void processOutputCommand(CommandData cmd) {
		// The argument is ignored; the request goes out in the inherited data holder instead.
		mRequestAreacodeCmd.setEquipmentId(MyApplication.personEquipmentID);
		data.setDataBean(mRequestAreacodeCmd);
		sendCommand(this.data);
	}
	
	@Override
	public void onProcessTimeOut() {
		super.onProcessTimeOut();
	}
	
	@Override
	public void onAppDestroy() {

	}

}
