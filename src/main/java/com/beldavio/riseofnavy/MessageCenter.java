/*
 * Process-wide registry mapping integer message types to Handlers, letting code hand messages to
 * an activity or service without holding a reference to it. Adding an observer for a type that is
 * already registered replaces the earlier Handler, and notifyObserver silently drops messages when
 * none is registered.
 */
package com.beldavio.riseofnavy;

import android.os.Handler;
import android.os.Message;

import java.util.WeakHashMap;

public class MessageCenter {

	static MessageCenter _instance = new MessageCenter();
	private WeakHashMap<Integer, Handler> handlers;

	private MessageCenter() {
		handlers = new WeakHashMap<Integer, Handler>(3);
	}

	public static MessageCenter getInstance() {
		return _instance;
	}

	public void addObserver(int type, Handler handler) {
		handlers.put(type, handler);
	}

	public Handler getObserver(int type) {
		return handlers.get(type);
	}

	public void notifyObserver(int type, Message msg) {
		Handler handlerObject = handlers.get(type);
		if (handlerObject != null) {
			handlerObject.sendMessage(msg);
		}
	}
	
	public void removeObserver(int type){
		handlers.remove(type);
	}
	
}
