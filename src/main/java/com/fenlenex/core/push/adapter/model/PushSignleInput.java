package com.fenlenex.core.push.adapter.model;

import com.fenlenex.core.push.api.PushConfigStorage;
import com.fenlenex.core.push.api.enums.PushMessageType;

import java.util.List;

import lombok.Data;

/**
 * Flat input for one channel: the fields of one push type entry beside those of the composite
 * input (user id, contents, extension).
 */
@Data
public class PushSignleInput {
    //和userid一致,方便使用Id
    private Long userId;
    //内容
    private List<String> contents;
    private PushComposeInput.PushExtend pushExtend;
    //账号
    private String accounts;
    //账号秘钥
    private String secret;
    //推送类型
    private PushMessageType pushMessageType;
    //type直接决定adapter选择
    private String type;
    //语言
    private String lang;
    //发短信使用的模板id  发送邮件使用的模板名称
    private String mould;
    //黑名单信息
    private List<PushConfigStorage.Blacklist> getBlacklist;
}
