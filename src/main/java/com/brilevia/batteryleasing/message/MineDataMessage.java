/*
 * A stateless event: the constructor keeps nothing, so receivers learn only that it was posted.
 */
package com.brilevia.batteryleasing.message;

/**
 * 用户数据变化（登录、余额、资料等）后发出，界面收到后重新获取个人信息
 */
public class MineDataMessage {

    public MineDataMessage(String message) {
    }
}
