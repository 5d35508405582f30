/*
 * Keeps a list of timed messages and posts status-bar notifications for those whose time has
 * passed while the app is not in front. The service's handler registers with MessageCenter as
 * observer 0 and handles three kinds of message: add to the list, set the foreground flag, and
 * post a notification. A Timer scans the list once a second on its own thread. For each due entry
 * it sends a notify message to observer 0 and drops the entry. onDestroy cancels the timer and
 * removes the observer.
 */
package com.beldavio.riseofnavy;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MyService extends Service {
	// service 里的几个常数，MESSAGE...是往messageCenter 发的消息中消息的类型
	public static final int MESSAGE_NOTIFY = 0;
	public static final int MESSAGE_ADDTOLIST = 1;
	public static final int MESSAGE_APPISFRONT = 2;
	// TAG...是调试中要用的到
	private static final String TAG = "MyService";
	// Tmer 用来定时扫描要发的消息列表
	Timer t;
	// 作为this指针传递用
	Service myService = this;
	// 要发的消息列表
	public static ArrayList<MyMessage> msgList = null;
	// 消息中心发给0号观察者的消息会在这里接收
	Handler serviceHandle;
	
	NotificationManager mNotificationManager;
	/**
	 * While this is true the timer skips its scan, so due messages wait until the app leaves the
	 * front.
	 */
	public static boolean IsAppFront = false;//应用是否在前台
	public static boolean IsIvationisOpen = false;//当前Ivation是否打开
	/**
	 * Serves as the notification id and is incremented after each post, so a new notification does
	 * not replace an earlier one.
	 */
	public int NotifyTag = 0;//通知的id，每发一条加一
	/**
	 * Locks on msgList because the timer thread walks and removes entries under the same lock;
	 * onCreate must have created the list first.
	 */
	void addMsgToList(MyMessage msg){
		synchronized (msgList) {
			msgList.add(msg);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {

		Log.d(TAG, "ServiceonCreate");
		// 设置消息列表容器
		if(msgList ==null) msgList = new ArrayList<MyMessage>();
		// 通知管理器
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		
		// 处理消息中心发来的消息
		serviceHandle = new Handler() {
			public void handleMessage(Message msg) {
				System.err.println("handleMessageisOk");
				Notification notification = null;
				Intent notificationIntent = null;
				PendingIntent contentIntent = null;
				// 判断操作是什么
				switch (msg.what) {
				case MESSAGE_NOTIFY:	//发出通知
					{
						System.err.println("handleMessageisOkWhat==0");
						MyMessage sentMsg = (MyMessage) msg.obj;
						notification = new Notification(R.drawable.icon,
								null, System.currentTimeMillis());
						//**声音的控制**
						notification.defaults = Notification.DEFAULT_SOUND;
						//**自动消失**
						notification.flags = Notification.FLAG_AUTO_CANCEL;
						//**点击后打开的界面**
						if(IsIvationisOpen)
							notificationIntent = new Intent(myService,WelComeActivity.class);
						else
							notificationIntent = new Intent(myService,WelComeActivity.class);
						contentIntent = PendingIntent.getActivity(myService, 0, notificationIntent, 0);
						//标题为应用名，内容为消息文本
						notification.setLatestEventInfo(myService,
								getResources().getString(R.string.app_name),
								sentMsg.notifyMessage, contentIntent);
						mNotificationManager.notify(NotifyTag, notification);
						NotifyTag++;
					}
					
					break;
				case MESSAGE_ADDTOLIST://增加到消息列表操作
					System.err.println("AddlistisOk");
					MyMessage addmsg = (MyMessage)msg.obj;
					addMsgToList(addmsg);
					break;
				// An arg1 of 1 marks the app as in front; any other value clears the flag.
				case MESSAGE_APPISFRONT://应用前台状态
					// arg1 为 1 表示应用在前台
					if(msg.arg1 == 1)
						IsAppFront = true;
					else
						IsAppFront = false;
					break;
				}
			}

		};

		// 将这个serviceHandle 注册为0号观察者，这样消息中心给0号观察者发的消息就会到达这里
		MessageCenter.getInstance().addObserver(0, serviceHandle);

		// Timer 每秒扫描一次消息列表，应用不在前台时发出到期的通知
		t = new Timer();
		t.schedule(new TimerTask() {

			@Override
			public void run() {
				if(!IsAppFront){
				// 主要就是扫描消息列表（加锁：主线程会同时往列表里加消息）
				synchronized (msgList) {
				// notifyTime is compared in whole seconds and strictly: at 5,000,500 ms the
				// current time is 5000 s, so a notifyTime of 4999 is due and 5000 waits for a
				// later tick.
				for (int i = 0; i < msgList.size(); i++) {
					MyMessage msg = msgList.get(i);
					if (msg.notifyTime < System.currentTimeMillis() / 1000) {
						// 把到期的消息往0号观察者发过去
						Handler h = MessageCenter.getInstance().getObserver(0);
						Message sendMsg = new Message();
						sendMsg.what = MESSAGE_NOTIFY;
						sendMsg.obj = msg;
						h.sendMessage(sendMsg);
						// Removing index i shifts the next entry down to i, so i is stepped back;
						// with [A, B] and A due, i goes 0 to -1 to 0 and B is still checked.
						msgList.remove(i--); // 把队列里的要发的消息删了，后一条移到 i 处
					}
				}
				}
			
					
				}
			}
		}, 0, 1000);
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		Toast.makeText(this, "My Service Stopped", Toast.LENGTH_LONG).show();
		Log.d(TAG, "ServiceonDestroy");
		t.cancel();
		MessageCenter.getInstance().removeObserver(0);
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startid) {
		Log.d(TAG, "ServiceonStart");
		super.onStart(intent, startid);
	}
}
