/*
 * Holds the JPush app key and master secret for one app. Each setter returns the context itself,
 * so calls can be chained.
 */
package com.fenlenex.core.push.config;

import java.io.Serializable;

/**
 * JPush应用配置
 */
public class JPushContext implements Serializable {
    private String appKey;
    private String masterSecret;

    public String getAppKey() {
        return appKey;
    }

    public JPushContext setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getMasterSecret() {
        return masterSecret;
    }

    public JPushContext setMasterSecret(String masterSecret) {
        this.masterSecret = masterSecret;
        return this;
    }
}
