/*
 * Request body for paying an order: pay channel, amount, order number, subject and body, all as
 * strings.
 */
package com.weldevel.mjsq.vo;

/**
 * 超市订单支付请求 (payStatus 0 支付宝 / 1 微信 / 2 云闪付)
 */
public class OrderPayRequest {

	private String payStatus;
	/**
	 * The amount is text, so its format, such as decimals and rounding, is whatever the caller
	 * puts in.
	 */
	private String totalAmount;
	private String outTradeNo;
	private String subject;
	private String body;

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	@Override
	public String toString() {
		// Lists every field for logging; a null field appears as the text "null".
		return "OrderPayRequest{payStatus=" + payStatus + ", totalAmount=" + totalAmount
				+ ", outTradeNo=" + outTradeNo + ", subject=" + subject + ", body=" + body + "}";
	}
}
