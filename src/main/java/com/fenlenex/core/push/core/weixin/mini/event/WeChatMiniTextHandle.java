/*
 * Push handle for mini program text messages, built on BasePushHandle over a
 * WeChatMiniTextConfigStorage. doAction runs the base class action and then logs a start message,
 * while savePushRecord has an empty body.
 */
package com.fenlenex.core.push.core.weixin.mini.event;

import com.fenlenex.core.push.api.BasePushHandle;
import com.fenlenex.core.push.api.exp.PushException;
import com.fenlenex.core.push.core.weixin.mini.WeChatMiniTextConfigStorage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WeChatMiniTextHandle extends BasePushHandle {

    private static final Logger log = LoggerFactory.getLogger(WeChatMiniTextHandle.class);

    private WeChatMiniTextConfigStorage configStorage;

    public WeChatMiniTextHandle(WeChatMiniTextConfigStorage configStorage) {
        super(configStorage);
        this.configStorage = configStorage;
    }

    @Override
    public void doAction() throws PushException {
        // The base action runs before the log line, so a PushException thrown there ends the
        // method without anything being logged.
        super.doAction();
        log.info("--------------开始执行微信小程序 action-------------");

    }

    @Override
    public void savePushRecord() {

    }
}
