/*
 * Shows the receive-car screen of the transfer flow with two buttons, one for receiving the car
 * and one for an overtime case. onCreateView finds them and registers this fragment as their click
 * listener, and onClick sorts taps by view id.
 */
package cn.cydevo.fragment.tran;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.cydevo.base.BaseFragment;

import xzyd.phone.R;

public class TranReceiveCarFragment extends BaseFragment implements View.OnClickListener{
    private Button ibtn_over_time,ibtn_receive_car; //超时和接车
    public TranReceiveCarFragment(){

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_tran_receive_car,container,false);

        initViews(view);
        initListener();
        // The null listener still makes the root clickable, so taps do not pass through to views
        // beneath it.
        view.setOnClickListener(null);//拦截事件

        initData();
        return view;
    }

    private void initViews(View view) {
        ibtn_over_time = (Button) view.findViewById(R.id.ibtn_over_time);
        ibtn_receive_car = (Button) view.findViewById(R.id.ibtn_receive_car);
    }

    /**
     * Must follow initViews, since it uses the buttons that initViews looks up; otherwise it would
     * call null fields.
     */
    private void initListener() {
        ibtn_over_time.setOnClickListener(this);
        ibtn_receive_car.setOnClickListener(this);
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ibtn_receive_car:
                break;
            case R.id.ibtn_over_time:
                break;
        }
    }
}
