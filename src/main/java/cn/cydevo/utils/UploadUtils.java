package cn.cydevo.utils;

/**
 * 文件上传（上传本身由 post.AbFileUtil 完成）
 */
public class UploadUtils {

	/**
	 * 上传过程的回调
	 */
	public interface OnUploadProcessListener {
		/**
		 * 开始上传，fileSize 为文件大小
		 */
		void initUpload(int fileSize);

		/**
		 * 已上传 uploadSize
		 */
		void onUploadProcess(int uploadSize);

		/**
		 * 上传结束，responseCode 为结果码，message 为服务器回复
		 */
		void onUploadDone(int responseCode, String message);
	}
}
