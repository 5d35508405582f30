/*
 * Holds one lazily created shared set of purchase and account strings that setters fill and
 * getters return. The user's name and id come from native methods, and the app name and exchange
 * rate are fixed strings. Only getInstance is synchronized; the setters and getters take no lock.
 */
package com.beldavio.riseofnavy;

import android.util.Log;

/*******************************************************************
 * @description 用户信息（单例）
 ******************************************************************/
public class PlatfomUserInfo {
	private String appOrderId;//订单号
	private String	moneyAmount;//钱数
	private String	notifyUri ;//通知的返回地址
	private String	productId;//商品ID
	private String	productName;//商品名字
	private String	medalNum;//奖牌个数
	private String	qihooUserId ;//当前登陆用户奇虎ID
	private String	qihooUserName ;//当前登陆用户奇虎名称
	
	/**
	 * These need a native implementation bound before the first call; otherwise Java throws
	 * UnsatisfiedLinkError.
	 */
	public static native String getUserId();
	public static native String getName();
	private static PlatfomUserInfo single = null;
	private PlatfomUserInfo(){}
	/**
	 * 静态工厂方法
	 */
	public static synchronized PlatfomUserInfo getInstance() {
		if (single == null) {  
			single = new PlatfomUserInfo();
		}
		return single;
	}
	/**
	 * Parses the stored string on each call, so a null or non-numeric medalNum throws
	 * NumberFormatException here rather than in the setter.
	 */
	public int getMedalNum() {
		return Integer.parseInt(medalNum);
	}
	public void setMedalNum(String m) {
		medalNum = m;//奖牌个数
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String pn) {
		productName = pn;//产品名字
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String pi) {
		productId = pi;//产品ID
	}
	public String getMoneyAmount() {
		return moneyAmount;
	}
	public void setMoneyAmount(String ma ) {
		moneyAmount = ma;//交易总额
	}
	public String getNotifyUri(){
		return notifyUri;
	}
	public void setNotifyUri(String nu ){
		notifyUri = nu;
	}
	public String getAppOrderId(){
		return appOrderId;
	}
	public void setAppOrderId(String aoi){
		appOrderId = aoi;
	}
	public String getQihooUserId() {
		return qihooUserId;
	}
	public void setQihooUserId(String id){
		qihooUserId = id;//当前用户
	}
	public String getQihooUserName(){
		// String.valueOf logs a null name as the text "null" instead of failing.
		Log.e("getQihooUserName",String.valueOf(qihooUserName));
		return qihooUserName;
	}
	public void setQihooUserName(String un){
		qihooUserName = un;
	}
	public String getAppName(){
		return "RiseOfNavy";//应用程序名字
	}
	public String getAppUserName(){
		return getName();//人物姓名
	}
	public String getAppUserId(){
		return getUserId();//人物ID
	}
	/**
	 * The rate is returned as a string, so callers must parse it to use it as a number.
	 */
	public String getExchangeRate(){
		return "16";//汇率
	}
}
