/*
 * Defines the two steps BasePushService runs last: sending the push, then saving its record.
 */
package com.fenlenex.core.push.api;

import com.fenlenex.core.push.api.exp.PushException;

public interface PushHandle {

    /**
     * 执行推送
     */
    void doAction() throws PushException;


    /**
     * 存储记录到库
     */
    void savePushRecord();
}
