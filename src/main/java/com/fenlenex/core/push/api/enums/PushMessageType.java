/*
 * Maps each push message kind to the config storage class it needs, a short code, its platform, an
 * enabled flag and an adapter name taken from PushInterfaceValue. Kinds without a config class
 * carry null and an empty code, and several also have an empty adapter name.
 */
package com.fenlenex.core.push.api.enums;

import com.fenlenex.core.push.api.BasePushConfigStorage;
import com.fenlenex.core.push.core.jpush.JPushConfigStorage;
import com.fenlenex.core.push.core.used.email.UsedEmailPushConfigStorage;
import com.fenlenex.core.push.core.used.sms.UsedSmsPushConfigStorage;

import lombok.Getter;
import lombok.Setter;

public enum PushMessageType {

    普通邮件(UsedEmailPushConfigStorage.class, "YJ", MessagePlatformEnum.邮箱, true, PushInterfaceValue.PUSH_EMAIL),

    短信(UsedSmsPushConfigStorage.class, "DX", MessagePlatformEnum.短信, true, PushInterfaceValue.PUSH_SMS),

    极光推送(JPushConfigStorage.class, "JPUSH", MessagePlatformEnum.极光推送, true, PushInterfaceValue.PUSH_JPUSH),

    /**
     * The four WeChat kinds are built with enable false and no config class, and the text kind is
     * the only one of them that names an adapter.
     */
    微信公众号文本(null, "", MessagePlatformEnum.微信公众号, false, PushInterfaceValue.PUSH_WECHAT_MMPP_TEXT),

    微信公众号图文消息(null, "", MessagePlatformEnum.微信公众号, false, ""),

    微信公众号模板消息(null, "", MessagePlatformEnum.微信公众号, false, ""),

    微信小程序文本(null, "", MessagePlatformEnum.微信小程序, false, ""),

    /**
     * These last two kinds are enabled, yet they have no config class, code or adapter name.
     */
    全部推送(null, "", MessagePlatformEnum.全部, true, ""),

    组合推送(null, "", MessagePlatformEnum.组合推送, true, "");

    PushMessageType(Class<? extends BasePushConfigStorage> configType, String abbr, MessagePlatformEnum platform, boolean enable, String serviceValue) {
        this.configType = configType;
        this.abbr = abbr;
        this.platform = platform;
        this.enable = enable;
        this.serviceValue = serviceValue;
    }

    @Getter
    private final MessagePlatformEnum platform;

    @Getter
    private final String abbr;

    @Getter
    private final boolean enable;

    /**
     * configType and serviceValue have setters, and an enum constant is a single shared instance,
     * so a change made through them is seen by every user of that constant for the rest of the
     * run.
     */
    @Getter
    @Setter
    private Class<? extends BasePushConfigStorage> configType;

    @Getter
    @Setter
    private String serviceValue;


    /**
     * These adapter names are used as serviceValue, and kinds with no adapter hold the empty
     * string instead.
     */
    public interface PushInterfaceValue {
        String PUSH_SMS = "pushSmsAdapter";//短信
        String PUSH_EMAIL = "pushEmailAdapter";//邮件
        String PUSH_JPUSH = "JPushAdapter";//Jpush
        String PUSH_WECHAT_MMPP_TEXT = "weChatMmppTextAdapter";//微信公众号文本消息
    }
}
