/*
 * Handles the 微信公众号文本 entry of a composite input. conversion takes the first enabled entry from
 * getPushComposeInput and builds a WeChatMmppTextConfigStorage holding only the entry's accounts
 * as appid and the composite's push number. It then executes a new WeChatMmppTextService.
 */
package com.fenlenex.core.push.adapter.handle;

import com.fenlenex.core.push.adapter.BasePushAdapterHandle;
import com.fenlenex.core.push.adapter.model.PushComposeInput;
import com.fenlenex.core.push.api.BasePushService;
import com.fenlenex.core.push.api.enums.PushMessageType;
import com.fenlenex.core.push.api.exp.PushException;
import com.fenlenex.core.push.api.exp.PushIniternational;
import com.fenlenex.core.push.core.weixin.mmpp.WeChatMmppTextConfigStorage;
import com.fenlenex.core.push.core.weixin.mmpp.WeChatMmppTextService;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 微信公众号文本
 */
@Service("weChatMmppTextAdapter")
public class WeChatMmppTextAdapter extends BasePushAdapterHandle<PushComposeInput> {

    private static final Logger log = LoggerFactory.getLogger(WeChatMmppTextAdapter.class);


    @Override
    public void conversion(PushComposeInput pushComposeInput) throws PushException {


        // Null means there is no enabled 微信公众号文本 entry; conversion then logs and returns. An empty
        // type list throws instead.
        PushComposeInput.PushMessageTypes pushMessageTypes = getPushComposeInput(pushComposeInput);

        if (Objects.isNull(pushMessageTypes)){
            log.info("未配置邮件推送类型.....");
            return;
        }

        // Unlike the other adapters, no bean copy is made here, so mould, type, blacklist, lang,
        // user id and contents are not passed to the service.
        WeChatMmppTextConfigStorage weChatMmppTextConfigStorage = new WeChatMmppTextConfigStorage();
        weChatMmppTextConfigStorage.setAppid(pushMessageTypes.getAccounts());
        weChatMmppTextConfigStorage.setPushNo(pushComposeInput.getPushNo());

        // A new service is created for each send.
        BasePushService weChatMmppTextService = new WeChatMmppTextService(weChatMmppTextConfigStorage);
        weChatMmppTextService.execute();

    }



    @Override
    public PushComposeInput.PushMessageTypes getPushComposeInput(PushComposeInput pushComposeInput) throws PushException {


        List<PushComposeInput.PushMessageTypes> pushTypeList = pushComposeInput.getPushTypeList();
        if (CollectionUtils.isEmpty(pushTypeList)){
            throw  new PushException(PushIniternational.未设置推送类型);
        }
        // Only entries equal to 微信公众号文本 pass the filter; if several do, the first is used.
        List<PushComposeInput.PushMessageTypes> collect = pushTypeList.stream().filter(i -> PushMessageType.微信公众号文本.equals(i.getPushMessageType())).collect(Collectors.toList());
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

        // A disabled type yields null, so PushConvertHandle still calls conversion on a match but
        // nothing is sent.
        if (!pushMessageType.isEnable()){
            log.info("开发中邮件暂不可推送.....");
            return null;
        }
        return pushMessageTypes;
    }
}
