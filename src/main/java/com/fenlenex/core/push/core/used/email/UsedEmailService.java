/*
 * Wires up the plain-email push type. pushConfig() returns a PushConfig whose methods supply the
 * message type, a blacklist filter, an address check and the sending handle, each built around the
 * same UsedEmailPushConfigStorage. Because they all share that one storage object, an appid
 * rewritten by the permission or check step is the one the handle later sends to.
 */
package com.fenlenex.core.push.core.used.email;

import com.fenlenex.core.push.api.BasePushService;
import com.fenlenex.core.push.api.PushHandle;
import com.fenlenex.core.push.api.check.PushCheck;
import com.fenlenex.core.push.api.check.PushCheckBuilder;
import com.fenlenex.core.push.api.enums.PushMessageType;
import com.fenlenex.core.push.api.permission.PushPermission;
import com.fenlenex.core.push.api.permission.PushPermissionBuilder;
import com.fenlenex.core.push.core.used.email.event.UsedEmailCheck;
import com.fenlenex.core.push.core.used.email.event.UsedEmailHandle;
import com.fenlenex.core.push.core.used.email.event.UsedEmailPermission;

import java.util.List;

/**
 * 描述: 普通邮件服务
 */
public class UsedEmailService extends BasePushService<UsedEmailPushConfigStorage> {

    public UsedEmailService(UsedEmailPushConfigStorage pushConfigStorage) {
        super(pushConfigStorage);
    }

    @Override
    protected PushConfig pushConfig() {
        return new PushConfig() {

            // Read once when the anonymous PushConfig is created, so every method below works on
            // the same storage instance.
            UsedEmailPushConfigStorage pushConfigStorage = getPushConfigStorage();

            @Override
            public PushMessageType pushType() {
                // Setting the type on the storage is a side effect the check depends on:
                // UsedEmailCheck throws when getPushType() is null, so pushType() must run before
                // the check list is used.
                PushMessageType pushMessageType = PushMessageType.普通邮件;
                pushConfigStorage.setPushType(pushMessageType);
                return pushMessageType;
            }

            /**  解析 1 针对，黑名单账号处理   */
            @Override
            public List<PushPermission> pushPermissionList() {
                return PushPermissionBuilder.builder()
                        .add(new UsedEmailPermission(pushConfigStorage))
                        .build();
            }

            /**   解析 2  账号合法性校验  */
            @Override
            public List<PushCheck> pushCheckList() {
                return PushCheckBuilder.builder()
                        .add(new UsedEmailCheck(pushConfigStorage))
                        .build();
            }

            @Override
            public PushHandle pushHandle() {
                return new UsedEmailHandle(pushConfigStorage);
            }


        };
    }

    @Override
    protected void action() {

    }
}
