/*
 * Runs a push through a fixed pipeline whose parts come from the subclass's PushConfig: resolve
 * the push type, run checks, run permission rules, send through the handler, then save a record.
 * The configuration storage P is held in a protected field that is set at construction and can be
 * replaced later. Checks and permissions each start with a built-in default followed by the
 * configured list, and any PushException stops the pipeline before sending.
 */
package com.fenlenex.core.push.api;

import com.fenlenex.core.push.api.check.PushCheck;
import com.fenlenex.core.push.api.check.PushCheckBuilder;
import com.fenlenex.core.push.api.check.PushDefaultCheck;
import com.fenlenex.core.push.api.enums.PushMessageType;
import com.fenlenex.core.push.api.exp.PushException;
import com.fenlenex.core.push.api.permission.PushDefaultPermission;
import com.fenlenex.core.push.api.permission.PushPermission;
import com.fenlenex.core.push.api.permission.PushPermissionBuilder;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

public abstract class BasePushService<P extends PushConfigStorage> implements PushService<P> {
    private static final Logger log = LoggerFactory.getLogger(BasePushService.class);

    //推送存储器
    protected P pushConfigStorage;

    /**
     * Returns this so calls can be chained; the raw return type drops the generic parameter.
     */
    @Override
    public BasePushService setPushConfigStorage(P pushConfigStorage) {
        this.pushConfigStorage = pushConfigStorage;
        return this;
    }

    @Override
    public P getPushConfigStorage() {
        return pushConfigStorage;
    }

    public BasePushService(P pushConfigStorage) {
        setPushConfigStorage(pushConfigStorage);
    }

    /**
     * pushConfig() is called again for each step and pushHandle() twice, so whether doAction and
     * savePushRecord reach the same handler object depends on what the subclass returns. A failing
     * check or permission throws before doAction, so nothing is sent or saved.
     */
    @Override
    public void execute() throws PushException {
        //推送类型
        pushConfig().pushType();
        //校验
        pushCheck();
        //推送相关权限
        pushPermission();
        //真实发送
        pushConfig().pushHandle().doAction();
        //存储到库
        pushConfig().pushHandle().savePushRecord();
    }

    /**
     * Runs PushDefaultPermission first, then the configured permissions in list order; if
     * pushPermissionList() returns null or an empty list, none of them run, the default included.
     */
    public void pushPermission() throws PushException {
        List<PushPermission> pushPermissions = defaultPushPermission();
        if (CollectionUtils.isEmpty(pushPermissions)) {
            return;
        }

        List<PushPermission> pushPermissionList = pushConfig().pushPermissionList();
        if (CollectionUtils.isEmpty(pushPermissionList)) {
            return;
        }
        // Appends to the list the builder just created, so the configured list itself is not
        // modified.
        pushPermissions.addAll(pushPermissionList);
        if (CollectionUtils.isEmpty(pushPermissions)) {
            return;
        }

        for (PushPermission pushPermission : pushPermissions) {
            pushPermission.permission();
        }
    }

    /**
     * Same flow as pushPermission: PushDefaultCheck on this service first, then the configured
     * checks in order, and nothing runs when pushCheckList() is null or empty.
     */
    public void pushCheck() throws PushException {
        List<PushCheck> pushChecks = defaultPushCheck();
        if (CollectionUtils.isEmpty(pushChecks)) {
            return;
        }

        List<PushCheck> pushCheckList = pushConfig().pushCheckList();
        if (CollectionUtils.isEmpty(pushCheckList)) {
            return;
        }
        pushChecks.addAll(pushCheckList);
        if (CollectionUtils.isEmpty(pushChecks)) {
            return;
        }

        for (PushCheck pushCheck : pushChecks) {
            pushCheck.check();
        }
    }

    /**
     * A new list is built on each call, which is why pushCheck can append to it.
     */
    private List<PushCheck> defaultPushCheck() {
        return PushCheckBuilder.builder().add(new PushDefaultCheck<>(this)).build();
    }

    private List<PushPermission> defaultPushPermission() {
        return PushPermissionBuilder.builder().add(new PushDefaultPermission()).build();
    }

    //接触PushService使用
    protected abstract PushConfig pushConfig();

    //用户自定义内容
    protected abstract void action();

    //抽象Config统一接口
    protected abstract static class PushConfig {
        /**
         * 1、推送类型 免费单向推送，免费双向推送
         * 2、比如推送是否支持 appid
         * 3、推送是否支持pushNo
         * 4、是否支持存到数据库
         */
        public abstract PushMessageType pushType();

        /**
         * 推送权限，比如 黑名单权限判断，消息数额度限制等等
         */
        public abstract List<PushPermission> pushPermissionList();

        /**
         * 推送实体校验
         */
        public abstract List<PushCheck> pushCheckList();


        /**
         * 推送处理器
         */
        public abstract PushHandle pushHandle();


    }
}
