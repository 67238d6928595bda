package cn.cydevo.bean.in;

import cn.cydevo.bean.data.BaseCmd;

/**
 * 所有返回的基类：eventCode（见 BaseCmd）和 code，code 为 1 表示成功。
 * 各子类自己声明 msg（类型各不相同），所以这里不能有 msg，子类也不能再声明 eventCode 或 code，
 * 否则 Gson 会因同名字段报错。
 */
public class BaseResponseCmd extends BaseCmd {

	protected int code;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
