/*
 * Keeps its own static stack of activity component names to model back navigation, and starts
 * activities with slide animations. Each screen calls onResume, which seeds the stack with the
 * home activity when it is empty, or pops entries that sit above the resumed activity, and sets
 * the resume flag. Forward jumps push the target unless it is already on top. Backward jumps pop
 * until the target is on top. Every start goes through sCurrentActivity, which this class reads
 * but never assigns. When the flag is false or the stack is empty, a jump starts nothing and only
 * sets the flag to false.
 */
package cn.cydevo.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import cn.cydevo.activities.MainHomeActivity;

import java.util.Stack;

import xzyd.phone.R;

public class ActivityStackControlUtil {
	private static ActivityStackControlUtil instance;
	private Context context;
	
	private static Stack<ComponentName> sActivityStack = new Stack<ComponentName>();
	public static Activity sCurrentActivity = null;
	private boolean resume = false;
	public ActivityStackControlUtil(Context mContext){
		this.context = mContext;
	}

	/**
	 * This is a lazy singleton with no synchronisation. The context from the first call is kept,
	 * and later contexts are ignored.
	 */
	public static ActivityStackControlUtil getInstance(Context context){
		if(instance == null){
			instance = new ActivityStackControlUtil(context);
		}
		return instance;
	}

	public void jumpTo(Class<?> cl){
		MLog.d("resume:"+resume);
		MLog.d("sActivityStack:"+(sActivityStack.isEmpty()?"null":(""+sActivityStack.peek().getClassName())));
		Intent intent = new Intent(sCurrentActivity,cl);
		jumpTo(intent);
	}

	public void jumpTo(Intent intent){
		jumpTo(intent,R.anim.push_left_in,R.anim.push_left_out);
	}

	public void jumpBackTo(Class<?> cl){
		Intent intent = new Intent(sCurrentActivity,cl);
		jumpBackTo(intent, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	public void jumpPrev(Class<?> cl){
		Intent intent = new Intent(sCurrentActivity,cl);
		jumpPrev(intent);
	}

	public void jumpPrev(Intent intent){
		jumpBackTo(intent, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	public void jumpNext(Class<?> cl){
		Intent intent = new Intent(sCurrentActivity,cl);
		jumpNext(intent);
	}

	public void jumpNext(Intent intent){
		jumpTo(intent);
	}

	public void jumpUp(Class<?> cl){
		Intent intent = new Intent(sCurrentActivity,cl);
		jumpTo(intent,R.anim.push_left_in,R.anim.push_left_out);
	}

	/**
	 * 正常返回
	 */
	private void jumpBack(int enterAnim, int exitAnim){
		// At least one entry is always kept. With a single entry nothing is popped, and the intent
		// targets that entry.
		if(resume && !sActivityStack.isEmpty()) {
			Intent intent = new Intent();
			//pop
			final int popSize = sActivityStack.size();
			if (popSize > 1) {
				sActivityStack.pop();
			}
			intent.setComponent(sActivityStack.peek());
			jumpBackTo(intent,enterAnim,exitAnim);
		}
		else{
			resume = false;
		}
	}


	private void jumpBackTo(Intent intent, int enterAnim, int exitAnim){
		if(resume && !sActivityStack.isEmpty()) {
			MLog.d("{"+intent.getComponent().getClassName()+"} <- { "+sCurrentActivity.getClass().getName()+"}");

			String targetName = intent.getComponent().getClassName();
			// Pops down to the target but never below one entry. For example, [home, A, B] with
			// target A leaves [home, A], and a target absent from the stack leaves [home]. The
			// target is then started without being pushed.
			while (sActivityStack.size() > 1 && !targetName.equals(sActivityStack.peek().getClassName())) {
				MLog.d("skip ->",sActivityStack.peek().getClassName());
				sActivityStack.pop();
			}

			if(sCurrentActivity != null) {
				sCurrentActivity.startActivity(intent);
				sCurrentActivity.overridePendingTransition(enterAnim, exitAnim);
			}
		}
		else{
			resume = false;
		}
	}

	/**
	 * 几种不同情况的处理
	 * 例如：home=>frage2=>fragment3
	 * 			=>fragment2.1
	 * //fragment不处理，只处理activity
	 * @param intent
	 */
	private void jumpTo(Intent intent, int enterAnim, int exitAnim){
		if(resume && !sActivityStack.isEmpty()) {
			//当前：frage3、 坐标：fragment3.1
			//stack: home => frage2 => fragment3

			String targetName = intent.getComponent().getClassName();
			// Pops copies of the target off the top, keeping at least one entry, so the target
			// ends up on top exactly once. For example, [home, A] jumping to A pops to [home] and
			// then pushes A back, while jumping to B gives [home, A, B].
			while(sActivityStack.size()>1 && targetName.equals(sActivityStack.peek().getClassName())){
				sActivityStack.pop();
			}
			if(sCurrentActivity != null) {
				// The push is skipped when the remaining bottom entry already is the target, for
				// example jumping home from [home].
				if(!targetName.equals(sActivityStack.peek().getClassName())) {
					sActivityStack.push(intent.getComponent());
				}
				sCurrentActivity.startActivity(intent);
				sCurrentActivity.overridePendingTransition(enterAnim, exitAnim);
			}
		}
		else{
			resume = false;
		}
	}


	public void onResume(Activity activity){
		if(sActivityStack.isEmpty()){
			// The seed is always the home activity's name, whichever activity is resuming.
			sActivityStack.push(new ComponentName(activity, MainHomeActivity.class));
			MLog.d("sActivityStack" + sActivityStack.size());
		}
		else{
			//Activity如果存在此时 peek 和 getClass 不相同，属于keyboard pop up，需要修正，popup的activity不算
			//keyboard popup时，不会触发onPause，所以此时需要人为去pop一下
			MLog.d("当前的"+activity.getClass().getName());
			MLog.d("取出的"+sActivityStack.peek().getClassName());

			// Keeps at least one entry. For example, [home, A, B] with A resuming leaves [home,
			// A], and an activity absent from the stack leaves [home].
			while(sActivityStack.size()>1){
				if(!sActivityStack.peek().getClassName().equals(activity.getClass().getName())) {
					MLog.i("keyboard get back? [{}] pop.",sActivityStack.peek().getClassName());
					sActivityStack.pop();
				}
				else{
					break;
				}
			}
		}

		// The jump methods act only after this flag has been set.
		resume = true;
	}

}
