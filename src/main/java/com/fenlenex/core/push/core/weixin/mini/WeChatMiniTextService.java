/*
 * Registers WeChat mini-program text pushes with the generic push service. The anonymous config
 * writes the 微信小程序文本 type onto the storage and supplies a WeChatMiniTextHandle built on that same
 * storage. Unlike the SMS service, it returns null for both the permission list and the check
 * list, so no blacklist filtering or recipient validation is attached here.
 */
package com.fenlenex.core.push.core.weixin.mini;

import com.fenlenex.core.push.api.BasePushService;
import com.fenlenex.core.push.api.PushHandle;
import com.fenlenex.core.push.api.check.PushCheck;
import com.fenlenex.core.push.api.enums.PushMessageType;
import com.fenlenex.core.push.api.permission.PushPermission;
import com.fenlenex.core.push.core.weixin.mini.event.WeChatMiniTextHandle;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 微信小程序文本
 **/
public class WeChatMiniTextService extends BasePushService<WeChatMiniTextConfigStorage> {

    private static final Logger log = LoggerFactory.getLogger(WeChatMiniTextService.class) ;


    public WeChatMiniTextService(WeChatMiniTextConfigStorage pushConfigStorage) {
        super(pushConfigStorage);
    }

    @Override
    protected PushConfig pushConfig() {
        return new PushConfig(){

            WeChatMiniTextConfigStorage pushConfigStorage = getPushConfigStorage() ;

            @Override
            public PushMessageType pushType() {
                PushMessageType pushMessageType = PushMessageType.微信小程序文本;
                // Stored on the shared storage, as in the SMS service, so anything that reads the
                // storage later sees this type.
                pushConfigStorage.setPushType(pushMessageType);
                return pushMessageType;
            }

            // Returns null rather than an empty list, so no permission step is supplied.
            @Override
            public List<PushPermission> pushPermissionList() {
                // 权限检查
                return  null;
            }

            // Also null, so no parameter checks are supplied for this type.
            @Override
            public List<PushCheck> pushCheckList() {
                return null;
            }

            @Override
            public PushHandle pushHandle() {
                return new WeChatMiniTextHandle(pushConfigStorage) ;
            }
        };
    }

    /**
     * This hook does no extra work, the same as in the SMS service.
     */
    @Override
    protected void action() {

    }


}
