/*
 * Response command whose msg lists RowsData for city areas and codes, the same row type
 * ResponseAreaListCmd uses.
 */
package cn.cydevo.bean.in;

import cn.cydevo.bean.data.RowsData;

import java.util.List;

/**
 * 获取城市区域名，城市代码 的响应命令
 *
 *
 */
public class ResponseAreacodeCmd extends BaseResponseCmd {
	/**
	 * 区域数据列表
	 */
	private List<RowsData> msg;

	public List<RowsData> getMsg() {
		return msg;
	}

	public void setMsg(List<RowsData> msg) {
		this.msg = msg;
	}
}
