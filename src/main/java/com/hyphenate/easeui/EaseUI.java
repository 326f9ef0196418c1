package com.hyphenate.easeui;

import com.hyphenate.chat.EMMessage;

/**
 * 聊天界面的全局设置：收到消息时是否通知、响铃、振动，是否用扬声器，由 EaseSettingsProvider 决定。
 */
public class EaseUI {

    private static final EaseUI instance = new EaseUI();

    private EaseSettingsProvider settingsProvider;

    private EaseUI() {
    }

    public static EaseUI getInstance() {
        return instance;
    }

    public void setSettingsProvider(EaseSettingsProvider settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public interface EaseSettingsProvider {
        boolean isMsgNotifyAllowed(EMMessage message);

        boolean isMsgSoundAllowed(EMMessage message);

        boolean isMsgVibrateAllowed(EMMessage message);

        boolean isSpeakerOpened();
    }
}
