/*
 * Holds an SMS code as a string, which keeps any leading zeros a numeric type would lose.
 */
package cn.cydevo.bean.data;

/**
 * 短信验证码
 */
public class VerificationCode {
	private String verificationCode;// 验证码

	public String getVerificationCode() {
		return verificationCode;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}
}
