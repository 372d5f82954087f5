package com.brilevia.batteryleasing.ui.home;

/*
 * 语音合成回调
 */
public interface ICallBack {

    // 播放结束(code 为结果码)
    void onCompleted(int code);
}
