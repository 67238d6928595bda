/*
 * Wraps one picture address string, used as an element of image lists such as MallOrderItem's.
 */
package cn.cydevo.bean.data;

/**
 * 图片地址
 */
public class UriData {
	private String uri;

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
}
