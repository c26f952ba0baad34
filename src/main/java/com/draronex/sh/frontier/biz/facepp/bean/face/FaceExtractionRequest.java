/*
 * Request bean for face extraction that adds three plain strings to the base request: a Base64
 * image, a JSON watermark and a face rectangle, each stored exactly as given.
 */
package com.draronex.sh.frontier.biz.facepp.bean.face;

import com.draronex.sh.frontier.biz.facepp.bean.FaceppBaseRequest;

public class FaceExtractionRequest extends FaceppBaseRequest {
	
	private static final long serialVersionUID = 1574048091603506988L;

	/**
	 * 待检测的Base64编码的二进制图像数据。
	 */
	private String img;
	
	/**
	 * 图片水印，内容为json格式数据。
	 */
	private String wm;
	
	/**
	 * 待检测人脸的矩形框。
	 */
	private String rect;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getWm() {
		return wm;
	}

	public void setWm(String wm) {
		this.wm = wm;
	}

	public String getRect() {
		return rect;
	}

	public void setRect(String rect) {
		this.rect = rect;
	}
	
	/**
	 * The img field is not appended, so the Base64 image never appears in this text; the
	 * base-class text comes first, followed by wm and rect.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("FaceExtractionRequest[").append(super.toString())
				.append(" wm=").append(this.wm)
				.append(" rect=").append(this.rect)
				.append("]");
		return builder.toString();
	}

}
