/*
 * Fills a vehicle list with one row per car and driver, showing power type, brand, plate, a
 * distance text, cost per kilometre, a picture and an address that arrives later. getView binds
 * each row through a cached ViewHolder and then starts an asynchronous reverse-geocode of the
 * driver's coordinates; onRegeocodeSearched writes the address back into that row. The row's
 * address view reaches getAddress through the addressView field and is tagged with its query,
 * while addressViews maps each pending query to its view so the callback can find it. Only setCars
 * assigns the car list.
 */
package cn.cydevo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.VehicleCarAndDriverInfo;
import cn.cydevo.utils.InstanceUtils;
import cn.cydevo.utils.MLog;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xzyd.phone.R;

public class SpecialCarListAdapter extends BaseAdapter implements
        GeocodeSearch.OnGeocodeSearchListener {

    private Context mContext = null;
    /**
     * Stays null until setCars is called; getCount then reports 0 rows and getView binds nothing.
     */
    private List<VehicleCarAndDriverInfo> cars = null;
    private MyApplication application;
    // Address view of the row being bound, and the view waiting for each pending lookup.
    private TextView addressView;
    private final Map<RegeocodeQuery, TextView> addressViews = new HashMap<RegeocodeQuery, TextView>();

    public SpecialCarListAdapter(Context context,
                                 List<VehicleCarAndDriverInfo> d) {
        super();
        this.mContext = context;
        // The application context is cast to MyApplication, so the app must run with that
        // Application class or this throws ClassCastException.
        application = (MyApplication) mContext.getApplicationContext();
    }

    @Override
    public int getCount() {
        return (cars != null && cars.size() > 0) ? cars.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return cars != null && cars.size() > position ? cars.get(position)
                : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its child views looked up once; recycled rows reuse the holder
        // kept in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_special_car_list, null);
            holder.tv_list_car_power = (TextView) convertView
                    .findViewById(R.id.tv_list_car_power);
            holder.tv_car_list_carname = (TextView) convertView
                    .findViewById(R.id.tv_car_list_carname);
            holder.tv_car_list_carname_lpn = (TextView) convertView
                    .findViewById(R.id.tv_car_list_carname_lpn);
            holder.carlist_instance = (TextView) convertView
                    .findViewById(R.id.carlist_instance);
            holder.tv_carlist_cost4km = (TextView) convertView.findViewById(R.id.tv_carlist_cost4km);
            holder.tv_carlist_address = (TextView) convertView.findViewById(R.id.tv_carlist_address);
            holder.iv_car_list_car = (ImageView) convertView
                    .findViewById(R.id.iv_car_list_car);
            convertView.setTag(holder);
        } else {
            holder = ((ViewHolder) convertView.getTag());
        }
        if (cars != null && cars.size() > position) {
            holder.tv_list_car_power.setText(cars.get(position)
                    .getVehicleInfo().getPowerRapeType());
            holder.tv_car_list_carname.setText(cars.get(position)
                    .getVehicleInfo().getVehicleBrand());
            holder.tv_car_list_carname_lpn.setText(cars.get(position)
                    .getVehicleInfo().getLpn());
            // The driver GPS string must be "longitude,latitude", so "116.39,39.90" gives gps1
            // "116.39" and gps2 "39.90"; without a comma, gps[1] throws
            // ArrayIndexOutOfBoundsException.
            String gps[] = cars.get(position).getVehicleCarDriverInfo().getDriverGps().split(",");
            String gps1 = gps[0];
            String gps2 = gps[1];

            holder.carlist_instance.setText("距离取车约"+ InstanceUtils
                    .instance(gps1, gps2, application.longitude, application.latitude));
            holder.tv_carlist_cost4km.setText(cars.get(position)
                    .getVehicleInfo().getCost4km() + "元/公里");
            // Clears the previous car's address, which a recycled row would otherwise show until
            // the new lookup returns.
            holder.tv_carlist_address.setText("");
            // getAddress reads addressView, so it must be set just before that call.
            addressView = holder.tv_carlist_address;
            getAddress(position);
            ImageLoader.getInstance().displayImage(cars.get(position)
                    .getVehicleInfo().getVehicleImgUri(), holder.iv_car_list_car);
        }
        return convertView;
    }

    public List<VehicleCarAndDriverInfo> getCars() {
        return cars;
    }

    public void setCars(List<VehicleCarAndDriverInfo> cars) {
        this.cars = cars;
    }

    /**
     * 根据车辆经纬度坐标获取地址
     */
    private void getAddress(int position) {
        // Same "longitude,latitude" format as in getView; a non-numeric part makes Double.valueOf
        // throw NumberFormatException.
        String[] gpsTemp = cars.get(position).getVehicleCarDriverInfo().getDriverGps().split(",");
        // 参数：纬度、经度
        LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(gpsTemp[1]), Double.valueOf(gpsTemp[0]));
        // Each lookup gets its own GeocodeSearch and the field keeps only the latest, but every
        // one reports to this adapter as its listener.
        geocoderSearch = new GeocodeSearch(mContext);
        geocoderSearch.setOnGeocodeSearchListener(this);
        // Searches within 200 metres of the point, with the coordinates given in AMap's own
        // system.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        addressView.setTag(regeocodeQuery);
        addressViews.put(regeocodeQuery, addressView);
        geocoderSearch.getFromLocationAsyn(regeocodeQuery);
    }

    // 地理位置编码查询回调
    private GeocodeSearch geocoderSearch;

    @Override
    public void onGeocodeSearched(GeocodeResult arg0, int arg1) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        MLog.d(result + "");
        // Stays empty on failure, so the row's address is cleared rather than left stale.
        String formatAddress = "";
        if (rCode == 0) {
            if (result != null
                    && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                formatAddress = result.getRegeocodeAddress().getFormatAddress()
                        + "附近";
            }
        }
        if (result != null && result.getRegeocodeQuery() != null) {
            // The entry is removed whether or not the text is applied, so finished lookups do not
            // pile up in addressViews.
            TextView view = addressViews.remove(result.getRegeocodeQuery());
            // A recycled row only shows the result of its latest lookup.
            if (view != null && result.getRegeocodeQuery().equals(view.getTag())) {
                // Example: a row bound for car A tags its view with query QA, then is recycled for
                // car B and retagged QB; when QA's answer arrives the tag is QB, so the text is
                // skipped and B's own answer fills it.
                view.setText(formatAddress);
            }
        }
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    class ViewHolder {
        public TextView tv_list_car_power;
        public TextView tv_car_list_carname;
        public TextView tv_car_list_carname_lpn;
        public TextView tv_carlist_cost4km;
        public TextView tv_carlist_address;
        public TextView carlist_instance;
        public ImageView iv_car_list_car;
    }
}
