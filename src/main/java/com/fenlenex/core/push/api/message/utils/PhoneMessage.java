/*
 * Sends one template SMS through each configured provider context and reports whether all of them
 * succeeded. sendExpMsg fills a MessageReq from fixed sign, template and field constants and takes
 * the config bean from the Spring context, so it needs a running context. sendMsg builds the
 * template parameter JSON once and then, for each context, makes a client, sends, and shuts the
 * client down.
 */
package com.fenlenex.core.push.api.message.utils;

import com.aliyuncs.DefaultAcsClient;
import com.aliyuncs.IAcsClient;
import com.aliyuncs.dysmsapi.model.v20170525.SendSmsRequest;
import com.aliyuncs.dysmsapi.model.v20170525.SendSmsResponse;
import com.aliyuncs.exceptions.ClientException;
import com.aliyuncs.profile.DefaultProfile;
import com.fenlenex.core.push.api.message.vo.MessageReq;
import com.fenlenex.core.push.config.PushSmsConfig;
import com.fenlenex.core.push.config.PushSmsContext;
import com.fenlenex.framework.utils.JSONUtils;
import com.fenlenex.framework.utils.SpringUtil;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * Sends template SMS through the provider's SendSms, once for every configured context.
 */
public class PhoneMessage {

    private static final Logger log = LoggerFactory.getLogger(PhoneMessage.class);

    private static final String REGION_ID = "cn-hangzhou";

    // 异常通知短信的签名、模板和模板字段
    private static final String EXP_SIGN_NAME = "Notifier";
    private static final String EXP_TEMPLATE_CODE = "SMS_EXP_NOTICE";
    /**
     * This is the single template field name; the content passed to sendExpMsg becomes its only
     * value.
     */
    private static final String EXP_TEMPLATE_FIELD = "content";

    /**
     * 发送异常通知短信
     */
    public static boolean sendExpMsg(String account, String content) {
        MessageReq messageReq = new MessageReq();
        messageReq.setMobile(account);
        messageReq.setSignName(EXP_SIGN_NAME);
        messageReq.setTemplateCode(EXP_TEMPLATE_CODE);
        messageReq.setContent(EXP_TEMPLATE_FIELD);
        // A singleton list matches the single field name, so the field and the value pair up one
        // to one.
        messageReq.setParams(Collections.singletonList(content));
        return sendMsg(SpringUtil.getBean(PushSmsConfig.class), messageReq);
    }

    /**
     * Returns false when there are no contexts, or at the first context whose send fails; true when
     * every context has sent.
     */
    public static boolean sendMsg(PushSmsConfig pushSmsConfig, MessageReq messageReq) {
        List<PushSmsContext> contexts = pushSmsConfig.getContexts();
        if (CollectionUtils.isEmpty(contexts)) {
            return false;
        }
        // The JSON is built before the loop from the field names in content and the values in
        // params, and every context reuses it. A null params list throws here, before anything is
        // sent.
        String templateParam = JSONUtils.objectToJson(JSONParseMessageTemplateUtil.getJSONParseMessageTemplate(
                messageReq.getContent(), messageReq.getParams().toArray(new String[0])));
        for (PushSmsContext context : contexts) {
            // Every context gets its own client built from its own key pair, so contexts can
            // belong to different accounts.
            IAcsClient client = new DefaultAcsClient(DefaultProfile.getProfile(REGION_ID, context.getAccessKeyId(), context.getSecret()));
            SendSmsRequest request = new SendSmsRequest();
            request.setSysEndpoint(pushSmsConfig.getEndpoint());
            request.setPhoneNumbers(messageReq.getMobile());
            request.setSignName(messageReq.getSignName());
            request.setTemplateCode(messageReq.getTemplateCode());
            request.setTemplateParam(templateParam);
            try {
                SendSmsResponse response = client.getAcsResponse(request);
                // A response code other than OK, compared without case, counts as a failure and
                // stops the loop. Contexts earlier in the list have already sent by then.
                if (!"OK".equalsIgnoreCase(response.getCode())) {
                    log.error("发送短信失败 ：{} {}", response.getCode(), response.getMessage());
                    return false;
                }
            } catch (ClientException e) {
                log.error("发送短信异常", e);
                return false;
            } finally {
                // The finally shuts the client down on success, on a bad code and on an exception
                // alike, including the early returns.
                client.shutdown();
            }
        }
        return true;
    }
}
