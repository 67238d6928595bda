/*
 * Response command for goods comments; msg is a list of CommentsData, and the getter returns it
 * exactly as stored.
 */
package cn.cydevo.bean.in;

import cn.cydevo.bean.data.CommentsData;

import java.util.List;

/**
 * 商品评论的响应
 *
 */

public class ResponseGoodsCommentsCmd extends BaseResponseCmd {

	private List<CommentsData> msg;

	public List<CommentsData> getMsg() {
		return msg;
	}

	public void setMsg(List<CommentsData> msg) {
		this.msg = msg;
	}
}
