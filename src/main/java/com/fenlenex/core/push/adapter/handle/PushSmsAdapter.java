/*
 * Sends an SMS for the 短信 entry of a composite input. conversion takes the first enabled entry
 * from getPushComposeInput and copies it into a UsedSmsPushConfigStorage. It fills in blacklist,
 * appid, type and mould from the entry, and contents, push number and user id from the composite,
 * then executes a new UsedSmsService.
 */
package com.fenlenex.core.push.adapter.handle;

import com.fenlenex.core.push.adapter.BasePushAdapterHandle;
import com.fenlenex.core.push.adapter.model.PushComposeInput;
import com.fenlenex.core.push.api.BasePushService;
import com.fenlenex.core.push.api.enums.PushMessageType;
import com.fenlenex.core.push.api.exp.PushException;
import com.fenlenex.core.push.api.exp.PushIniternational;
import com.fenlenex.core.push.core.used.sms.UsedSmsPushConfigStorage;
import com.fenlenex.core.push.core.used.sms.UsedSmsService;
import com.fenlenex.framework.utils.JSONUtils;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 短信
 */
@Service("pushSmsAdapter")
public class PushSmsAdapter  extends BasePushAdapterHandle<PushComposeInput> {


    private static final Logger log = LoggerFactory.getLogger(PushSmsAdapter.class);



    @Override
    public void conversion(PushComposeInput pushComposeInput) throws PushException {


        // A null entry means there is no enabled 短信 entry; conversion then logs and returns
        // without sending.
        PushComposeInput.PushMessageTypes pushMessageTypes = getPushComposeInput(pushComposeInput);

        if (Objects.isNull(pushMessageTypes)){
            log.info("未配置邮件推送类型.....");
            return;
        }

        // The bean copy supplies same-named fields, and the setters that follow overwrite them, so
        // the explicit values win.
        UsedSmsPushConfigStorage usedSmsPushConfigStorage = JSONUtils.beanToBean(pushMessageTypes, UsedSmsPushConfigStorage.class);
        usedSmsPushConfigStorage.setBlacklist(pushMessageTypes.getGetBlacklist());
        // Contents, push number and user id come from the composite input; type and mould come
        // from the SMS entry.
        usedSmsPushConfigStorage.setContents(pushComposeInput.getContents());
        usedSmsPushConfigStorage.setPushNo(pushComposeInput.getPushNo());
        usedSmsPushConfigStorage.setUserId(pushComposeInput.getUserId());
        // The entry's accounts are used as the SMS appid.
        usedSmsPushConfigStorage.setAppid(pushMessageTypes.getAccounts());
        usedSmsPushConfigStorage.setType(pushMessageTypes.getType());
        usedSmsPushConfigStorage.setMould(pushMessageTypes.getMould());


        // Creating a new service for each send keeps storage state local to this call.
        BasePushService usedSmsService = new UsedSmsService(usedSmsPushConfigStorage);
        usedSmsService.execute();


    }



    @Override
    public PushComposeInput.PushMessageTypes getPushComposeInput(PushComposeInput pushComposeInput) throws PushException {

        List<PushComposeInput.PushMessageTypes> pushTypeList = pushComposeInput.getPushTypeList();
        // A null or empty type list throws instead of returning null.
        if (CollectionUtils.isEmpty(pushTypeList)){
            throw  new PushException(PushIniternational.未设置推送类型);
        }
        // Keeps only entries whose push type equals 短信; if there are several, only the first is
        // used.
        List<PushComposeInput.PushMessageTypes> collect = pushTypeList.stream().filter(i -> PushMessageType.短信.equals(i.getPushMessageType())).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(collect)){
            log.info("未配置邮件推送类型.....");
            return null;
        }
        PushComposeInput.PushMessageTypes pushMessageTypes = collect.stream().findFirst().get();

        if (Objects.isNull(pushMessageTypes)){
            log.info("未配置邮件推送类型.....");
            return null;
        }
        PushMessageType pushMessageType = pushMessageTypes.getPushMessageType();
        if (Objects.isNull(pushMessageType)){
            log.info("未配置邮件推送类型.....");
            return null;
        }

        // A disabled 短信 type returns null, so conversion skips sending.
        if (!pushMessageType.isEnable()){
            log.info("开发中邮件暂不可推送.....");
            return null;
        }
        return pushMessageTypes;
    }
}
