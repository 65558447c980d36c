/*
 * Default check that BasePushService places first among its checks; it wraps the service passed
 * in.
 */
package com.fenlenex.core.push.api.check;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PushDefaultCheck<T> implements PushCheck{
    private static final Logger log = LoggerFactory.getLogger(PushDefaultCheck.class);

    private final T t;

    public PushDefaultCheck(T t) {
        this.t = t;
    }

    /**
     * Only logs a fixed line at info level and never throws, whether or not t is null.
     */
    @Override
    public void check() {
        log.info("-----------------------------------默认校验---------------------");
        if (Objects.isNull(t)) {
            return;
        }
    }
}
