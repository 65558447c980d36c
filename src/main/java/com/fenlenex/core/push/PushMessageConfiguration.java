/*
 * Registers the push module's Spring beans: the SMS, email and JPush configs, a JPush send client
 * built on the JPush config, and SpringUtil. @ComponentScan also picks up this package and its
 * subpackages, including the adapter services.
 */
package com.fenlenex.core.push;

import com.fenlenex.core.push.api.jpush.JPushSendClient;
import com.fenlenex.core.push.config.EmailConfig;
import com.fenlenex.core.push.config.JGPushConfig;
import com.fenlenex.core.push.config.PushSmsConfig;
import com.fenlenex.framework.utils.SpringUtil;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * 推送类自动化映射
 */
@Configuration
@ComponentScan
public class PushMessageConfiguration {

    @Bean
    public PushSmsConfig messageConfig(){
        return new PushSmsConfig();
    }


    @Bean
    public EmailConfig emailConfig(){
        return   new EmailConfig();
    }

    @Bean
    public JGPushConfig jPushConfig(){
        return new JGPushConfig();
    }

    @Bean
    public JPushSendClient jPushSendClient(){
        // In a @Configuration class this call returns the container's JGPushConfig singleton
        // rather than a second instance.
        return new JPushSendClient(jPushConfig());
    }

    @Bean
    public SpringUtil springUtil(){
        return new SpringUtil();
    }


}
