/*
 * Sends an ordinary email for the 普通邮件 entry of a composite input. conversion asks
 * getPushComposeInput for the first enabled entry of that type. It builds a
 * UsedEmailPushConfigStorage from that entry plus the composite's push number, user id, contents
 * and optional extension, then executes a new UsedEmailService.
 */
package com.fenlenex.core.push.adapter.handle;

import com.fenlenex.core.push.adapter.BasePushAdapterHandle;
import com.fenlenex.core.push.adapter.model.PushComposeInput;
import com.fenlenex.core.push.api.BasePushService;
import com.fenlenex.core.push.api.enums.PushMessageType;
import com.fenlenex.core.push.api.exp.PushException;
import com.fenlenex.core.push.api.exp.PushIniternational;
import com.fenlenex.core.push.core.used.email.UsedEmailPushConfigStorage;
import com.fenlenex.core.push.core.used.email.UsedEmailService;
import com.fenlenex.framework.utils.JSONUtils;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 普通邮件
 */
@Service("pushEmailAdapter")
public class PushEmailAdapter extends BasePushAdapterHandle<PushComposeInput>  {


    private static final Logger log = LoggerFactory.getLogger(PushEmailAdapter.class);


    @Override
    public void conversion(PushComposeInput pushComposeInput) throws PushException {


        // Null here covers both a missing 普通邮件 entry and a disabled type, and both only log. An
        // empty type list throws instead.
        PushComposeInput.PushMessageTypes pushMessageTypes = getPushComposeInput(pushComposeInput);

        if (Objects.isNull(pushMessageTypes)){
            log.info("未配置邮件推送类型.....");
            return;
        }

        // Copies same-named properties first; appid, mould, push type, blacklist, push number,
        // user id and bodies are then set explicitly.
        UsedEmailPushConfigStorage usedEmailPushConfigStorage = JSONUtils.beanToBean(pushMessageTypes, UsedEmailPushConfigStorage.class);

        // The entry's accounts serve as the email appid.
        usedEmailPushConfigStorage.setAppid(pushMessageTypes.getAccounts());
        usedEmailPushConfigStorage.setMould(pushMessageTypes.getMould());
        usedEmailPushConfigStorage.setPushType(PushMessageType.普通邮件);
        usedEmailPushConfigStorage.setBlacklist(pushMessageTypes.getGetBlacklist());
        usedEmailPushConfigStorage.setPushNo(pushComposeInput.getPushNo());
        usedEmailPushConfigStorage.setUserId(pushComposeInput.getUserId());
        usedEmailPushConfigStorage.setBodys(pushComposeInput.getContents());

        // When the extension is absent, cc, bcc, heads and attachments are not set and keep
        // whatever the bean copy left.
        PushComposeInput.PushExtend pushExtend = pushComposeInput.getPushExtend();
        if (Objects.nonNull(pushExtend)){

            usedEmailPushConfigStorage.setCcUsers(Objects.nonNull(pushExtend.getCcUsers())?pushExtend.getCcUsers():null);
            usedEmailPushConfigStorage.setBccUsers(Objects.nonNull(pushExtend.getBccUsers())? pushExtend.getBccUsers():null);
            usedEmailPushConfigStorage.setHeads(Objects.nonNull(pushExtend.getHeads())? pushExtend.getHeads():null);
            // An empty attachment list is stored as null rather than as an empty list.
            usedEmailPushConfigStorage.setFileInfos(!CollectionUtils.isEmpty(pushExtend.getFileInfos())? pushExtend.getFileInfos():null);
        }

        // Each send builds its own service around this storage.
        BasePushService usedEmailService = new UsedEmailService(usedEmailPushConfigStorage);
        usedEmailService.execute();

    }



    @Override
    public PushComposeInput.PushMessageTypes getPushComposeInput(PushComposeInput pushComposeInput) throws PushException {

        // A null or empty type list throws, and the exception propagates out of conversion and out
        // of PushConvertHandle's loop.
        List<PushComposeInput.PushMessageTypes> pushTypeList = pushComposeInput.getPushTypeList();
        if (CollectionUtils.isEmpty(pushTypeList)){
            throw  new PushException(PushIniternational.未设置推送类型);
        }
        // Matches by enum equality, so entries with a null push type never match. If the list
        // repeats 普通邮件, the first match wins.
        List<PushComposeInput.PushMessageTypes> collect = pushTypeList.stream().filter(i -> PushMessageType.普通邮件.equals(i.getPushMessageType())).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(collect)){
            log.info("未配置邮件推送类型.");
            return null;
        }
        PushComposeInput.PushMessageTypes pushMessageTypes = collect.stream().findFirst().get();

        if (Objects.isNull(pushMessageTypes)){
            log.info("未配置邮件推送类型..");
            return null;
        }


        PushMessageType pushMessageType = pushMessageTypes.getPushMessageType();
        if (Objects.isNull(pushMessageType)){
            log.info("未配置邮件推送类型...");
            return null;
        }

        // A disabled type returns null, the same result as having no entry, so callers cannot tell
        // the two apart except by the log text.
        if (!pushMessageType.isEnable()){
            log.info("开发中邮件暂不可推送....");
            return null;
        }
        return pushMessageTypes;
    }
}
