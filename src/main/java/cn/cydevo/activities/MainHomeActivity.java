/*
 * Hosts the app's main screen: a swipeable pager of four fragment pages, tied to a bottom row of
 * radio buttons and a top bar whose icons change with the selected page. The first page is picked
 * again on every resume from the logged-in user's status and the test-state flag, while the other
 * three pages are fixed. Request-style processes and EventBus events feed back into the activity,
 * to show the ad icon, refresh the city name and red dot, or jump to another screen by user
 * status. Listeners are added and removed in step with the lifecycle: EventBus and the area-code
 * and ad-list processes from create to destroy, the revival-state process from resume to pause.
 */
package cn.cydevo.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydevo.activities.goods.CartGoodsListActivity;
import cn.cydevo.activities.tranship.TranshipActivity;
import cn.cydevo.adapters.MainHomePagerAdapter;
import cn.cydevo.app.MyApplication;
import cn.cydevo.base.BaseActivity;
import cn.cydevo.base.BaseFragment;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.event.CityChangedEvent;
import cn.cydevo.bean.event.PopPositionEvent;
import cn.cydevo.bean.event.RedNotifyEvent;
import cn.cydevo.configure.UserState;
import cn.cydevo.fragment.backcar.ReturnParkListFragment;
import cn.cydevo.fragment.main.MainOrderCarPatternFragment;
import cn.cydevo.fragment.main.MyMenuFragment;
import cn.cydevo.fragment.main.MycountShopFragment;
import cn.cydevo.fragment.main.TaskHomeFragment;
import cn.cydevo.fragment.vehicle.FreeCarListFragment;
import cn.cydevo.interfaces.OnCommandResponseListener;
import cn.cydevo.process.AreaCodeProcess;
import cn.cydevo.process.GetPersonState2RevivalProcess;
import cn.cydevo.process.tranship.AdListProcess;
import cn.cydevo.utils.ActivityStackControlUtil;
import cn.cydevo.utils.DialogUtils;
import cn.cydevo.utils.ExitDialogUtils;
import cn.cydevo.utils.MLog;
import cn.cydevo.utils.SharedPreferencesUtils;
import cn.cydevo.view.HorizontalScrollViewPager;
import cn.cydevo.view.PopMainWindow;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import xzyd.phone.R;

/**
 * @description 顶层主activity
 */
