/*
 * Keeps one eagerly created instance that, once init has run, turns each batch of incoming chat
 * messages into a single system notification. init registers the message listener and stores the
 * application context. The listener hands every batch to notifyNewMessages, which asks the
 * optional EaseSettingsProvider about each message whether to notify, ring and vibrate. The
 * provider can be set or replaced at any time, before or after init; while it is null, everything
 * is allowed.
 */
package com.hyphenate.easeui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.List;

/**
 * 聊天界面的全局设置：收到消息时是否通知、响铃、振动，是否用扬声器，由 EaseSettingsProvider 决定。
 */
public class EaseUI {

    /** 新消息通知的 id 和频道：新的一条替换上一条 */
    private static final int NOTIFY_ID = 341;
    private static final String CHANNEL_ID = "new_message";

    private static final EaseUI instance = new EaseUI();

    private EaseSettingsProvider settingsProvider;
    /**
     * Application context, so no Activity is kept alive; it is non-null once init has run, and the
     * listener only exists from then on.
     */
    private Context appContext;

    private EaseUI() {
    }

    public static EaseUI getInstance() {
        return instance;
    }

    /**
     * 应用启动时调用：向 IM 登记消息监听（只登记一次），收到新消息时发通知。
     */
    public synchronized void init(Context context) {
        // Only the first call registers the listener, so repeated init calls never deliver the
        // same batch twice; later calls just replace the stored context.
        if (appContext == null) {
            EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
                @Override
                public void onMessageReceived(List<EMMessage> messages) {
                    notifyNewMessages(messages);
                }
            });
        }
        appContext = context.getApplicationContext();
    }

    public void setSettingsProvider(EaseSettingsProvider settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    /**
     * 设置允许通知的消息里取最后一条，发一条通知；响铃、振动也按设置。没有允许的就不通知。
     */
    private void notifyNewMessages(List<EMMessage> messages) {
        // Read once so that a provider replaced mid-batch cannot mix two providers' answers into
        // one notification.
        EaseSettingsProvider provider = settingsProvider;
        EMMessage last = null;
        // Keeps the last allowed message: for a batch [a, b, c] where only a and b are allowed,
        // last ends as b; an empty batch or one with nothing allowed leaves null and nothing is
        // shown.
        for (EMMessage message : messages) {
            if (provider == null || provider.isMsgNotifyAllowed(message)) {
                last = message;
            }
        }
        if (last == null) {
            return;
        }
        // Sound and vibration are asked about the chosen message only, not about the rest of the
        // batch.
        int defaults = 0;
        if (provider == null || provider.isMsgSoundAllowed(last)) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (provider == null || provider.isMsgVibrateAllowed(last)) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A channel is required from Android 8 on; creating it again with the same id does not
            // add a second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "新消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(NOTIFY_ID, new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.ico_app)
                .setContentTitle(appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()))
                .setContentText(EaseCommonUtils.getMessageDigest(last, appContext))
                .setDefaults(defaults)
                .setAutoCancel(true)
                .build());
    }

    /**
     * Each method gets the message concerned; notifyNewMessages asks the first for every message
     * and the next two only for the chosen one.
     */
    public interface EaseSettingsProvider {
        boolean isMsgNotifyAllowed(EMMessage message);

        boolean isMsgSoundAllowed(EMMessage message);

        boolean isMsgVibrateAllowed(EMMessage message);

        boolean isSpeakerOpened();
    }
}
