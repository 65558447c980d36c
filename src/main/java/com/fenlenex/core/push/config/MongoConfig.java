/*
 * Registers a MongoTemplate bean named pushMongoTemplate, built from the mongoDbFactory inherited
 * from AbstractMongoConfig, with connection properties bound from spring.data.mongodb.push.
 */
package com.fenlenex.core.push.config;

import com.fenlenex.mongo.config.AbstractMongoConfig;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.data.mongodb.core.MongoTemplate;

/**
 * 配置mongo
 */
@Configuration
@ConfigurationProperties(prefix = "spring.data.mongodb.push")
public class MongoConfig extends AbstractMongoConfig {
    /**
     * Marked primary, so an injection point that asks for a MongoTemplate without a qualifier
     * receives this one when several are defined.
     */
    @Primary
    @Bean(name = "pushMongoTemplate")
    public MongoTemplate getMongoTemplate() throws Exception {
        return new MongoTemplate(mongoDbFactory());
    }
}
