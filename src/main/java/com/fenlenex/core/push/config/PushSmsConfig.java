package com.fenlenex.core.push.config;

import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * PushSms配置
 */
@Configuration
@ConfigurationProperties(prefix = "com.fenlenex.sms")
public class PushSmsConfig {

    /**
     * Defaults to true when the property is not set.
     */
    private boolean environment = true;
    /**
     * Starts as an empty list, so getContexts returns null only if setContexts was given null.
     */
    private List<PushSmsContext> contexts = new ArrayList<PushSmsContext>();

    public boolean isEnvironment() {
        return environment;
    }

    public void setEnvironment(boolean environment) {
        this.environment = environment;
    }

    public List<PushSmsContext> getContexts() {
        return contexts;
    }

    public void setContexts(List<PushSmsContext> contexts) {
        this.contexts = contexts;
    }
}
