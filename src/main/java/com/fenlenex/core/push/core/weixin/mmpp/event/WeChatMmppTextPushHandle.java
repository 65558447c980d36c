/*
 * Push handle bound to WeChatMmppTextConfigStorage. The constructor passes the storage to the base
 * handle and keeps a typed reference, while doAction and savePushRecord have empty bodies.
 */
package com.fenlenex.core.push.core.weixin.mmpp.event;

import com.fenlenex.core.push.api.BasePushHandle;
import com.fenlenex.core.push.api.exp.PushException;
import com.fenlenex.core.push.core.weixin.mmpp.WeChatMmppTextConfigStorage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WeChatMmppTextPushHandle extends BasePushHandle {

    private static final Logger log = LoggerFactory.getLogger(WeChatMmppTextPushHandle.class);

    private WeChatMmppTextConfigStorage configStorage;

    public WeChatMmppTextPushHandle(WeChatMmppTextConfigStorage configStorage) {
        super(configStorage);
        this.configStorage = configStorage;
    }

    /**
     * Unlike the mini program handle, this does not call super.doAction(), so the base class
     * action never runs.
     */
    @Override
    public void doAction() throws PushException {

    }

    @Override
    public void savePushRecord() {

    }
}
