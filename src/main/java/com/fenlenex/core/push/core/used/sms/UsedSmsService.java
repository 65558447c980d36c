/*
 * Wires SMS pushing into the generic push service. pushConfig returns an anonymous config that
 * gives one shared UsedSmsPushConfigStorage to a blacklist permission step, a parameter check and
 * a send handle, so each step sees the recipient list as the step before it left it. Calling
 * pushType() also writes the SMS message type onto that storage, and UsedSmsCheck later requires
 * that type to be present and enabled.
 */
package com.fenlenex.core.push.core.used.sms;

import com.fenlenex.core.push.api.BasePushService;
import com.fenlenex.core.push.api.PushHandle;
import com.fenlenex.core.push.api.check.PushCheck;
import com.fenlenex.core.push.api.check.PushCheckBuilder;
import com.fenlenex.core.push.api.enums.PushMessageType;
import com.fenlenex.core.push.api.permission.PushPermission;
import com.fenlenex.core.push.api.permission.PushPermissionBuilder;
import com.fenlenex.core.push.core.used.sms.event.UsedSmsCheck;
import com.fenlenex.core.push.core.used.sms.event.UsedSmsHandle;
import com.fenlenex.core.push.core.used.sms.event.UsedSmsPushPermission;

import java.util.List;

/**
 * 短信推送
 **/
public class UsedSmsService extends BasePushService<UsedSmsPushConfigStorage> {



    public UsedSmsService(UsedSmsPushConfigStorage pushConfigStorage) {
        super(pushConfigStorage);
    }

    @Override
    protected PushConfig pushConfig() {
        return new PushConfig() {


            // Captured once when the anonymous config is created, and every method below passes
            // this same instance on.
            UsedSmsPushConfigStorage pushConfigStorage = getPushConfigStorage() ;

            @Override
            public PushMessageType pushType() {
                PushMessageType pushMessageType = PushMessageType.短信;
                // Written into the storage as a side effect because UsedSmsCheck reads the type
                // back from the storage, not from this method; if this never runs, the check fails
                // with 推送类型必填.
                pushConfigStorage.setPushType(pushMessageType);
                return pushMessageType;
            }

            @Override
            public List<PushPermission> pushPermissionList() {
                // 权限检查
                return PushPermissionBuilder.builder()
                .add(new UsedSmsPushPermission(pushConfigStorage))
                .build()
                ;
            }

            @Override
            public List<PushCheck> pushCheckList() {
                return PushCheckBuilder.builder()
                .add(new UsedSmsCheck(pushConfigStorage))
                .build()
                ;
            }

            @Override
            public PushHandle pushHandle() {
                return new UsedSmsHandle(pushConfigStorage) ;
            }
        };
    }

    /**
     * Does nothing for SMS; the sending logic is in UsedSmsHandle.doAction.
     */
    @Override
    protected void action() {
    }


}
