/*
 * Carries a msg list of CommentsData on BaseResponseCmd. getMsg returns the very list given to
 * setMsg, not a copy.
 */
package cn.cydevo.bean.in.goods;

import cn.cydevo.bean.data.CommentsData;
import cn.cydevo.bean.in.BaseResponseCmd;

import java.util.List;

public class ResponseGoodsCommentsCmd extends BaseResponseCmd{
	private List<CommentsData> msg;

	public List<CommentsData> getMsg() {
		return msg;
	}

	public void setMsg(List<CommentsData> msg) {
		this.msg = msg;
	}
 
}
