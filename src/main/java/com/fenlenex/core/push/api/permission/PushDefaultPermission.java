package com.fenlenex.core.push.api.permission;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs first before every permission list; it only logs.
 */
public class PushDefaultPermission implements PushPermission {
    private static final Logger log = LoggerFactory.getLogger(PushDefaultPermission.class);

    @Override
    public void permission() {
        log.info("-----------------------------------默认权限---------------------");
    }
}
