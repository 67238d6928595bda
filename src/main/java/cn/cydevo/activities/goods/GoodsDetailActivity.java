/*
 * Shows one product in a two-page vertical pager and reloads its full details from the server
 * every time the screen resumes. A logged-in user can add the product to the cart or buy it
 * through a popup. The detail request and the cart edit go through two shared process instances,
 * with this activity as their response listener. onCmdResponse tells the replies apart by event
 * code: loaded goods info goes into the popup, and a successful cart edit shows a toast. The popup
 * calls back into onAddGoodsToCartClick to send the cart edit. onStop removes both listeners, and
 * each send method registers them again first.
 */
package cn.cydevo.activities.goods;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevo.activities.LoginActivity;
import cn.cydevo.activities.MainHomeActivity;
import cn.cydevo.adapters.GoodsHeadPicPagerAdapter;
import cn.cydevo.adapters.MainHomePagerAdapter;
import cn.cydevo.app.MyApplication;
import cn.cydevo.base.BaseActivity;
import cn.cydevo.base.BaseFragment;
import cn.cydevo.bean.data.Color;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.data.DeliveryAddress;
import cn.cydevo.bean.data.GoodsInfo;
import cn.cydevo.bean.in.goods.ResponseDeleteGoodsInCartCmd;
import cn.cydevo.bean.in.goods.ResponseEditGoodsInCartCmd;
import cn.cydevo.bean.in.goods.ResponseGoodsDetailsInfoBiggerCmd;
import cn.cydevo.bean.in.goods.ResponseGoodsListInCartCmd;
import cn.cydevo.bean.out.goods.RequestEditGoodsInCartCmd;
import cn.cydevo.bean.out.goods.RequestGoodsDetailsInfoBiggerCmd;
import cn.cydevo.fragment.goods.GoodsDetailBottomFragment;
import cn.cydevo.fragment.goods.GoodsDetailHeadFragment;
import cn.cydevo.interfaces.OnCommandResponseListener;
import cn.cydevo.interfaces.OnGoodsChooseClickListener;
import cn.cydevo.process.EditGoodsInCartProcess;
import cn.cydevo.process.GetGoodsDetailInfoBiggerProcess;
import cn.cydevo.utils.MLog;
import cn.cydevo.utils.ToastUtils;
import cn.cydevo.view.MorePopWindow;
import cn.cydevo.view.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

import xzyd.phone.R;

