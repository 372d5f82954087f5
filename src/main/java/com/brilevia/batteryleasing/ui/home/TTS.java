/*
 * Speech synthesis contract: initialize, set a callback, play or stop text, query playback and
 * release.
 */
package com.brilevia.batteryleasing.ui.home;

/*
 * 语音合成接口
 */
public interface TTS {

    // 初始化
    void init();

    // 设置回调(传入回调接口)
    void setCallback(ICallBack mCallBack);

    // 语音播放
    void playText(String text);

    /**
     * 停止朗读
     */
    void stopSpeak();

    // 资源释放
    void destroy();


    boolean isPlaying();


}
