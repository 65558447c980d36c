/*
 * Sends a JPush push for the 极光推送 entry of a composite input. PushConvertHandle routes here when a
 * requested type's service value equals the bean name JPushAdapter. conversion then calls
 * getPushComposeInput to pick the entry, maps it onto a JPushConfigStorage, and runs a new
 * JPushService for that call.
 */
package com.fenlenex.core.push.adapter.handle;

import com.fenlenex.core.push.adapter.BasePushAdapterHandle;
import com.fenlenex.core.push.adapter.model.PushComposeInput;
import com.fenlenex.core.push.api.BasePushService;
import com.fenlenex.core.push.api.enums.PushMessageType;
import com.fenlenex.core.push.api.exp.PushException;
import com.fenlenex.core.push.api.exp.PushIniternational;
import com.fenlenex.core.push.core.jpush.JPushConfigStorage;
import com.fenlenex.core.push.core.jpush.JPushService;
import com.fenlenex.framework.utils.JSONUtils;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * jPush 极光推送
 */
@Service("JPushAdapter")
public class JPushAdapter  extends BasePushAdapterHandle<PushComposeInput> {

    private static final Logger log = LoggerFactory.getLogger(JPushAdapter.class);






    @Override
    public void conversion(PushComposeInput pushComposeInput) throws PushException {


        // A null result means there is no enabled 极光推送 entry, and that case only logs. An empty
        // type list instead throws from getPushComposeInput.
        PushComposeInput.PushMessageTypes pushMessageTypes = getPushComposeInput(pushComposeInput);

        if (Objects.isNull(pushMessageTypes)){
            log.info("未配置邮件推送类型.....");
            return;
        }

        // Same-named properties are copied first and then overwritten: accounts become the appid,
        // the push type is fixed, and the user id comes from the composite input rather than the
        // entry.
        JPushConfigStorage jPushConfigStorage = JSONUtils.beanToBean(pushMessageTypes, JPushConfigStorage.class);
        jPushConfigStorage.setAppid(pushMessageTypes.getAccounts());
        jPushConfigStorage.setMould(pushMessageTypes.getMould());
        jPushConfigStorage.setPushType(PushMessageType.极光推送);
        jPushConfigStorage.setUserId(pushComposeInput.getUserId());
        jPushConfigStorage.setLang(pushMessageTypes.getLang());
        jPushConfigStorage.setBlacklist(pushMessageTypes.getGetBlacklist());


        // A new service is built for each send, so no storage state is shared between calls.
        BasePushService jpushService = new JPushService(jPushConfigStorage);
        jpushService.execute();

    }

    /**得到实际模版
     */
    @Override
    public PushComposeInput.PushMessageTypes getPushComposeInput(PushComposeInput pushComposeInput) throws PushException {
        List<PushComposeInput.PushMessageTypes> pushTypeList = pushComposeInput.getPushTypeList();
        if (CollectionUtils.isEmpty(pushTypeList)){
            throw  new PushException(PushIniternational.未设置推送类型);
        }

        // Only the first matching entry is used; for example, with two 极光推送 entries, the second
        // one's accounts and mould are ignored.
        List<PushComposeInput.PushMessageTypes> collect = pushTypeList.stream().filter(i -> PushMessageType.极光推送.equals(i.getPushMessageType())).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(collect)){
            log.info("未配置邮件推送类型.");
            return null;
        }
        PushComposeInput.PushMessageTypes pushMessageTypes = collect.stream().findFirst().get();

        if (Objects.isNull(pushMessageTypes)){
            log.info("未配置极光推送类型..");
            return null;
        }


        PushMessageType pushMessageType = pushMessageTypes.getPushMessageType();
        if (Objects.isNull(pushMessageType)){
            log.info("未配置极光推送类型...");
            return null;
        }

        // A disabled type is skipped by returning null, which makes conversion log and return.
        if (!pushMessageType.isEnable()){
            log.info("开发中极光暂不可推送....");
            return null;
        }
        return pushMessageTypes;
    }




}
