package com.fenlenex.core.push.api.jpush;

import cn.jiguang.common.ClientConfig;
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
     * context.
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
        for (JPushContext context : contexts) {
            // A new client is built for each context, and the field keeps only the last one.
            jPushClient = new JPushClient(context.getMasterSecret(), context.getAppKey(), null, ClientConfig.getInstance());
            if (Objects.isNull(jPushClient)) {
                continue;
            }

            // Rebuilds the same shared entity on every pass, always with the same environment
            // flag.
            pushEntity.bulid(this.jPushConfig.isEnvironment());
            PushResult pushResult = new PushResult();
            log.debug("PushEntity 推送响应结果如下: {}", JSONUtils.objectToJson(pushResult));
            pushResultList.add(pushResult);
        }

        return pushResultList;
    }


}
