/*
 * Binds properties under the com.fenlenex.jpush prefix to an environment flag, a list of
 * JPushContext entries and the push service host, each of which keeps its default when the
 * property is not set.
 */
package com.fenlenex.core.push.config;

import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * JGPush配置
 */
@ConfigurationProperties(prefix = "com.fenlenex.jpush")
public class JGPushConfig {

    /**
     * True unless a property overrides it.
     */
    private boolean environment = true;
    /**
     * Starts empty, so getContexts returns an empty list rather than null when nothing is
     * configured.
     */
    private List<JPushContext> contexts = new ArrayList<JPushContext>();
    //推送服务地址
    private String pushHostName = "https://api.jpush.cn";

    public List<JPushContext> getContexts() {
        return contexts;
    }

    public void setContexts(List<JPushContext> contexts) {
        this.contexts = contexts;
    }

    public String getPushHostName() {
        return pushHostName;
    }

    /**
     * Replaces the default host wholesale; the value is stored as given, with no checks.
     */
    public void setPushHostName(String pushHostName) {
        this.pushHostName = pushHostName;
    }

    public boolean isEnvironment() {
        return environment;
    }

    public void setEnvironment(boolean environment) {
        this.environment = environment;
    }
}
