/*
 * Captures the Spring ApplicationContext at startup and caches, in static fields, every
 * PushAdapterHandle bean keyed by bean name, so code outside the container can look up handlers
 * statically.
 */
package com.fenlenex.core.push.adapter.utils;

import com.fenlenex.core.push.adapter.PushAdapterHandle;

import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class SpringUtils implements ApplicationContextAware {

    //基本通知处理器
    private static Map<String, PushAdapterHandle> basePushAdapterHandleMap;

    private static ApplicationContext applicationContext;

    /**
     * Spring calls this once the component is created; until then both static fields are null.
     */
    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        SpringUtils.applicationContext = applicationContext;
        basePushAdapterHandleMap = applicationContext.getBeansOfType(PushAdapterHandle.class);
    }

    public static Map<String, PushAdapterHandle> getBasePushAdapterHandleMap() {
        return basePushAdapterHandleMap;
    }
}
