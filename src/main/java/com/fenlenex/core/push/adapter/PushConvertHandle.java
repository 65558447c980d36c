/*
 * Entry point that routes a push request to channel adapters found in the Spring context. The
 * composite overload matches each requested push type to the adapter bean whose name equals the
 * type's service value, then calls each match with the whole input. Each adapter then looks up its
 * own entry in the type list. The single-input overload wraps its one channel into a one-entry
 * type list and delegates to the composite overload.
 */
package com.fenlenex.core.push.adapter;

import com.fenlenex.core.push.adapter.model.PushComposeInput;
import com.fenlenex.core.push.adapter.model.PushSignleInput;
import com.fenlenex.core.push.adapter.utils.SpringUtils;
import com.fenlenex.core.push.api.exp.PushException;
import com.fenlenex.core.push.api.exp.PushIniternational;
import com.fenlenex.framework.utils.JSONUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 组装推送适配器入口
 */
public class PushConvertHandle {

    private  static final Logger  log = LoggerFactory.getLogger(PushConvertHandle.class);

    /**
     * Sends the input through every adapter whose bean name equals the service value of a
     * requested push type. A null input, a null push type list or no registered adapters throws; no
     * match only logs and returns.
     */
    public  static void conversion(PushComposeInput pushComposeInput) throws PushException {

        if (Objects.isNull(pushComposeInput)){
            throw new  PushException(PushIniternational.参数是空);
        }

        Map<String, PushAdapterHandle> beansOfType = SpringUtils.getBasePushAdapterHandleMap();
        if(Objects.isNull(beansOfType)) {
            throw new  PushException(PushIniternational.获取实现适配模板有误);
        }
        if (beansOfType.isEmpty()) {
            throw new  PushException(PushIniternational.获取实现适配模板有误);
        }

        // Taken before matching, so the final log reports elapsed milliseconds for matching and
        // sending together.
        long startTime = System.currentTimeMillis();
        List<PushComposeInput.PushMessageTypes> pushTypeList = pushComposeInput.getPushTypeList();
        if (Objects.isNull(pushTypeList)) {
            throw new  PushException(PushIniternational.未设置推送类型);
        }
        // Keyed by bean name, so duplicate push types in the list still yield one call per
        // adapter. An empty type list leaves this map empty, and the method then logs and returns
        // without throwing.
        Map<String, PushAdapterHandle> matchedAdapters = new HashMap<>();
        beansOfType.entrySet().stream().forEach(i->{
            pushTypeList.stream().forEach(n->{
                if (Objects.nonNull(n.getPushMessageType()) && Objects.equals(n.getPushMessageType().getServiceValue(),i.getKey())){
                    matchedAdapters.put(i.getKey(), i.getValue());
                }
            });
        });

        if (Objects.isNull(matchedAdapters)){
            log.info("获取具体相应适配数据有误!");
            return;
        }
        if(matchedAdapters.isEmpty()){
            log.info("获取具体相应适配数据有误!");
            return;
        }

        log.info("开始推送消息 ：{}", startTime);
        // HashMap iteration order is unspecified. A PushException from one adapter ends the loop,
        // so the adapters after it do not run.
        for (Map.Entry<String ,PushAdapterHandle> entry : matchedAdapters.entrySet()){
            PushAdapterHandle  value = entry.getValue();
            value.conversion(pushComposeInput);
        }
        log.info("消息推送完成，总耗时 ：{} ",(System.currentTimeMillis() - startTime ));
    }



    /**
     * 可套用其他form表单
     * @param pushSignleInput
     */
    public  static void conversion(PushSignleInput pushSignleInput) throws PushException {

        // Unlike the composite overload, a missing or empty adapter map and a null input return
        // silently here instead of throwing.
        Map<String, PushAdapterHandle> beansOfType = SpringUtils.getBasePushAdapterHandleMap();

        if(Objects.isNull(beansOfType)) {
            return ;
        }

        if (beansOfType.isEmpty()){
            return;
        }

        if (Objects.isNull(pushSignleInput)){
            return;
        }

        // Copies same-named properties into the composite input. Its type list is then replaced by
        // a single entry built from the single input's accounts, push type, type, mould,
        // blacklist, lang and secret.
        PushComposeInput pushComposeInput = JSONUtils.beanToBean(pushSignleInput, PushComposeInput.class);
        List<PushComposeInput.PushMessageTypes>  pushMessageTypesList  = new ArrayList<>();
        PushComposeInput.PushMessageTypes pushMessageTypes = new PushComposeInput.PushMessageTypes(pushSignleInput.getAccounts(), pushSignleInput.getPushMessageType(), pushSignleInput.getType(), pushSignleInput.getMould());
        pushMessageTypes.setGetBlacklist(pushSignleInput.getGetBlacklist());
        pushMessageTypes.setLang(pushSignleInput.getLang());
        pushMessageTypes.setSecret(pushSignleInput.getSecret());
        pushMessageTypesList.add(pushMessageTypes);
        pushComposeInput.setPushTypeList(pushMessageTypesList);
        conversion(pushComposeInput);
    }


}
