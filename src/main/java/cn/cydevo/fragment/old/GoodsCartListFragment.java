/*
 * Runs a shopping-cart screen that talks to the server through three process objects: one fetches
 * the cart list, one deletes and one edits. onCreateView inflates the layout, then initResponse
 * binds each process to the context and registers this fragment as its listener, so every reply
 * arrives in onCmdResponse, which tells them apart by event code. The request senders reuse the
 * inherited data holder and call the process fields that initResponse fills, so initResponse must
 * run before any of them.
 */
package cn.cydevo.fragment.old;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cydevo.base.BaseFragment;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.goods.ResponseDeleteGoodsInCartCmd;
import cn.cydevo.bean.in.goods.ResponseEditGoodsInCartCmd;
import cn.cydevo.bean.in.goods.ResponseGoodsListInCartCmd;
import cn.cydevo.bean.out.goods.RequestDeleteGoodsInCartCmd;
import cn.cydevo.bean.out.goods.RequestEditGoodsInCartCmd;
import cn.cydevo.bean.out.goods.RequestGoodsListInCartCmd;
import cn.cydevo.process.DeleteGoodsInCartProcess;
import cn.cydevo.process.EditGoodsInCartProcess;
import cn.cydevo.process.GetGoodsListInCartProcess;

import xzyd.phone.R;

/**
 * 功能:购物车列表，查询
 */
public class GoodsCartListFragment extends BaseFragment {

    /**
     * Public no-argument constructor, which Android needs in order to recreate the fragment.
     */
    public GoodsCartListFragment(){
        
    }

    /**
     * 功能:获取购物车列表
     */
    private GetGoodsListInCartProcess getGoodsListInCartProcess;
    /**
     * 功能:删除购物车列表
     */
    private DeleteGoodsInCartProcess mDeleteGoodsInCartProcess;
    /**
     * 功能:修改购物车列表
     */
    private EditGoodsInCartProcess mEditGoodsInCartProcess;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_cart_list,container,false);
        initView(view);
        initLisetner();
        // A null click listener still marks the root view clickable, so taps are consumed here
        // instead of falling through to views behind the fragment.
        view.setOnClickListener(null);//拦截事件
        // Listeners are registered before initData so that any request started from there already
        // has its process set up.
        initResponse();
        initData();
        return view;
    }
    
    //初始化网络请求监听
    private void initResponse() {
        //初始化获取购物车列表的监听
        getGoodsListInCartProcess=(GetGoodsListInCartProcess)GetGoodsListInCartProcess.getInstance().init(mContext);
        // Registering this fragment routes the process's replies into onCmdResponse; the delete
        // and edit processes below follow the same pattern.
        getGoodsListInCartProcess.setCommandResponseListener(this);
        //初始化删除购物车列表的监听
        mDeleteGoodsInCartProcess=(DeleteGoodsInCartProcess)DeleteGoodsInCartProcess.getInstance().init(mContext);
        mDeleteGoodsInCartProcess.setCommandResponseListener(this);
        //初始化修改购物车列表监听
        mEditGoodsInCartProcess=(EditGoodsInCartProcess)EditGoodsInCartProcess.getInstance().init(mContext);
        mEditGoodsInCartProcess.setCommandResponseListener(this);
    }

    /**
     * 功能:网络请求获取购物车中的列表
     */
    private void sendDataGetGoodsListInCart(){
        RequestDeleteGoodsInCartCmd mRequestDeleteGoodsInCartCmd=new RequestDeleteGoodsInCartCmd("720");
        // The inherited data holder is reused for every request: its bean is replaced, then the
        // whole holder is handed to the process to send.
        data.setDataBean(mRequestDeleteGoodsInCartCmd);
        getGoodsListInCartProcess.processOutputCommand(data);
    }

    private void sendDataDeleteGoodsListInCart(){
        RequestGoodsListInCartCmd mRequestGoodsListInCartCmd=new RequestGoodsListInCartCmd("720");
        data.setDataBean(mRequestGoodsListInCartCmd);
        mDeleteGoodsInCartProcess.processOutputCommand(data);
    }

    private void sendDataEditGoodsListInCart(){
        RequestEditGoodsInCartCmd mRequestEditGoodsInCartCmd=new RequestEditGoodsInCartCmd("","",1);
        data.setDataBean(mRequestEditGoodsInCartCmd);
        mEditGoodsInCartProcess.processOutputCommand(data);
    }
    
    /**
     * Empty hook, called first in onCreateView, before the listener and data hooks.
     */
    private void initView(View view) {
    }

    private void initLisetner() {
    }

    private void initData() {
    }

    @Override
    public void onCmdResponse(CommandData cmd) {
        super.onCmdResponse(cmd);
        // Any open tip dialog is closed as soon as a reply arrives, before the null checks, so
        // even a reply without data clears it.
        dismissTipsDialogs();
        if(cmd!=null&&cmd.getDataBean()!=null){
            // Every reply bean is first read as the shared base type to check its status code; 1
            // is the success value that every branch below tests for.
            BaseResponseCmd response = (BaseResponseCmd) cmd.getDataBean();
            if (response.getCode() == 1) {
                //获取购物车中的列表的回调
                if (cmd.getEventCode().equals("boring_person_request_goods_list_in_cart")) {
                    if (cmd.getDataBean() != null) {
                        // The same bean was already checked for null and code 1 above, so this
                        // branch is reached only for a successful list reply.
                        ResponseGoodsListInCartCmd responseCmd=(ResponseGoodsListInCartCmd)cmd.getDataBean();
                        if(responseCmd.getCode()==1){

                        }
                    }
                }
            }
            //删除购物车中的列表的回调
            if(cmd.getEventCode().equals("boring_person_request_delete_goods_in_cart")){
                if(cmd.getDataBean()!=null){
                    ResponseDeleteGoodsInCartCmd mResponseDeleteGoodsInCartCmd = (ResponseDeleteGoodsInCartCmd) cmd.getDataBean();
                    if(mResponseDeleteGoodsInCartCmd.getCode()==1){

                    }
                }
            }
            //修改购物车列表的回调
            if(cmd.getEventCode().equals("boring_person_request_edit_goods_in_cart")){
                if(cmd.getDataBean()!=null){
                    ResponseEditGoodsInCartCmd mResponseEditGoodsInCartCmd = (ResponseEditGoodsInCartCmd) cmd.getDataBean();
                    if(mResponseEditGoodsInCartCmd.getCode()==1){

                    }
                }
            }
        }
    }

}
