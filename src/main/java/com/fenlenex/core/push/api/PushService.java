package com.fenlenex.core.push.api;

import com.fenlenex.core.push.api.exp.PushException;

/**
 * 推送服务
 */
public interface PushService<P extends PushConfigStorage> {

    /**
     * 设置推送配置
     *
     * @param pushConfigStorage 配置
     * @return PushService
     */
    PushService setPushConfigStorage(P pushConfigStorage);

    /**
     * 获取推送配置信息
     *
     * @return P
     */
    P getPushConfigStorage();

    /**
     * 执行推送
     */
    void execute() throws PushException;


}
