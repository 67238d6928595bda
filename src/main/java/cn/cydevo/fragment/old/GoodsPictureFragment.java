/*
 * Shows the pictures of one product: when the view is created it binds an image-list process to
 * this fragment and at once asks the server for the images of the product that the application
 * object holds as the current selection. The reply comes back through onCmdResponse, which closes
 * the tips dialog and matches the image-list event code.
 */
package cn.cydevo.fragment.old;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cydevo.base.BaseFragment;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.goods.ResponseGoodsDetailsImgsInfoCmd;
import cn.cydevo.bean.out.goods.RequestGoodsImgsInfoListCmd;
import cn.cydevo.process.GetGoodsDetailIMGListProcess;
import cn.cydevo.utils.MLog;

import xzyd.phone.R;

/**
 * 功能:商品图片
 */
public class GoodsPictureFragment extends BaseFragment{

    /**
     * 功能:获取商品图片列表的监听接口
     */
    private GetGoodsDetailIMGListProcess mGetGoodsDetailIMGListProcess;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_picture,container,false);
        initView(view);
        initLisetner();
        //初始化网络请求监听
        initResponse();
        // initResponse must run before initData, since initData sends the request through the
        // process field that initResponse fills; reversing them would call a null field.
        initData();
        // The null listener still makes the root clickable, so taps stop here.
        view.setOnClickListener(null);//拦截点击事件
        return view;
    }
    //初始化网络监听
    private void initResponse() {
        mGetGoodsDetailIMGListProcess=(GetGoodsDetailIMGListProcess)GetGoodsDetailIMGListProcess.getInstance().init(mContext);
        mGetGoodsDetailIMGListProcess.setCommandResponseListener(this);
    }

    /**
     * 功能:发送请求获取图片
     */
    private void sendDataGetPictures() {
        // The id is read from the application's current selection at send time, so it must be set
        // before this fragment's view is created.
        RequestGoodsImgsInfoListCmd mRequestGoodsImgsInfoListCmd=new RequestGoodsImgsInfoListCmd(application.curSelectedGoodsID);
        data.setDataBean(mRequestGoodsImgsInfoListCmd);
        mGetGoodsDetailIMGListProcess.processOutputCommand(data);
    
    }
   
    private void initData() {
        //向服务器请求图片
        sendDataGetPictures();
        MLog.d("发送-------------------》");
    }
    private void initView(View view) {
        
    }

    private void initLisetner() {

    }

    @Override
    public void onCmdResponse(CommandData cmd) {
        super.onCmdResponse(cmd);
        if(cmd!=null&&cmd.getDataBean()!=null){
            // Unlike the cart screen, the dialog here is dismissed only when the reply carries a
            // bean.
            dismissTipsDialogs();
            BaseResponseCmd response = (BaseResponseCmd) cmd.getDataBean();
            if (response.getCode() == 1) {
                
                //图片列表返回的回调
                if(cmd.getEventCode().equals("boring_person_request_goods_detail_imgs_info")){
                    if(cmd.getDataBean()!=null){
                        ResponseGoodsDetailsImgsInfoCmd mResponseGoodsDetailsImgsInfoCmd = (ResponseGoodsDetailsImgsInfoCmd)cmd.getDataBean();
                        if(mResponseGoodsDetailsImgsInfoCmd.getCode()==1){
                            
                        }
                    }
                }
            }
        }
    }
}
