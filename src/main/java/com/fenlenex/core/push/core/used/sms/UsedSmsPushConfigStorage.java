package com.fenlenex.core.push.core.used.sms;

import com.fenlenex.core.push.api.BasePushConfigStorage;

import java.util.List;

import lombok.Data;

/**
 * 短信推送配置
 */
@Data
public class UsedSmsPushConfigStorage extends BasePushConfigStorage {
    //模板字段的值
    private List<String> contents;
}
