/*
 * Holds one SMS account's access key id and secret plus a retention value, with setters that
 * return this so they can be chained.
 */
package com.fenlenex.core.push.config;

import java.io.Serializable;
import java.util.Objects;

/**
 * PushSms配置
 */
public class PushSmsContext implements Serializable {
    private String accessKeyId;
    private String secret;
    //短信模板记录保存时间 默认5
    private Integer saveTime;

    /**
     * Null and 0 both yield 5, so the field, which starts null, reads as 5 until set; any other
     * value, negatives included, is returned as stored.
     */
    public Integer getSaveTime() {
        if (Objects.isNull(saveTime)||saveTime==0){
            return 5;
        }
        return saveTime;

    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public PushSmsContext setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
        return this;
    }

    public String getSecret() {
        return secret;
    }

    public PushSmsContext setSecret(String secret) {
        this.secret = secret;
        return this;
    }

    public PushSmsContext setSaveTime(Integer saveTime) {
        this.saveTime = saveTime;
        return this;
    }
}
