/*
 * Settings menu screen: initViews looks up the menu rows and back button and sends their clicks to
 * onClick, which goes home, opens the about screen, or exits the application. The hardware back
 * key also returns home, but by starting MainHomeActivity and finishing this screen.
 */
package cn.cydevo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevo.base.BaseActivity;

import xzyd.phone.R;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "SettingActivity";
	private TextView tv_message_alert = null;
	private TextView tv_common = null;
	private TextView tv_account = null;
	private TextView tv_about = null;
	private TextView tv_exit = null;
	private ImageView btn_go_back;

	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        initViews();
    }
    
    @Override
    public void doSthNext(int position){
    	
    }
    
    private void  initViews(){
    	this.tv_message_alert = (TextView)findViewById(R.id.tv_message_alert);
    	this.tv_common = (TextView)findViewById(R.id.tv_common);
    	this.tv_account = (TextView)findViewById(R.id.tv_account);
    	this.tv_about = (TextView)findViewById(R.id.tv_about);
    	this.tv_exit = (TextView)findViewById(R.id.tv_exit);
    	this.btn_go_back = (ImageView)findViewById(R.id.btn_go_back);
    	this.tv_message_alert.setOnClickListener(this);
    	this.tv_common.setOnClickListener(this);
    	this.tv_account.setOnClickListener(this);
    	this.btn_go_back.setOnClickListener(this);
    	this.tv_about.setOnClickListener(this);
    	this.tv_exit.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_go_back:
			this.activityUtil.jumpBackTo(MainHomeActivity.class);
			break;
		case R.id.tv_about://关于
			this.activityUtil.jumpTo(AboutXZYDActivity.class);
			break;
		case R.id.tv_exit:
			// Exit goes through the application object rather than finishing just this activity.
			this.application.exitApp();
			break;
		default:
			break;
		}
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled here; repeats from a held key go to the default
        // handling. Unlike btn_go_back, which uses jumpBackTo, this starts a new MainHomeActivity
        // and then finishes settings.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent tIntent = new Intent(this, MainHomeActivity.class);
            this.startActivity(tIntent);
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
