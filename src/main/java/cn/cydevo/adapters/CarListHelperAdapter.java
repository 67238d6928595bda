/*
 * Binds each ECarInfo to a detailed car row: brand, power type, battery icon and percentage,
 * distance price, range and distance from the user. The time price is shown per 10 minutes or per
 * hour, depending on whether it is a whole multiple of 6 yuan. Items come from QuickAdapter's
 * list, and convert runs once per bind.
 */
package cn.cydevo.adapters;

import android.content.Context;
import android.widget.ImageView;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.ECarInfo;
import cn.cydevo.utils.InstanceUtils;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import xzyd.phone.R;

public class CarListHelperAdapter extends QuickAdapter<ECarInfo> {
    private MyApplication application;

    public CarListHelperAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        application = (MyApplication) context.getApplicationContext();
    }

    @Override
    protected void convert(BaseAdapterHelper helper, ECarInfo eCarInfo) {

        helper.setText(R.id.car_list_carname, eCarInfo.getCarBrand());

        helper.setText(R.id.tv_list_car_power, eCarInfo.getPowerRapeType());


        String cost4Time = eCarInfo.getCost4time();
        String costTime = cost4Time == null || cost4Time.trim().equals("") ? "0.0" : cost4Time;
        // A blank or null cost4time is read as "0.0"; anything else must parse as a number or
        // Float.parseFloat throws NumberFormatException.
        float costTimeMin = Float.parseFloat(costTime) / 6.0f;

        helper.setText(R.id.carlist_cost4time, cost4Time == null || cost4Time.trim().equals("") ? "0.0" : "¥" + costTimeMin);

        // The icon's state follows the level set on the next line from the battery residual, cast
        // to int so any fraction is dropped.
        helper.setImageResource(R.id.iv_electricity_tips, R.drawable.electricity_level);
        ((ImageView) helper.getView(R.id.iv_electricity_tips)).setImageLevel((int) eCarInfo.getBatteryResidual());

        helper.setText(R.id.tv_ordercar_electricity,
                eCarInfo.getBatteryResidual() + "%");

        helper.setText(R.id.carlist_cost4km, "¥" + eCarInfo.getCost4km());

        //分钟计费
        int money = (int) (Double.valueOf(costTime)*100);

        // A price that isn't a whole multiple of 6 yuan is shown per hour as given, e.g. "12.5"
        // or "25". A multiple of 6 yuan is shown per 10 minutes: "30" gives 3000 / 600 = 5.
        if (money % 600 != 0) {

            helper.setText(R.id.carlist_cost4time , "¥" + eCarInfo.getCost4time());
            helper.setText(R.id.tv_dis_carlist_cost4time , "元/小时");

        } else {

            // Integer division; the multiple-of-600 check makes it exact.
            helper.setText(R.id.carlist_cost4time , "¥" + money / 600 );
            helper.setText(R.id.tv_dis_carlist_cost4time , "元/10分钟");

        }

        helper.setText(R.id.tv_ordercar_mileage, "续航里程:" + eCarInfo.getMileage() + "公里");

        // The car's coordinates go first and the user's, held in MyApplication, second; the text
        // is recomputed on every bind.
        helper.setText(R.id.carlist_instance, InstanceUtils.instance(eCarInfo.getLongitude(), eCarInfo.getLatitude(),
                application.longitude, application.latitude));
    }

}
