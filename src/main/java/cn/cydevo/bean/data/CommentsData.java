/*
 * Holds one comment's text, commenter image reference, time, chosen color type, equipment id and
 * an int goodsLever, all stored and returned without checks.
 */
package cn.cydevo.bean.data;

public class CommentsData {
	/**
	 * goodsLever is an int starting at 0; the setter accepts any value, so any range is left to
	 * callers.
	 */
	private int goodsLever;
	private String commentsLine;
	private String userfaceIMG;
	private String commentTime;
	private String commentGoodsColorType;
	private String equipmentId;

	public String getEquipmentId() {
		return equipmentId;
	}

	public void setEquipmentId(String equipmentId) {
		this.equipmentId = equipmentId;
	}

	public String getUserfaceIMG() {
		return userfaceIMG;
	}

	public void setUserfaceIMG(String userfaceIMG) {
		this.userfaceIMG = userfaceIMG;
	}

	public String getCommentsLine() {
		return commentsLine;
	}

	public void setCommentsLine(String commentsLine) {
		this.commentsLine = commentsLine;
	}

	public String getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}

	public String getCommentGoodsColorType() {
		return commentGoodsColorType;
	}

	public void setCommentGoodsColorType(String commentGoodsColorType) {
		this.commentGoodsColorType = commentGoodsColorType;
	}

	public int getGoodsLever() {
		return goodsLever;
	}

	public void setGoodsLever(int goodsLever) {
		this.goodsLever = goodsLever;
	}

}
