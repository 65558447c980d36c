/*
 * Binds Spring Boot properties under the com.fenlenex.email prefix to an environment flag and a
 * list of EmailContext entries through the setters below.
 */
package com.fenlenex.core.push.config;

import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Email配置
 */
@ConfigurationProperties(prefix = "com.fenlenex.email")
public class EmailConfig {
    /**
     * True when the property is absent.
     */
    private boolean environment = true;
    /**
     * Starts as an empty list, so nothing configured still gives a non-null list to iterate.
     */
    private List<EmailContext> contexts = new ArrayList<EmailContext>();

    public boolean isEnvironment() {
        return environment;
    }

    public void setEnvironment(boolean environment) {
        this.environment = environment;
    }

    public List<EmailContext> getContexts() {
        return contexts;
    }

    public void setContexts(List<EmailContext> contexts) {
        this.contexts = contexts;
    }
}
