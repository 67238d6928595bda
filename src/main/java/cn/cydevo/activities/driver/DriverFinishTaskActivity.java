/*
 * Shows the driver's completed orders in an expandable list grouped by day, newest day first. On
 * creation it registers itself with the check-order and paid-order processes and sends a page
 * request built from the stored driver_certificat. Until a reply arrives, it fills the list with
 * hard-coded groups. Replies reach onCmdResponse and are posted to uiHandler. Check-order replies
 * are merged with earlier ones by dealDatas and reDealDatas, which rebuild groupDates and listList
 * as parallel lists. Paid-order pushes send a RequestDriverOrderPayCmd and open a dialog. The
 * single data object carries every outgoing command.
 */
package cn.cydevo.activities.driver;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import cn.cydevo.adapters.driver.OrderListAdapter;
import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.driver.CheckOrder;
import cn.cydevo.bean.in.driver.ResponseCheckOrderCmd;
import cn.cydevo.bean.in.driver.ResponseOrderPayCmd;
import cn.cydevo.bean.out.driver.RequestCheckOrderCmd;
import cn.cydevo.bean.out.driver.RequestDriverOrderPayCmd;
import cn.cydevo.process.driver.CheckOrderProcess;
import cn.cydevo.process.driver.PushDriverOrderPaidProcess;
import cn.cydevo.utils.BuilderUtil;
import cn.cydevo.utils.driver.DialogShow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import xzyd.phone.R;

//司机完成任务
public class DriverFinishTaskActivity extends BaseActivity {
	/**
	 * 完成任务列表
	 */
	private ExpandableListView expandableListView;
	/**
	 * 完成任务列表适配器
	 */
	private OrderListAdapter OrderListAdapter;
	/**
	 * 完成任务列表索引
	 */
	private List<String> groupDates;
	/**
	 * 子列表数据源，嵌套 list.get(i)=一个List<CheckOrder.MsgEntity>（某一天的数据）
	 */
	List<List<CheckOrder.MsgEntity>> listList;
	
	/**
	 * 命令数据处理模型
	 */
	public CommandData data;
	/**
	 * 获取完成任务的消息体
	 */
	private RequestCheckOrderCmd RequestCheckOrderCmd;
	/**
	 * 消息处理任务执行的process
	 */
	private CheckOrderProcess checkOrderProcess;
	/**
	 * 服务器响应消息返回对象
	 */
	private ResponseCheckOrderCmd CheckOrderCmd;

	/**
	 * 请求的页数
	 */
	private int requestPage=1;
	
	/**
	 * 结束界面返回键
	 */
	private ImageView ivback;
	/**
	 * 测试加载数据按钮
	 */
	private Button btnload;
	
	/**
	 * 服务器推送订单支付信息的process
	 */
	private PushDriverOrderPaidProcess pushDriverOrderPaidProcess;
	/**
	 * 推送订单支付信息的数据对象
	 */
	private RequestDriverOrderPayCmd requestDriverOrderPayCmd;
	/**
	 * 服务器推送给司机的订单支付信息
	 */
	private ResponseOrderPayCmd responseOrderPayCmd; 
	/**
	 * 测试加载的数组
	 */
	List<CheckOrder.MsgEntity> allList =new ArrayList<CheckOrder.MsgEntity>();
	
