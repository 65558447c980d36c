/*
 * Push service for WeChatMmppTextConfigStorage on top of BasePushService. Its pushConfig hook
 * returns an anonymous PushConfig that reads the storage once and stamps the message type into it
 * when pushType is asked. That config also builds a WeChatMmppTextPushHandle over the same storage
 * and returns null for both the permission list and the check list. action has an empty body.
 */
package com.fenlenex.core.push.core.weixin.mmpp;

import com.fenlenex.core.push.api.BasePushService;
import com.fenlenex.core.push.api.PushHandle;
import com.fenlenex.core.push.api.check.PushCheck;
import com.fenlenex.core.push.api.enums.PushMessageType;
import com.fenlenex.core.push.api.permission.PushPermission;
import com.fenlenex.core.push.core.weixin.mmpp.event.WeChatMmppTextPushHandle;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WeChatMmppTextService extends BasePushService<WeChatMmppTextConfigStorage> {

    private static final Logger log = LoggerFactory.getLogger(WeChatMmppTextService.class);

    public WeChatMmppTextService(WeChatMmppTextConfigStorage pushConfigStorage) {
        super(pushConfigStorage);
    }

    @Override
    protected PushConfig pushConfig() {
        return new PushConfig() {

            // Read once when the anonymous config is created, so pushType and pushHandle both work
            // on this one storage instance.
            WeChatMmppTextConfigStorage pushConfigStorage = getPushConfigStorage();

            @Override
            public PushMessageType pushType() {
                // pushType has a side effect: the storage holds this type only after this method
                // has been called.
                PushMessageType push = PushMessageType.微信公众号文本;
                pushConfigStorage.setPushType(push);
                return push;
            }

            @Override
            public List<PushPermission> pushPermissionList() {
                return null;
            }

            @Override
            public List<PushCheck> pushCheckList() {
                return null;
            }

            @Override
            public PushHandle pushHandle() {
                return new WeChatMmppTextPushHandle(pushConfigStorage);
            }
        };
    }

    @Override
    protected void action() {
        
    }
}
