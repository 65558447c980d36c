package com.fenlenex.core.push.api.jpush;

import cn.jiguang.common.ClientConfig;
import cn.jiguang.common.resp.APIConnectionException;
import cn.jiguang.common.resp.APIRequestException;
import cn.jpush.api.JPushClient;
import cn.jpush.api.push.PushResult;

import com.fenlenex.core.push.config.JGPushConfig;
import com.fenlenex.core.push.config.JPushContext;
import com.fenlenex.framework.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;

import org.springframework.util.CollectionUtils;

@Slf4j
public class JPushSendClient {


    private JPushClient jPushClient;

    private JGPushConfig jPushConfig;

    public JPushSendClient(JGPushConfig jPushConfig) {
        this.jPushConfig = jPushConfig;
    }


    /**
     * Returns null when there is no config or no contexts. Otherwise it returns one result per
     * context that sent.
     */
    public List<PushResult> execute(JPushEntity pushEntity) {

        log.debug("PushEntity 推送参数如下: {}", JSONUtils.objectToJson(pushEntity));
        if (Objects.isNull(jPushConfig)) {
            return null;
        }
        List<JPushContext> contexts = jPushConfig.getContexts();
        if (CollectionUtils.isEmpty(contexts)) {
            return null;
        }
        List<PushResult> pushResultList = new ArrayList<>();
        ClientConfig.getInstance().setPushHostName(jPushConfig.getPushHostName());
        for (JPushContext context : contexts) {
            // A new client is built for each context, and the field keeps only the last one.
            jPushClient = new JPushClient(context.getMasterSecret(), context.getAppKey(), null, ClientConfig.getInstance());
            if (Objects.isNull(jPushClient)) {
                continue;
            }

            // Builds the payload again for every context, always with the same environment flag;
            // a context whose send fails is logged and gives no result.
            try {
                PushResult pushResult = jPushClient.sendPush(pushEntity.build(this.jPushConfig.isEnvironment()));
                log.debug("PushEntity 推送响应结果如下: {}", JSONUtils.objectToJson(pushResult));
                pushResultList.add(pushResult);
            } catch (APIConnectionException | APIRequestException e) {
                log.error("极光推送异常", e);
            } finally {
                jPushClient.close();
            }
        }

        return pushResultList;
    }


}
