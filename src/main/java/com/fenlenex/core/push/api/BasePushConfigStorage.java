/*
 * Supplies a mutable, field-backed implementation of PushConfigStorage that concrete storages
 * extend, adding type and mould, which the interface does not declare. Subclasses inherit plain
 * getters and setters with no validation or defaults, so every value stays null until set.
 */
package com.fenlenex.core.push.api;

import com.fenlenex.core.push.api.enums.PushMessageType;

import java.util.List;

public abstract class BasePushConfigStorage implements PushConfigStorage {
    //推送规则编号
    private String pushNo;
    //和userid一致,方便使用Id
    private Long userId;
    //appid 自定义推送，邮件通知
    private String appid;
    //type直接决定adapter选择
    private String type;
    //语言  暂时放在这里
    private String lang;
    //暂时放在这里 发短信使用的模板id  发送邮件使用的模板名称
    private String mould;
    //推送类型
    private PushMessageType pushType;
    //黑名单信息
    private List<PushConfigStorage.Blacklist> blacklist;

    /**
     * mould is the SMS template id or the email template name, per the field comment.
     */
    public String getMould() {
        return mould;
    }

    public void setMould(String mould) {
        this.mould = mould;
    }

    /**
     * type chooses which adapter handles the push; it is stored separately from pushType, and
     * nothing here keeps the two consistent.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getPushNo() {
        return pushNo;
    }

    public void setPushNo(String pushNo) {
        this.pushNo = pushNo;
    }

    @Override
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    @Override
    public PushMessageType getPushType() {
        return pushType;
    }

    public void setPushType(PushMessageType pushType) {
        this.pushType = pushType;
    }

    @Override
    public List<PushConfigStorage.Blacklist> getBlacklist() {
        return blacklist;
    }

    public void setBlacklist(List<PushConfigStorage.Blacklist> blacklist) {
        this.blacklist = blacklist;
    }

    @Override
    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
