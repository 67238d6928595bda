/*
 * Binds each AdInfo to a row of the layout passed in, setting its main image URL on iv_detail_logo
 * through the helper; the item list itself is held by QuickAdapter.
 */
package cn.cydevo.adapters;

import android.content.Context;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.AdInfo;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import xzyd.phone.R;

/**
 * 广告列表
 */
public class AdListHelperAdapter extends QuickAdapter<AdInfo> {
    private MyApplication application;

    public AdListHelperAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        // Throws ClassCastException unless the application is a MyApplication.
        application = (MyApplication) context.getApplicationContext();
    }

    @Override
    protected void convert(BaseAdapterHelper helper, AdInfo adInfo) {

        helper.setImageUrl(R.id.iv_detail_logo, adInfo.getMainImg());

    }
}
