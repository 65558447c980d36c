package com.fenlenex.core.push.api.enums;

/**
 * Chooses all channels, a combined set, or one channel.
 */
public enum PushType {
    ALL, //全部
    COMPOSE, //组合推送
    SINGLE,  //单独通道
    ;
}
