/*
 * QuickAdapter binding for a parking list item: convert fills in the name and the address. Once
 * the application holds a location, it also shows the distance to the pick-up point computed by
 * InstanceUtils.instance.
 */
package cn.cydevo.adapters;

import android.content.Context;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.ParkInfo;
import cn.cydevo.utils.InstanceUtils;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import xzyd.phone.R;

public class ParkListHelperAdapter extends QuickAdapter<ParkInfo> {

	private MyApplication application;

	public ParkListHelperAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
		application = (MyApplication) context.getApplicationContext();
	}

	@Override
	protected void convert(BaseAdapterHelper helper, ParkInfo item) {
		helper.setText(R.id.park_listview_item_name, item.getParkName());
		helper.setText(R.id.park_listview_item_address, item.getAddress());
		// A longitude of "0.0" is treated as no position yet, so a placeholder saying the distance
		// is being calculated is shown instead.
		if(!application.longitude.equals("0.0")){
			helper.setText(R.id.park_listview_item_location, "距离取车约"
				+ InstanceUtils.instance(item.getLongitude(), item.getLatitude(),
						application.longitude, application.latitude));
		}else{
			helper.setText(R.id.park_listview_item_location, "取车距离正在计算...");
		}
		

	}

}