	/**
	 * 判断是否是同一天的数组
	 */
	List<String> mydates = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driver_finish_task);
		// init must run after setContentView because it looks up views by id.
		init();
	}

	@Override
	protected void onDestroy() {
		// Both processes come from getInstance and are shared, so the listener is cleared only if
		// this activity is still the one registered; another screen may have replaced it.
		if (checkOrderProcess.getCommandResponseListener() == this) {
			checkOrderProcess.setCommandResponseListener(null);
		}
		if (pushDriverOrderPaidProcess.getCommandResponseListener() == this) {
			pushDriverOrderPaidProcess.setCommandResponseListener(null);
		}
		super.onDestroy();
	}

	/**
	 * 监测器监测点击事件 
	 */
	private void init() {
		/**
		 * 请求完成任务的实例
		 */
		checkOrderProcess = (CheckOrderProcess) CheckOrderProcess.getInstance().init(mContext);
		/**
		 * 绑定监听
		 */
		checkOrderProcess.setCommandResponseListener(this);
		/**
		 * 推送订单支付信息的实例
		 */
		pushDriverOrderPaidProcess = (PushDriverOrderPaidProcess) PushDriverOrderPaidProcess.getInstance().init(getApplicationContext());
		/**
		 * 绑定监听
		 */
		pushDriverOrderPaidProcess.setCommandResponseListener(this);
		/**
		 * 推送订单支付信息的实例
		 */
		requestDriverOrderPayCmd =new RequestDriverOrderPayCmd();
		
		
		/**
		 * 获得完成订单需要的基础信息
		 */
		data = new CommandData(null);
		// Asks for page requestPage (1 at this point) with 10 orders per page; the identifier
		// falls back to an empty string when the key is absent.
		RequestCheckOrderCmd = new RequestCheckOrderCmd(getSharedPreferences("config", MODE_PRIVATE).getString("driver_certificat", ""));
		RequestCheckOrderCmd.setPage(requestPage);
		RequestCheckOrderCmd.setSize(10);
		data.setDataBean(RequestCheckOrderCmd);
		// The reply comes later through onCmdResponse; until then the list shows the groups built
		// below.
		checkOrderProcess.processOutputCommand(data);
		
		// listList.get(i) holds the children of group groupDates.get(i), so both lists must keep
		// the same length and order; here three groups are built with one, one and two orders.
		listList = new ArrayList<List<CheckOrder.MsgEntity>>();
		List<CheckOrder.MsgEntity> lists = new ArrayList<CheckOrder.MsgEntity>();
		CheckOrder.MsgEntity MsgEntity1 = new CheckOrder.MsgEntity();
		MsgEntity1.setOrderState("2015-08-06");//完成任务状态
		MsgEntity1.setOrderMoney("40");//任务赚取金额
		MsgEntity1.setMileage("50km");//行车公里数
		MsgEntity1.setUserPhone("13911111111");//用户电话
		MsgEntity1.setOrderType("special_car");//任务类型special_car,small_car
		MsgEntity1.setEndTime("2014/01/05 14:22:23");//订单结束时间
		lists.add(MsgEntity1);
		listList.add(lists);
		
		List<CheckOrder.MsgEntity> lists1 = new ArrayList<CheckOrder.MsgEntity>();
		CheckOrder.MsgEntity MsgEntity2 = new CheckOrder.MsgEntity();
		MsgEntity2.setOrderState("2015-08-06");
		MsgEntity2.setMileage("50km");
		MsgEntity2.setOrderMoney("40");
		MsgEntity2.setUserPhone("13922222222");
		MsgEntity2.setOrderType("special_car");
		MsgEntity2.setEndTime("2014/01/05 14:22:23");
		lists1.add(MsgEntity2);
		listList.add(lists1);
		
		List<CheckOrder.MsgEntity> lists2 = new ArrayList<CheckOrder.MsgEntity>();
		CheckOrder.MsgEntity MsgEntity3 = new CheckOrder.MsgEntity();
		MsgEntity3.setOrderState("2015-08-06");
		MsgEntity3.setMileage("50km");
		MsgEntity3.setOrderMoney("40");
		MsgEntity3.setUserPhone("13933333333");
		MsgEntity3.setOrderType("special_car");
		MsgEntity3.setEndTime("2014/01/05 14:22:23");
		lists2.add(MsgEntity3);
		
		CheckOrder.MsgEntity MsgEntity4 = new CheckOrder.MsgEntity();
		MsgEntity4.setOrderState("2015-08-06");
		MsgEntity4.setMileage("50km");
		MsgEntity4.setOrderMoney("40");
		MsgEntity4.setUserPhone("13933333333");
		MsgEntity4.setOrderType("special_car");
		MsgEntity4.setEndTime("2014/01/05 14:22:23");
		lists2.add(MsgEntity4);
		listList.add(lists2);
		
		// Labels for the three groups above, newest day first.
		groupDates=new ArrayList<String>();
		groupDates.add("2015-08-06");
		groupDates.add("2015-08-05");
		groupDates.add("2015-08-04");
		
		expandableListView = (ExpandableListView) findViewById(android.R.id.list);
		
		OrderListAdapter =new OrderListAdapter(getApplicationContext(), groupDates, listList);
		// The adapter must be set before showFinishTask runs, because expanding a group depends on
		// the adapter's group count.
		expandableListView.setAdapter(OrderListAdapter);
		// 去掉默认带的箭头
		expandableListView.setGroupIndicator(null);
		// 遍历所有group,将所有项设置成默认展开
		showFinishTask();
		// Returning false lets the list perform its default expand or collapse when a group header
		// is tapped.
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			//已完成订单列表折叠监听器
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return false;
			}
		});

		ivback = (ImageView) findViewById(R.id.ivback);
		ivback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnload = (Button) findViewById(R.id.btnload);
		btnload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/**
				 * 尝试手动加载数据，点击加载数据，更新本地数据
				 */
				RequestCheckOrderCmd = new RequestCheckOrderCmd(
						getSharedPreferences("config", MODE_PRIVATE).getString("driver_certificat", ""));
				// Uses the current requestPage, which onCmdResponse advances only after a
				// non-empty reply; with no such reply yet, page 1 is requested again.
				RequestCheckOrderCmd.setPage(requestPage);
				RequestCheckOrderCmd.setSize(10);
				data.setDataBean(RequestCheckOrderCmd);
				checkOrderProcess.processOutputCommand(data);
				
				List<CheckOrder.MsgEntity> lists = new ArrayList<CheckOrder.MsgEntity>();
				CheckOrder.MsgEntity MsgEntity1 = new CheckOrder.MsgEntity();
				MsgEntity1.setOrderState("2015-08-06");
				MsgEntity1.setMileage("50km");
				MsgEntity1.setOrderMoney("40");
				MsgEntity1.setUserPhone("13911111111");
				MsgEntity1.setOrderType("special_car");
				MsgEntity1.setEndTime("2014/01/05 14:22:23");
				lists.add(MsgEntity1);
				// Each child list is paired with a date added right after it, keeping groupDates
				// and listList aligned; one tap grows three groups to six.
				listList.add(lists);
				groupDates.add("2015-08-03");
				
				
				List<CheckOrder.MsgEntity> lists1 = new ArrayList<CheckOrder.MsgEntity>();
				CheckOrder.MsgEntity MsgEntity2 = new CheckOrder.MsgEntity();
				MsgEntity2.setOrderState("2015-08-06");
				MsgEntity2.setMileage("50km");
				MsgEntity2.setOrderMoney("40");
				MsgEntity2.setUserPhone("13922222222");
				MsgEntity2.setOrderType("special_car");
				MsgEntity2.setEndTime("2014/01/05 14:22:23");
				lists1.add(MsgEntity2);
				listList.add(lists1);
				groupDates.add("2015-08-02");
				
				List<CheckOrder.MsgEntity> lists2 = new ArrayList<CheckOrder.MsgEntity>();
				CheckOrder.MsgEntity MsgEntity3 = new CheckOrder.MsgEntity();
				MsgEntity3.setOrderState("2015-08-06");
				MsgEntity3.setMileage("50km");
				MsgEntity3.setOrderMoney("40");
				MsgEntity3.setUserPhone("13933333333");
				MsgEntity3.setOrderType("special_car");
				MsgEntity3.setEndTime("2014/01/05 14:22:23");
				lists2.add(MsgEntity3);
				listList.add(lists2);
				groupDates.add("2015-08-01");
				
				// setdatas swaps in the lists, and notifyDataSetChanged makes the list redraw with
				// them.
				OrderListAdapter.setdatas(groupDates,listList);
				OrderListAdapter.notifyDataSetChanged();
			}
		});
	}
	/**
	 * 展开某一组时收起其他所有组
	 */
	private void onGroupExpandLister(){
		expandableListView
		.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				if (groupDates.size() > 0) {
					for (int i = 0; i < groupDates.size(); i++) {
						if (groupPosition != i) {
							expandableListView.collapseGroup(i);
						}
					}
				}
			}
		});
	}
	/**
	 * 遍历所有group,将所有项设置成默认展开
	 */
	private void showFinishTask(){
		// Expands groups 0 through groupDates.size()-1; an empty list expands nothing.
		if (groupDates.size() > 0) {
			for (int i = 0; i < groupDates.size(); i++) {
				expandableListView.expandGroup(i);
			}
		}
	}

	@Override
	public void doSthNext(int position) {
		
	}
	@Override
	public void onCmdResponse(CommandData cmd) {
		super.onCmdResponse(cmd);
		// Only replies whose data bean is a BaseResponseCmd with code 1 are handled, and the event
		// code then picks the branch.
		if (cmd != null && cmd.getDataBean() != null) {
			BaseResponseCmd response = (BaseResponseCmd) cmd.getDataBean();
			if (response.getCode() == 1) {
				if (cmd.getEventCode().equals("driver_person_request_order_list")) {
					/**
					 * 请求完成任务的时候返回刷新界面
					 */
					final ResponseCheckOrderCmd checkOrderResponse = (ResponseCheckOrderCmd) cmd.getDataBean();
					CheckOrderCmd = checkOrderResponse;
					// The adapter and dialogs are touched inside a Runnable posted to uiHandler
					// rather than directly in this callback.
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							if(checkOrderResponse!=null){
								if (checkOrderResponse.getMsg()!=null&&checkOrderResponse.getMsg().size()>0) {
									/**
									 * 服完成任务的时候根据页数加载数据
									 */
									requestPage++;
									// requestPage advances only when a non-empty page arrives, so
									// the load button then asks for the next page; a null or empty
									// list shows a notice and leaves the page unchanged.
									OrderListAdapter.setdatas(groupDates, dealDatas(checkOrderResponse.getMsg()));
								}else{
									BuilderUtil.showOK(mContext, "提示！",
											"当前暂时没有完成的订单!");
								}
							}
						}
					});
				} else if (cmd.getEventCode().equals("server_push_paid_order_to_driver")) {
					/**
					 * 实时推送订单的支付信息，弹出窗口
					 */
					responseOrderPayCmd = (ResponseOrderPayCmd ) cmd.getDataBean();
					uiHandler.post(new Runnable() {
						@Override
						public void run() {	
							/**
							 * 服务器推送来支付信息时候，弹出窗口显示信息
							 */
							if(responseOrderPayCmd!=null && responseOrderPayCmd.getDriverOrderPayInfo()!=null){
								// Reuses the shared data object, so this bean replaces whatever
								// check-order bean it last held.
								requestDriverOrderPayCmd = new RequestDriverOrderPayCmd(getSharedPreferences("config", MODE_PRIVATE).getString("driver_certificat", ""));
								data.setDataBean(requestDriverOrderPayCmd);
								pushDriverOrderPaidProcess.processOutputCommand(data);
								
								responseOrderPayCmd.getDriverOrderPayInfo().getOrderNo();
								// The dialog shows the pushed order's money, start time and end
								// time.
								String money = responseOrderPayCmd.getDriverOrderPayInfo().getOrderMoney();
								String startTime = responseOrderPayCmd.getDriverOrderPayInfo().getOrderStartTime();
								String endTime = responseOrderPayCmd.getDriverOrderPayInfo().getOrderEndTime();
								DialogShow DialogShow=new DialogShow(DriverFinishTaskActivity.this);
								DialogShow.dialogShowData(money, startTime, endTime);
							}
						}
					});
				}
			}
		}
	}
	/**
	 * 处理数据，将相同日期订单放在一个数组
	 * 将请求的数据根据时间段按照天数存储在数组中，数据顺序为从当前日期到请求时间，同一天内的数据可能有多个
	 * @param currentList
	 * 从服务器返回的数据
	 * @return
	 */
	private List<List<CheckOrder.MsgEntity>> dealDatas(List<CheckOrder.MsgEntity> currentList) {
		// Builds a fresh outer list on each call; groupDates, by contrast, is cleared and refilled
		// in place further down.
		listList = new ArrayList<List<CheckOrder.MsgEntity>>();
		/**
		 * 日期升序的数组,两两比较判断是否是同一天的订单
		 */
		if(currentList.size()>0){
			/**
			 * 存储数据
			 */
			for (int i = 0; i < currentList.size(); i++) {
				// mydates is a field that is never cleared, so it gathers end times from every
				// response so far, matching allList, which also keeps all earlier orders.
				mydates.add(currentList.get(i).getEndTime());
			}
			/**
			 * 按时间升序排序
			 */
			if(mydates.size()>0){
				// A plain string sort; it orders by time only because end times share one
				// fixed-width, year-first layout such as yyyy/MM/dd HH:mm:ss.
				Collections.sort(mydates);
				/**
				 * 所有数据的升序排列
				 */
				List<CheckOrder.MsgEntity> orders = new ArrayList<CheckOrder.MsgEntity>(allList);
				orders.addAll(currentList);
				// reDealDatas returns the merged orders from latest to earliest end time, and that
				// order becomes the new allList.
				allList = reDealDatas(mydates, orders, new ArrayList<CheckOrder.MsgEntity>());
				
				if (allList.size()==0) {
					// Returns null when no order matched any date.
					return null;
				}
				groupDates.clear();
				/**
				 * 获取元数据中有多少不重复的天数，并存在数组中，最近的一天在前
				 */
				for (int i = mydates.size() - 1; i >=0; i--) {
					// Walks from latest to earliest and adds the first 10 characters whenever they
					// differ from the later neighbour. For example, sorted ends 2015/08/05
					// 09:00:00, 2015/08/06 10:00:00 and 2015/08/06 18:00:00 give groups 2015/08/06
					// then 2015/08/05. Each end time must have at least 10 characters.
					if (i == mydates.size() - 1 || !mydates.get(i).substring(0, 10).equals(mydates.get(i + 1).substring(0, 10))) {
						groupDates.add(mydates.get(i).substring(0, 10));
					}
				}
				if (groupDates.size() > 0) {
					/**
					 * 子节点
					 */
					for (int j = 0; j < groupDates.size(); j++) {
					     /**
					     * 某天的订单数据都存在数组中
					     */
					     List<CheckOrder.MsgEntity> checkMsgs = new ArrayList<CheckOrder.MsgEntity>();
					     for (int i = mydates.size()-1; i >=0; i--) {
					    	 /**
						     * 获得某天的数据，存在数组中
						     */
					    	 if (mydates.get(i).substring(0, 10).equals(groupDates.get(j))) {
									// allList is mydates in reverse, so mydates index i maps to
									// allList index size-1-i. In the example, day 2015/08/06 gets
									// allList 0 (18:00) and 1 (10:00), and day 2015/08/05 gets
									// allList 2.
									checkMsgs.add(allList.get(mydates.size() - 1 - i));
								}
						}
					     // One child list is added per groupDates entry, in the same order,
					     // keeping the two lists parallel.
					     listList.add(checkMsgs);
				}
			}
		}
		}
		return listList;
	}

	/**
	 * 对所有数组重新排列
	 * @param mydates
	 * 升序排序好的订单日期
	 * @param list
	 * 服务器返回的数据
	 * @param newLists
	 * 重新排序的新数据
	 */
	private List<CheckOrder.MsgEntity> reDealDatas(List<String> mydates,
			List<CheckOrder.MsgEntity> list, List<CheckOrder.MsgEntity> newLists) {
			/**
			 * 重新归位
			 */
			if (mydates.size()>0&&list.size()>0) {
				/**
				 * 重新排序的新数据
				 */
				List<CheckOrder.MsgEntity> rest = new ArrayList<CheckOrder.MsgEntity>(list);
				// For each date from latest to earliest, moves the first remaining order with that
				// exact end time into newLists. Removing it from the copy rest means orders with
				// equal end times are each taken once, and break stops the scan at that match.
				for (int i = mydates.size()-1; i >= 0; i--) {
					for (int j =0; j <rest.size(); j++) {
						if (mydates.get(i).equals(rest.get(j).getEndTime())) {
							newLists.add(rest.remove(j));
							break;
						}
					}
				}
			}
		// Orders whose end time is not in mydates are left out, and a date with no matching order
		// adds nothing.
		return newLists;
	}
	
   
}
