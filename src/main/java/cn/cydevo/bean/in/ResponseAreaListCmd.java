/*
 * Response command extending BaseResponseCmd whose msg holds the area list as RowsData rows; it is
 * null until setMsg runs.
 */
package cn.cydevo.bean.in;

import cn.cydevo.bean.data.RowsData;

import java.util.List;

/**
 * 区域列表返回的命令
 */
public class ResponseAreaListCmd extends BaseResponseCmd {
	/**
	 * 区域列表
	 */
	private List<RowsData> msg;

	public List<RowsData> getMsg() {
		return msg;
	}

	public void setMsg(List<RowsData> msg) {
		this.msg = msg;
	}

}