public class MainHomeActivity extends BaseActivity implements BaseFragment.FragmentContorlListener, View.OnClickListener, ViewPager.OnPageChangeListener, OnCommandResponseListener, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Pager holding the four pages; created lazily in initViewPager, which runs on every resume,
     * so it is looked up only once.
     */
    private HorizontalScrollViewPager mViewPager;

    /**
     * Top-bar icon shown on pages 0 and 1 and by flushAdStatus when ad data arrives; hidden on
     * pages 2 and 3.
     */
    private ImageView ibtn_tobar_cal;

    private ImageView ibtn_tobar_cart_logo;

    private ImageView ibtn_tobar_saoyisao_logo;

    /**
     * Red-dot badge; notifyRefreshRed can only hide it, never show it again.
     */
    private ImageView img_notify;

    /**
     * Top-bar city label; opens the city list when tapped and is hidden on every page but 0.
     */
    private TextView tv_actionbar_popwindow;

    protected RadioButton rb_bottombar_ordercar;
    private RadioButton rb_bottombar_parkadress;
    private RadioButton rb_bottombar_mycount;
    private RadioButton rb_bottombar_contact;


    private LocationManager locationManager;

    private MainHomePagerAdapter mainHomePagerAdapter;

    /**
     * Index of the selected page; kept across resumes so the pager returns to the same page unless
     * initViewPager resets it to 0.
     */
    private int currIndex;

    private MyApplication application;
    /**
     * True until the GPS prompt has been shown once; only onCreate sets it back, so the prompt
     * appears at most once per activity instance.
     */
    private boolean isShowGpsdialog = true;
    private ActivityStackControlUtil activityUtil;
    private Context mContext;

    private TextView testView;

    private PopMainWindow popMainWindow;

    /**
     * Bottom radio buttons in page order, filled in initView.
     */
    private List<RadioButton> btns = new ArrayList<>();

    /**
     * Fragment classes in page order; this same list object is handed to the adapter when it is
     * first built, and later rebuilds refill it in place before notifyDataSetChanged.
     */
    private List<Class> fragments = new ArrayList<>();

    private AreaCodeProcess areacodeProcess;
    private AdListProcess mAdListProcess;

    private GeocodeSearch geocoderSearch;

    /**
     * Preference keys that the exit dialog resets to an empty string and 0 before the app quits.
     */
    private final static String SHOW_TRANSHIP = "tranship";
    private final static String CHOSE_PAGE = "chose_page";


    private int detchTime = 50;


    /**
     * Order matters: the content view must be set before initView looks up its widgets, and the
     * processes are registered before any request can answer.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main_home);
        activityUtil = ActivityStackControlUtil.getInstance(this);
        // Records this instance as the current activity in the shared stack helper.
        ActivityStackControlUtil.sCurrentActivity = this;
        mContext = this;
        // Registration lets the onEvent and onEventMainThread methods below receive events; it is
        // undone in onDestroy.
        EventBus.getDefault().register(this);
        currIndex = 0;
        //获取手机屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        application = (MyApplication) getApplicationContext();
        application.addActivitys(this);
        // Fills the data field declared in the base class with an empty command.
        data = new CommandData(null);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        isShowGpsdialog = true;

        // Both processes are singletons set up with this context; this activity is added as one of
        // several listeners and removed in onDestroy.
        areacodeProcess = (AreaCodeProcess) AreaCodeProcess.getInstance().init(mContext);
        areacodeProcess.addMultiCommandResponseListener(this);
        mAdListProcess = (AdListProcess) AdListProcess.getInstance().init(mContext);
        mAdListProcess.addMultiCommandResponseListener(this);

        initView();

        // Popup whose buttons are handled by OnTranshipClickListener; onPause dismisses it if it
        // is open.
        popMainWindow = new PopMainWindow((MainHomeActivity) mContext, new OnTranshipClickListener());
        notifyRefreshRed();

    }

    /**
     * Reads the "my_count" flag with a default of true, so the badge stays visible until that flag
     * is stored as false.
     */
    private void notifyRefreshRed() {
        if (!SharedPreferencesUtils.getBoolean(mContext, "my_count", true)) {
            img_notify.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the page list: page 0 is ReturnParkListFragment when the status is "useCar" or
     * "return"; otherwise it is MainOrderCarPatternFragment in test state or FreeCarListFragment
     * outside it. A missing user or status also gives the default fragment. Pages 1 to 3 are
     * always the same three fragments.
     */
    private void initViewPager() {
        fragments.clear();
        if (MyApplication.isInTestState) {
            if (application.getUserInfo() != null) {
                if (application.getUserInfo().getStatus() != null) {
                    if (application.getUserInfo().getStatus().equals("useCar") || application.getUserInfo().getStatus().equals("return")) {
                        fragments.add(ReturnParkListFragment.class);
                    } else {
                        fragments.add(MainOrderCarPatternFragment.class);
                    }
                } else {
                    fragments.add(MainOrderCarPatternFragment.class);
                }
            } else {
                fragments.add(MainOrderCarPatternFragment.class);
            }
        } else {
            if (application.getUserInfo() != null) {
                if (application.getUserInfo().getStatus() != null) {
                    if (application.getUserInfo().getStatus().equals("useCar") || application.getUserInfo().getStatus().equals("return")) {
                        fragments.add(ReturnParkListFragment.class);
                    } else {
                        fragments.add(FreeCarListFragment.class);
                    }
                } else {
                    fragments.add(FreeCarListFragment.class);
                }
            } else {
                fragments.add(FreeCarListFragment.class);
            }
        }

        fragments.add(TaskHomeFragment.class);
        fragments.add(MycountShopFragment.class);
        fragments.add(MyMenuFragment.class);
        if (mViewPager == null)
            mViewPager = (HorizontalScrollViewPager) findViewById(R.id.viewpager_content);
        // A logged-in user whose status needs revival is forced back to page 0, whatever page was
        // selected before.
        if (MyApplication.isLoginSuccess && application.getUserInfo() != null && UserState.isNeetRevival(application.getUserInfo().getStatus())) {
            currIndex = 0;
        }
        // The adapter and page listener are created once; on later resumes only a data-changed
        // notice is sent for the refilled list.
        if (mainHomePagerAdapter == null) {
            mainHomePagerAdapter = new MainHomePagerAdapter(getSupportFragmentManager(), fragments);
            mViewPager.setAdapter(mainHomePagerAdapter);
            mViewPager.setOnPageChangeListener(this);
        } else {
            mainHomePagerAdapter.notifyDataSetChanged();
        }
        mViewPager.setCurrentItem(currIndex);
        // Called directly because setCurrentItem on the page already shown does not fire
        // onPageSelected, so the buttons would not be synced otherwise.
        checkButton(currIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        areacodeProcess.removeMultiCommandResponseListener(this);
        mAdListProcess.removeMultiCommandResponseListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The revival-state listener is active only while the activity is in the foreground;
        // onResume sets it again.
        GetPersonState2RevivalProcess.getInstance().removeCommandResponseListener(this);
        if (popMainWindow != null && popMainWindow.isShowing()) {
            popMainWindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        activityUtil.onResume(this);

        GetPersonState2RevivalProcess.getInstance().setCommandResponseListener(this);
        // Runs on every resume, so a status change made on another screen picks the new first page
        // when the user comes back.
        initViewPager();

        // gps 未开启
        if (isShowGpsdialog && !locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            // Cleared before the dialog is built so later resumes, including the return from the
            // settings screen, do not ask again.
            isShowGpsdialog = false;
            DialogUtils.Builder builder = new DialogUtils.Builder(this);
            builder.setTitle("开启GPS");
            builder.setMessage("开启GPS后,能够为您提供更顺畅的使用体验,GPS不消耗流量");

            builder.setPositiveButton("愉快地开启", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Opens the system location settings; the request code 0 is not checked
                    // anywhere here.
                    MainHomeActivity.this.startActivityForResult(intent, 0);
                }
            });

            builder.setNegativeButton("任性地拒绝", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.create().show();
        }

        // 如果是在测试版内，显示提示
        if (MyApplication.isInTestState) {
            testView.setVisibility(View.VISIBLE);
        } else {
            testView.setVisibility(View.GONE);
        }


        //  动态刷新navbar 城市名
        refreshCity();
    }


    /**
     * Looks up the top-bar and bottom-bar widgets and wires their clicks; the bottom buttons go to
     * this activity's onClick and the top items to a TopOnClickListener.
     */
    private void initView() {
        testView = new TextView(this);
        testView.setText("Test version");

        tv_actionbar_popwindow = (TextView) findViewById(R.id.tv_actionbar_popwindow);

        ibtn_tobar_cart_logo = (ImageView) findViewById(R.id.ibtn_tobar_cart_logo);
        ibtn_tobar_cal = (ImageView) findViewById(R.id.ibtn_tobar_cal);
        ibtn_tobar_saoyisao_logo = (ImageView) findViewById(R.id.ibtn_tobar_saoyisao_logo);

        img_notify = (ImageView) findViewById(R.id.img_notify);

        btns.clear();
        //底部栏的radioButton
        rb_bottombar_ordercar = (RadioButton) findViewById(R.id.rb_bottombar_ordercar);
        rb_bottombar_parkadress = (RadioButton) findViewById(R.id.rb_bottombar_parkadress);
        rb_bottombar_mycount = (RadioButton) findViewById(R.id.rb_bottombar_mycount);
        rb_bottombar_contact = (RadioButton) findViewById(R.id.rb_bottombar_contact);

        btns.add(rb_bottombar_ordercar);
        btns.add(rb_bottombar_parkadress);
        btns.add(rb_bottombar_mycount);
        btns.add(rb_bottombar_contact);
        rb_bottombar_ordercar.setOnClickListener(this);
        rb_bottombar_parkadress.setOnClickListener(this);
        rb_bottombar_mycount.setOnClickListener(this);
        rb_bottombar_contact.setOnClickListener(this);

        tv_actionbar_popwindow.setOnClickListener(new TopOnClickListener());
        ibtn_tobar_cart_logo.setOnClickListener(new TopOnClickListener());
        ibtn_tobar_saoyisao_logo.setOnClickListener(new TopOnClickListener());

        // Places the "Test version" label over the inflated layout instead of inside it.
        addContentView(testView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    @SuppressWarnings("unused")
    private void getAddress() {
        String location = "113.81086,23.26116";
        String[] gpsTemp = location.split(",");
        LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(gpsTemp[1]), Double.valueOf(gpsTemp[0]));
        geocoderSearch = new GeocodeSearch(mContext);
        geocoderSearch.setOnGeocodeSearchListener(this);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * Handles replies from the registered processes by event code; UI work is posted through
     * uiHandler rather than done in the callback itself.
     */
    @Override
    public void onCmdResponse(CommandData cmd) {
        super.onCmdResponse(cmd);

        if (cmd.getEventCode().equals("lazy_person_request_full_power_revival")){
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    choseSurfacetByStatus();
                }
            });
        }
        else if (cmd.getEventCode().equals("lazy_person_request_ad_list_info")){
            // The ad icon is shown only when the application already holds at least one ad.
            if (application.curAdList != null && application.curAdList.size()>0) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        flushAdStatus();
                    }
                });
            }
        }
    }

    /**
     * Jumps at most once while application.isJumped stays false: "ordered" or "useCar" goes to
     * GetCarInParkActivity, "return" to ReturnParkActivity, and any other status, or no user or
     * status, to this activity.
     */
    @Override
    public void choseSurfacetByStatus() {
            if (!application.isJumped){
                // Set before the jump so that repeated revival replies cannot start the same
                // screen twice.
                application.isJumped = true;
                if (application.getUserInfo()!=null && application.getUserInfo().getStatus() !=null){
                    if (application.getUserInfo().getStatus().equals("ordered") || application.getUserInfo().getStatus().equals("useCar"))
                        activityUtil.jumpTo(GetCarInParkActivity.class);
                    else if (application.getUserInfo().getStatus().equals("return"))
                        activityUtil.jumpTo(ReturnParkActivity.class);
                    else
                        activityUtil.jumpTo(MainHomeActivity.class);
                }
                else
                    activityUtil.jumpTo(MainHomeActivity.class);
            }
    }

    /**
     * Result of a reverse geocode; a code of 0 is taken as success, and then the city name with
     * "附近" appended is only logged.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        MLog.d("" + result);
        if (rCode == 0) {
            // address
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName = result.getRegeocodeAddress().getCity() + "附近";
                MLog.d("addressName-----____________________________________-------->" + addressName);
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }


    /**
     * Maps a bottom button to its page, with any other id falling back to page 0; the buttons and
     * top bar are then updated in onPageSelected.
     */
    @Override
    public void onClick(View v) {
        int nexItem = 0;
        switch (v.getId()) {
            case R.id.rb_bottombar_ordercar:
                nexItem = 0;
                break;
            case R.id.rb_bottombar_parkadress:
                nexItem = 1;
                break;
            case R.id.rb_bottombar_mycount:
                nexItem = 2;
                break;
            case R.id.rb_bottombar_contact:
                nexItem = 3;
                break;
        }
        mViewPager.setCurrentItem(nexItem);
    }

    /**
     * Lets a fragment show or hide the top-bar city label.
     */
    public void onCityVisiable(boolean isVisible) {
        if (isVisible) {
            tv_actionbar_popwindow.setVisibility(View.VISIBLE);
        } else {
            tv_actionbar_popwindow.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the button for page i and colors it; any page other than 0 also hides the city label,
     * while onPageSelected is what shows it again for page 0. Values outside 0 to 3 only hide the
     * label.
     */
    public void checkButton(int i) {
        switch (i) {
            case 0:
                rb_bottombar_ordercar.setChecked(true);
                refreshTextColor(rb_bottombar_ordercar);
                break;
            case 1:
                rb_bottombar_parkadress.setChecked(true);
                refreshTextColor(rb_bottombar_parkadress);
                break;
            case 2:
                rb_bottombar_mycount.setChecked(true);
                refreshTextColor(rb_bottombar_mycount);
                break;
            case 3:
                rb_bottombar_contact.setChecked(true);
                refreshTextColor(rb_bottombar_contact);
                break;
        }

        if (i != 0) {
            tv_actionbar_popwindow.setVisibility(View.GONE);
        }
    }


    /**
     * Delivered on the main thread. Refreshes the label, adds the ad listener back in case leaving
     * page 0 removed it, and asks for a new ad list; adding a listener already present depends on
     * the process's own handling.
     */
    public void onEventMainThread(CityChangedEvent event) {
        refreshCity();
        mAdListProcess.addMultiCommandResponseListener(this);
        mAdListProcess.processOutputCommand(null);
        MLog.d("--CityChangedEvent--");
    }

    /**
     * A plain onEvent runs on the posting thread, not forced onto the main thread; the position
     * must be a valid index in application.rowsDataList.
     */
    public void onEvent(PopPositionEvent event) {
        int position = event.getPosition();
        MLog.d("mainactivity    eventbus ---------------------->eventbus  =position" + position);
        // Shows the area name of the chosen row in the city label.
        tv_actionbar_popwindow.setText(application.rowsDataList.get(position).getAreaName());
    }


    /**
     * 刷新底部颜色
     *
     * @param view
     */
    private void refreshTextColor(View view) {
        if (view.getId() == rb_bottombar_ordercar.getId()) {
            rb_bottombar_ordercar.setTextColor(getResources().getColor(R.color.bottom_text_selected));
            rb_bottombar_parkadress.setTextColor(getResources().getColor(R.color.bottom_text_default));
            rb_bottombar_mycount.setTextColor(getResources().getColor(R.color.bottom_text_default));
            rb_bottombar_contact.setTextColor(getResources().getColor(R.color.bottom_text_default));
        } else if (view.getId() == rb_bottombar_parkadress.getId()) {
            rb_bottombar_ordercar.setTextColor(getResources().getColor(R.color.bottom_text_default));
            rb_bottombar_parkadress.setTextColor(getResources().getColor(R.color.bottom_text_selected));
            rb_bottombar_mycount.setTextColor(getResources().getColor(R.color.bottom_text_default));
            rb_bottombar_contact.setTextColor(getResources().getColor(R.color.bottom_text_default));
        } else if (view.getId() == rb_bottombar_mycount.getId()) {
            rb_bottombar_ordercar.setTextColor(getResources().getColor(R.color.bottom_text_default));
            rb_bottombar_parkadress.setTextColor(getResources().getColor(R.color.bottom_text_default));
            rb_bottombar_mycount.setTextColor(getResources().getColor(R.color.bottom_text_selected));
            rb_bottombar_contact.setTextColor(getResources().getColor(R.color.bottom_text_default));
        } else if (view.getId() == rb_bottombar_contact.getId()) {
            rb_bottombar_ordercar.setTextColor(getResources().getColor(R.color.bottom_text_default));
            rb_bottombar_parkadress.setTextColor(getResources().getColor(R.color.bottom_text_default));
            rb_bottombar_mycount.setTextColor(getResources().getColor(R.color.bottom_text_default));
            rb_bottombar_contact.setTextColor(getResources().getColor(R.color.bottom_text_selected));
        }
    }

    @Override
    public void onBackPressed() {
        exitapplication();
    }

    /**
     * 退出程序
     */
    @Override
    protected void exitapplication() {
        ExitDialogUtils.Builder builder = new ExitDialogUtils.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否退出？");

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // Both preference keys are reset before exitApp so the next start begins with the
                // default tranship state and page 0.
                SharedPreferencesUtils.putString(mContext, SHOW_TRANSHIP, "");
                SharedPreferencesUtils.putInt(mContext, CHOSE_PAGE, 0);
                application.exitApp();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Override
    public void doSthNext(int position) {
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }


    /**
     * Keeps currIndex and the buttons in step with the pager, then sets the top icons: page 0
     * shows the calendar icon and city label, page 1 the calendar icon, page 2 the cart, page 3
     * the scan icon.
     */
    @Override
    public void onPageSelected(int position) {
        currIndex = position;
        checkButton(currIndex);
        if (position == 0) {
            ibtn_tobar_cal.setVisibility(View.VISIBLE);
            tv_actionbar_popwindow.setVisibility(View.VISIBLE);
            ibtn_tobar_cart_logo.setVisibility(View.GONE);
            ibtn_tobar_saoyisao_logo.setVisibility(View.GONE);
        } else if (position == 2) {
            ibtn_tobar_cal.setVisibility(View.GONE);
            ibtn_tobar_cart_logo.setVisibility(View.VISIBLE);
            ibtn_tobar_saoyisao_logo.setVisibility(View.GONE);
        } else if (position == 3) {
            ibtn_tobar_cal.setVisibility(View.GONE);
            ibtn_tobar_cart_logo.setVisibility(View.GONE);
            ibtn_tobar_saoyisao_logo.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            ibtn_tobar_cal.setVisibility(View.VISIBLE);
            ibtn_tobar_cart_logo.setVisibility(View.GONE);
            ibtn_tobar_saoyisao_logo.setVisibility(View.GONE);
        }
        // Away from page 0 the ad-list replies are ignored by this activity; a CityChangedEvent
        // adds the listener again.
        if (position != 0) {
            mAdListProcess.removeMultiCommandResponseListener(this);
        }
    }

    /**
     * Only the target class is used; the bundle is not passed on.
     */
    @Override
    public void gotoNextActivity(Bundle mBundle, Class<?> className) {
        activityUtil.jumpTo(className);
    }

    @Override
    public void gotoNextFragment(int id, Bundle mBundle, Class<?> className) {
    }


    /**
     * Top-bar clicks: the city label opens the city list, the cart opens the cart list or the
     * login screen depending on login state, and the scan icon opens the QR scanner.
     */
    class TopOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_actionbar_popwindow:
                    activityUtil.jumpTo(CityParkListActivity.class);

                    break;
                case R.id.ibtn_tobar_cart_logo:
                    if (MyApplication.isLoginSuccess) {
                        activityUtil.jumpTo(CartGoodsListActivity.class);
                    } else {
                        activityUtil.jumpTo(LoginActivity.class);
                    }
                    break;
                case R.id.ibtn_tobar_saoyisao_logo:
                    activityUtil.jumpTo(QrScanActivity.class);
                    break;
            }
        }
    }

    /**
     * Derives the shown city by dropping the last character of addressNowCity: "广州市" becomes "广州",
     * a single character is kept as is, and null or an empty string gives "". The result is stored
     * in addressChooseCity before the label is updated.
     */
    private void refreshCity() {
        if (application.addressNowCity != null && application.addressNowCity.length() > 1) {
            application.addressChooseCity = application.addressNowCity.substring(0, application.addressNowCity.length() - 1);
        } else if (application.addressNowCity != null && application.addressNowCity.length() == 1) {
            application.addressChooseCity = application.addressNowCity;
        } else {
            application.addressChooseCity = "";
        }
        // Posted so the label update runs through uiHandler after the stored value has been set.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                tv_actionbar_popwindow.setText(application.addressChooseCity);
            }
        });
    }

    /**
     * 更改状态
     */
    private void flushAdStatus() {
        if (currIndex == 0) {
            ibtn_tobar_cal.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onCommandSendTimeOut(CommandData cmd) {
    }

    @Override
    public void onNetWorkNotAvailable() {
    }


    /**
     * Delivered on the main thread whenever the red-dot state may have changed; it only rereads
     * the stored flag.
     */
    public void onEventMainThread(RedNotifyEvent event) {
        notifyRefreshRed();
    }


    /**
     * Popup buttons: each closes the popup first, then the points button moves the pager to page 1
     * and the tranship button opens TranshipActivity.
     */
    private class OnTranshipClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_tranship_out:
                    popMainWindow.dismiss();
                    break;
                case R.id.tv_tranship_getcents:
                    popMainWindow.dismiss();
                    mViewPager.setCurrentItem(1);
                    break;
                case R.id.tv_tranship_car:
                    popMainWindow.dismiss();
                    activityUtil.jumpTo(TranshipActivity.class);
                    break;

                default:
                    break;
            }
        }

    }
}
