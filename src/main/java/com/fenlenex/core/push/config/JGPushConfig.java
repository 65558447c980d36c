package com.fenlenex.core.push.config;

import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * JGPush配置
 */
@Configuration
@ConfigurationProperties(prefix = "com.fenlenex.jpush")
public class JGPushConfig {

    /**
     * Defaults to true when the property is not set.
     */
    private boolean environment = true;
    /**
     * Starts as an empty list, so getContexts returns null only if setContexts was given null.
     */
    private List<JPushContext> contexts = new ArrayList<JPushContext>();

    public List<JPushContext> getContexts() {
        return contexts;
    }

    public void setContexts(List<JPushContext> contexts) {
        this.contexts = contexts;
    }

    public boolean isEnvironment() {
        return environment;
    }

    public void setEnvironment(boolean environment) {
        this.environment = environment;
    }
}