public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener,
		OnCommandResponseListener, ViewPager.OnPageChangeListener, BaseFragment.FragmentContorlListener,OnGoodsChooseClickListener {
	// add viewpager
	private VerticalViewPager mViewPager;
	/**
	 * Page classes in pager order: index 0 is the head fragment and index 1 the bottom fragment,
	 * which is the order gotoNextFragment relies on.
	 */
	private List<Class> fragments = new ArrayList<>();
	private TextView tv_add_cart_goods_detail,tv_buy_goods_detail;
	
	private MainHomePagerAdapter mAdapter;
	private GetGoodsDetailInfoBiggerProcess mGetGoodsDetailInfoBiggerProcess;
	private EditGoodsInCartProcess mEditGoodsInCartProcess;
	
	private GoodsInfo goodsInfo; 
	private ResponseDeleteGoodsInCartCmd deleteGoodsInCart;
	private ResponseGoodsListInCartCmd goodsListInCartCmd;
	private ImageView btn_shopping_cart;
	private GoodsHeadPicPagerAdapter adapter;
	private GetGoodsDetailInfoBiggerProcess getGoodsDetailInfoBiggerProcess;
	private DeliveryAddress address = new DeliveryAddress();
	private MorePopWindow morePopWindow;
	private ImageView btn_go_back;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_detail);
		morePopWindow = new MorePopWindow(this);
		initView();
		initListener();
		// The process comes from getInstance(), so other screens can use the same instance; the
		// listener set here is removed in onStop, which is why getGoodsDetails sets it again
		// before each send.
		mGetGoodsDetailInfoBiggerProcess = (GetGoodsDetailInfoBiggerProcess) GetGoodsDetailInfoBiggerProcess.getInstance()
				.init(mContext);
		mGetGoodsDetailInfoBiggerProcess.setCommandResponseListener(this);

		mEditGoodsInCartProcess = (EditGoodsInCartProcess) EditGoodsInCartProcess.getInstance().init(mContext);
		mEditGoodsInCartProcess.setCommandResponseListener(this);
		address.setProvince("广东省");
		address.setCity("深圳市");
		address.setArea("南山区");
		address.setStreet("前海路");
		address.setDetailDeliveryAddress("示例大厦101");
		address.setConsignee("张三");
		address.setZipcode("518000");
		address.setContactNumber("00000000000");
	}

	/**
	 * Runs from onStart, so it runs on every return to the screen: the page list is rebuilt each
	 * time, but the adapter is created and attached only once and is merely notified afterwards.
	 */
	private void initAdapter() {
		fragments.clear();
		fragments.add(GoodsDetailHeadFragment.class);
		fragments.add(GoodsDetailBottomFragment.class);
		if (mAdapter == null) {
			mAdapter = new MainHomePagerAdapter(getSupportFragmentManager(),
					fragments);
			mViewPager.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
		// Every start shows the head page, even if the user had scrolled to the bottom page before
		// leaving.
		mViewPager.setCurrentItem(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Details are requested again on every resume, so coming back from the login or cart
		// screen reloads the goods that feed the popup.
		initData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The popup is dismissed whenever the screen pauses, so it is not still open when the user
		// returns.
		if(morePopWindow!=null&&morePopWindow.isShowing()){
			morePopWindow.dismiss();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		initAdapter();
	}

	/**
	 * Maps the calling fragment's class to a page: a call from the bottom fragment scrolls
	 * smoothly to page 1, a call from the head fragment to page 0, and any other class does
	 * nothing; id and mBundle are not used.
	 */
	@Override
	public void gotoNextFragment(int id, Bundle mBundle,
			Class<?> fromName) {
		if (fromName.getName().equals(
				GoodsDetailBottomFragment.class.getName())) {
			mViewPager.setCurrentItem(1, true);
		} else if (fromName.getName().equals(
				GoodsDetailHeadFragment.class.getName())) {
			mViewPager.setCurrentItem(0, true);
		}
	}

	@Override
	public void doSthNext(int position) {

	}

	private void initView() {
		mViewPager = (VerticalViewPager) findViewById(R.id.goods_detail_content);
		tv_add_cart_goods_detail = (TextView) findViewById(R.id.tv_add_cart_goods_detail);
		tv_buy_goods_detail=(TextView)findViewById(R.id.tv_buy_goods_detail);
		btn_shopping_cart = (ImageView) findViewById(R.id.btn_shopping_cart);
		btn_go_back = (ImageView) findViewById(R.id.btn_go_back);
		btn_go_back.setOnClickListener(this);
		btn_shopping_cart.setOnClickListener(this);
	}

	private void initData() {
		getGoodsDetails();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Detaches from both shared processes while stopped; the send methods register this
		// activity again before sending, so requests after a restart still report back here.
		mGetGoodsDetailInfoBiggerProcess
				.removeCommandResponseListener(this);
		mEditGoodsInCartProcess.removeCommandResponseListener(this);
	}

	/**
	 * Builds a detail request for the goods id held on the application object and shows the
	 * progress dialog; onCmdResponse dismisses that dialog when the detail event comes back.
	 */
	private void  getGoodsDetails(){
		mGetGoodsDetailInfoBiggerProcess.setCommandResponseListener(this);
		RequestGoodsDetailsInfoBiggerCmd mRequestGoodsInfoCmd = new RequestGoodsDetailsInfoBiggerCmd(application.curSelectedGoodsID);
		// data is the command envelope inherited from the base class; each send replaces its bean,
		// so the bean must be set right before the process call.
		data.setDataBean(mRequestGoodsInfoCmd);
		showProgressDialog();
		mGetGoodsDetailInfoBiggerProcess.processOutputCommand(data);
}
	@Override
	public void onAddGoodsToCartClick(Color curSelectedGoods, int curSeletedGoodsNums) {
		sendDataAddCart(curSelectedGoods,curSeletedGoodsNums);
	}
	/**
	 * Nothing is sent unless a color/specification is chosen and the quantity is at least 1; a
	 * null choice or a count of 0 is dropped without any message.
	 */
	private void sendDataAddCart(Color curSelectedGoods, int curSeletedGoodsNums) {
		if(curSelectedGoods!=null&&curSeletedGoodsNums>0){
		RequestEditGoodsInCartCmd mRequestEditGoodsInCartCmd = new RequestEditGoodsInCartCmd(curSelectedGoods.getColorSpecificationId(), "",curSeletedGoodsNums);
		data.setDataBean(mRequestEditGoodsInCartCmd);
		mEditGoodsInCartProcess.setCommandResponseListener(this);
		mEditGoodsInCartProcess.processOutputCommand(data);
		}
	}

	
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}

	private void initListener() {
		tv_buy_goods_detail.setOnClickListener(this);
		tv_add_cart_goods_detail.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.btn_go_back:
			activityUtil.jumpBackTo(MainHomeActivity.class);
			break;
		case R.id.tv_add_cart_goods_detail:
			// Both purchase buttons need a successful login and the inherited isVsible flag,
			// otherwise the user is sent to the login screen; the popup is always anchored to the
			// buy button and is only told whether this is an immediate purchase (false here, true
			// for the buy button).
			if(MyApplication.isLoginSuccess&&isVsible){
				morePopWindow.isBuyImmediately(false);
				morePopWindow.showPopupWindow(tv_buy_goods_detail, this);
			}else{
				activityUtil.jumpTo(LoginActivity.class);
			}
			break;
		case R.id.tv_buy_goods_detail:
			if(MyApplication.isLoginSuccess&&isVsible){
				morePopWindow.isBuyImmediately(true);
				morePopWindow.showPopupWindow(tv_buy_goods_detail,this);
			}else{
				activityUtil.jumpTo(LoginActivity.class);
			}
			break;
		case R.id.btn_shopping_cart:
			// The cart screen needs only a login, without the isVsible check.
			if(MyApplication.isLoginSuccess){
				activityUtil.jumpTo(CartGoodsListActivity.class);
			}else{
				activityUtil.jumpTo(LoginActivity.class);
			}
			
			break;
		default:
			break;
		}

	}

	@Override
	public void onCmdResponse(CommandData cmd) {
		super.onCmdResponse(cmd);
		MLog.d("goodsdatail ====cmd="+cmd);
		// The detail reply always dismisses the progress dialog, but the goods are stored and
		// passed to the popup only when the reply bean is of the detail type and its code is 1;
		// for any other code the popup is not updated.
		if (cmd.getEventCode().equals(
				"boring_person_request_biger_goods_detail_info")) {
			dismissProgressDialog();
			if (cmd.getDataBean() != null
					&& cmd.getDataBean() instanceof ResponseGoodsDetailsInfoBiggerCmd) {
				ResponseGoodsDetailsInfoBiggerCmd  responseCmd = (ResponseGoodsDetailsInfoBiggerCmd) cmd.getDataBean();
				if (responseCmd != null) {
					if(responseCmd.getCode()==1){
						goodsInfo=responseCmd.getMsg();
						
						morePopWindow.initData(goodsInfo);
					}
				}
			}
		}else if (cmd.getEventCode().equals(
				"boring_person_request_edit_goods_in_cart")) {
			// A cart-edit reply shows the success toast only for code 1; any other code produces
			// no message.
			if (cmd.getDataBean() != null) {
				ResponseEditGoodsInCartCmd responseCmd = (ResponseEditGoodsInCartCmd) cmd.getDataBean();
				if(responseCmd.getCode()==1){
					ToastUtils.show(mContext, "商品加入购物车成功！");
					MLog.d("add cart     detail------------------------->="+responseCmd);
				}
			}
		}
	}

	@Override
	public void gotoNextActivity(Bundle mBundle, Class<?> fromName) {
		
	}

}
