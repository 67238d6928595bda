package cn.cydevo.interfaces;

/**
 * 下拉刷新上拉加载
 */
public interface OnPullDownRefreshListener {
	// 下拉刷新
	void onPullDownRefresh();
	// 上拉加载
	void onLoadingMore();
}
