/*
 * Shows the confirmation screen after a car is received, with one get-car button whose taps arrive
 * in onClick; onCreateView inflates the layout, looks up the button, then registers this fragment
 * as its listener.
 */
package cn.cydevo.fragment.tran;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.cydevo.base.BaseFragment;

import xzyd.phone.R;

public class TranReceiveOKFragment extends BaseFragment implements View.OnClickListener{
    private Button ibtn_get_car;
    public TranReceiveOKFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_tran_receive_ok,container,false);

        initViews(view);
        initListener();
        // The null listener keeps the root clickable, so it consumes taps.
        view.setOnClickListener(null);//拦截事件

        initData();
        return view;
    }

    private void initViews(View view) {
        ibtn_get_car = (Button) view.findViewById(R.id.ibtn_get_car);
    }

    /**
     * Relies on initViews having found the button first; otherwise this would call a null field.
     */
    private void initListener() {
        ibtn_get_car.setOnClickListener(this);
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ibtn_get_car:
                break;
           }
    }
}
