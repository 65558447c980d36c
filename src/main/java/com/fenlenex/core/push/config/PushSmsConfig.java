/*
 * Binds properties under the com.fenlenex.sms prefix to an environment flag, a list of
 * PushSmsContext credentials and the SMS endpoint host.
 */
package com.fenlenex.core.push.config;

import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * PushSms配置
 */
@ConfigurationProperties(prefix = "com.fenlenex.sms")
public class PushSmsConfig {

    /**
     * True by default.
     */
    private boolean environment = true;
    /**
     * Starts as an empty list, so an absent property leaves it non-null.
     */
    private List<PushSmsContext> contexts = new ArrayList<PushSmsContext>();
    //短信服务地址
    private String endpoint = "dysmsapi.aliyuncs.com";

    public boolean isEnvironment() {
        return environment;
    }

    public void setEnvironment(boolean environment) {
        this.environment = environment;
    }

    public String getEndpoint() {
        return endpoint;
    }

    /**
     * Overrides the default endpoint host; no validation is applied.
     */
    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public List<PushSmsContext> getContexts() {
        return contexts;
    }

    public void setContexts(List<PushSmsContext> contexts) {
        this.contexts = contexts;
    }
}
