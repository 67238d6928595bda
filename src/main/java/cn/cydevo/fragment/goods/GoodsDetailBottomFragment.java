/*
 * Shows two tabs in a ViewSwitcher: a list of detail images and a single parameters image. When
 * its view is built, it requests the picture list for application.curSelectedGoodsID through
 * GetGoodsDetailIMGListProcess. It also listens on the shared GetGoodsDetailInfoBiggerProcess,
 * whose goods info carries the parameters image URL. Both replies reach onCmdResponse, which
 * stores the results on the calling thread and posts the UI changes to uiHandler. refreshUI
 * applies the selected tab; the parameters image is loaded with ImageLoader and scaled to screen
 * width in onLoadingComplete. Dragging the list to its bottom opens GoodsDetailHeadFragment.
 */
package cn.cydevo.fragment.goods;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.cydevo.adapters.PicListAdapter;
import cn.cydevo.app.MyApplication;
import cn.cydevo.base.BaseFragment;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.data.GoodsInfo;
import cn.cydevo.bean.data.UriData;
import cn.cydevo.bean.in.goods.ResponseGoodsDetailsImgsInfoCmd;
import cn.cydevo.bean.in.goods.ResponseGoodsDetailsInfoBiggerCmd;
import cn.cydevo.bean.out.goods.RequestGoodsImgsInfoListCmd;
import cn.cydevo.process.GetGoodsDetailIMGListProcess;
import cn.cydevo.process.GetGoodsDetailInfoBiggerProcess;
import cn.cydevo.utils.ToastUtils;
import cn.cydevo.view.CustomListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import xzyd.phone.R;

