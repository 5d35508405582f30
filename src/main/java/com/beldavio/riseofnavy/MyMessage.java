/*
 * Holds one scheduled notification as a tag, a time and a text. Ivasion.createMsgAndSend builds
 * one and sends it as a Message's obj to the handler registered under key 0 in MessageCenter.
 */
package com.beldavio.riseofnavy;

public class MyMessage {
	public String notifyMessage;
	public long notifyTime;
	int notifyTag;
	
	public MyMessage(int notifyTag, long notifyTime,String notifyMessage) {
		super();
		this.notifyTag = notifyTag;
		this.notifyTime = notifyTime;
		this.notifyMessage = notifyMessage;
		
	}

	public String getNotifyMessage() {
		return notifyMessage;
	}

	public int getNotifyTag() {
		return notifyTag;
	}

	public long getNotifyTime() {
		return notifyTime;
	}


	public void setNotifyMessage(String notifyMessage) {
		this.notifyMessage = notifyMessage;
	}

	public void setNotifyTag(int notifyTag) {
		this.notifyTag = notifyTag;
	}

	public void setNotifyTime(long notifyTime) {
		this.notifyTime = notifyTime;
	}

}
