// Stand-in for com.umeng.message.UTrack (Umeng push SDK, not served): holds the callback type of alias calls.
package com.umeng.message;

public class UTrack {

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