public class GoodsDetailBottomFragment extends BaseFragment implements
		View.OnClickListener, CustomListView.OnChangePagerContactListener, ImageLoadingListener {

	private TextView goods_detail_imgs_show;
	private TextView goods_parameters;
	private CustomListView list_goods_detail_imgs;
	private ImageView goods_sparameters_img;
	/**
	 * URL of the parameters image, taken from the goods info reply; nothing is loaded while it is
	 * null or empty.
	 */
	private String goodsparameters = null;
	/**
	 * Image URLs shared with mPicAdapter; onCmdResponse clears this same list and fills it again.
	 */
	private List<String> imgs = new ArrayList<String>();
	/**
	 * Selected tab: true shows the detail image list (switcher child 0), false shows the
	 * parameters image (child 1).
	 */
	private boolean isShowDetailsImgs = true;
	private PicListAdapter mPicAdapter;
	Animation slide_in_left, slide_out_right;
	private ViewSwitcher switcher;
	private String url;
	private GoodsInfo goodsInfo;
	private GetGoodsDetailIMGListProcess mGetGoodsDetailIMGListProcess;
	private GetGoodsDetailInfoBiggerProcess mGetGoodsDetailInfoBiggerProcess;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGetGoodsDetailInfoBiggerProcess = (GetGoodsDetailInfoBiggerProcess) GetGoodsDetailInfoBiggerProcess
				.getInstance().init(mContext);
		mGetGoodsDetailIMGListProcess = (GetGoodsDetailIMGListProcess) GetGoodsDetailIMGListProcess
				.getInstance().init(mContext);
		// The info process accepts several listeners at once; this one is removed again in
		// onDestroyView.
		mGetGoodsDetailInfoBiggerProcess.addMultiCommandResponseListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_goodsdetail_bottom,
				container, false);
		initView(view);
		initResponse();
		initData();
		return view;
	}

	private void initResponse() {
		mGetGoodsDetailInfoBiggerProcess.addMultiCommandResponseListener(this);
		mGetGoodsDetailIMGListProcess.setCommandResponseListener(this);
	}

	private void initData() {
		sendDataGetPictures();
		// The adapter wraps the imgs list itself, and later refills reach the screen through
		// setImgs and the notify calls.
		mPicAdapter = new PicListAdapter(mContext, imgs);
		list_goods_detail_imgs.setAdapter(mPicAdapter);
	}

	private void initView(View view) {
		switcher = (ViewSwitcher) view.findViewById(R.id.goods_detail_switch);
		goods_detail_imgs_show = (TextView) view
				.findViewById(R.id.goods_detail_imgs_show);
		goods_parameters = (TextView) view.findViewById(R.id.goods_parameters);
		list_goods_detail_imgs = (CustomListView) view
				.findViewById(R.id.list_goods_detail_imgs);
		goods_sparameters_img = (ImageView) view
				.findViewById(R.id.goods_sparameters_img);
		goods_sparameters_img.setVerticalScrollBarEnabled(true);
		list_goods_detail_imgs.setOnChangePagerContactListener(this);
		goods_detail_imgs_show.setOnClickListener(this);
		goods_parameters.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Applies the selected tab again whenever the fragment resumes.
		refreshUI();
	}

	private void sendDataGetPictures() {
		RequestGoodsImgsInfoListCmd mRequestGoodsImgsInfoListCmd = new RequestGoodsImgsInfoListCmd(
				application.curSelectedGoodsID);
		data.setDataBean(mRequestGoodsImgsInfoListCmd);
		mGetGoodsDetailIMGListProcess.processOutputCommand(data);
	}

	private void refreshUI() {

		if (isShowDetailsImgs) {
			goods_detail_imgs_show.setTextColor(getResources().getColor(
					R.color.top_background_default));
			goods_parameters.setTextColor(getResources().getColor(
					R.color.coupon_end_date_txt_default));
			switcher.setDisplayedChild(0);
		} else {
			if (goodsparameters != null && goodsparameters.length() > 0) {
				// Every switch to the parameters tab starts a new load, and the result lands in
				// onLoadingComplete.
				ImageLoader.getInstance().loadImage(goodsparameters, this);
			}
			goods_parameters.setTextColor(getResources().getColor(
					R.color.top_background_default));
			goods_detail_imgs_show.setTextColor(getResources().getColor(
					R.color.coupon_end_date_txt_default));
			switcher.setDisplayedChild(1);
		}
	}

	/**
	 * Scales to newWidth and keeps the aspect ratio: width 540 and height 300 with newWidth 1080
	 * give rate 2.0 and height 600. A null, recycled or already matching bitmap comes back
	 * unchanged.
	 */
	private Bitmap resizeBitmap(Bitmap icon, int newWidth) {
		if (icon != null && !icon.isRecycled()) {
			int width = icon.getWidth(); // 取出当前图片的长度（宽度）
			int height = icon.getHeight();

			if (width == newWidth) {
			} else {
				float scaleRate = (float) newWidth / (float) width;
				// The int cast truncates, so height 301 at rate 0.5 gives 150.
				int newHeight = (int) (height * scaleRate);
				icon = Bitmap.createScaledBitmap(icon, newWidth, newHeight, true);
			}
		}
		return icon;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goods_detail_imgs_show:
			isShowDetailsImgs = true;
			refreshUI();
			break;
		case R.id.goods_parameters:
			isShowDetailsImgs = false;
			refreshUI();
			break;

		default:
			break;
		}
	}

	@Override
	public void onDragToBottom() {
		gotoNextFragment(0, null, GoodsDetailHeadFragment.class);
	}

	@Override
	public void onDestroyView() {
		// Removing the listener before the view is torn down stops later info replies from
		// reaching this fragment.
		mGetGoodsDetailInfoBiggerProcess
				.removeMultiCommandResponseListener(this);
		super.onDestroyView();
	}

	@Override
	public void onCmdResponse(CommandData cmd) {
		// The base class sees every reply first; the event code then picks which of the two
		// branches runs.
		super.onCmdResponse(cmd);
		if (cmd.getEventCode().equals(
				"boring_person_request_biger_goods_detail_info")) {

			boolean isSuc = false;

			if (cmd.getDataBean() != null
					&& cmd.getDataBean() instanceof ResponseGoodsDetailsInfoBiggerCmd) {
				ResponseGoodsDetailsInfoBiggerCmd responseCmd = (ResponseGoodsDetailsInfoBiggerCmd) cmd
						.getDataBean();
				// On code 1 the goods info and its parameters URL are stored, then refreshUI is
				// posted so an open parameters tab loads the image.
				if (responseCmd != null && responseCmd.getCode() == 1) {
					isSuc = true;
					goodsInfo = responseCmd.getMsg();
				
					if (goodsInfo != null) {  
						goodsparameters = goodsInfo.getGoodsparameters();
						uiHandler.post(new Runnable() {
							@Override
							public void run() {
								refreshUI();
							}
						});
					}
				}
			}

			// Any reply that is not a successful ResponseGoodsDetailsInfoBiggerCmd shows a toast;
			// a success carrying null goods info shows none.
			if (!isSuc) {
				ToastUtils.show(mContext, "获取商品信息失败!");
			}
		} else if (cmd.getEventCode().equals(
				"boring_person_request_goods_detail_imgs_info")) {

			boolean isSuc = false;

			if (cmd.getDataBean() != null
					&& cmd.getDataBean() instanceof ResponseGoodsDetailsImgsInfoCmd) {

				ResponseGoodsDetailsImgsInfoCmd responseCmd = (ResponseGoodsDetailsImgsInfoCmd) cmd
						.getDataBean();

				if (responseCmd != null && responseCmd.getCode() == 1) {
					isSuc = true;
					// A successful reply always empties imgs first; a null or empty list leaves it
					// empty and posts no adapter refresh.
					imgs.clear();
					List<UriData> datas = responseCmd.getMsg();
					if (datas != null && datas.size() > 0) {
						for (int i = 0; i < datas.size(); i++) {
							UriData picBean = datas.get(i);
							String url = picBean.getUri();
							imgs.add(url);
						}
						uiHandler.post(new Runnable() {
							@Override
							public void run() {
								// The adapter is updated and notified on the UI thread, after imgs
								// has been filled.
								mPicAdapter.setImgs(imgs);
								mPicAdapter.notifyDataSetInvalidated();
								mPicAdapter.notifyDataSetChanged();
							}
						});
					}
				}
			}
			if (!isSuc) {
				ToastUtils.show(mContext, "获取商品图片信息失败!");
			}
		}
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		// Scales the downloaded parameters image to MyApplication.screenWidth before showing it.
		goods_sparameters_img.setImageBitmap(resizeBitmap(loadedImage, MyApplication.screenWidth));
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}
}
