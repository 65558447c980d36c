/*
 * Validates a JPush request before it is sent. check() throws a PushException when the storage is
 * null, has no push type, or has a type that is not enabled; otherwise it returns without changing
 * the storage. A blank appid is accepted here, whereas the email check rejects it.
 */
package com.fenlenex.core.push.core.jpush.event;

import com.fenlenex.core.push.api.check.PushCheck;
import com.fenlenex.core.push.api.enums.PushMessageType;
import com.fenlenex.core.push.api.exp.PushException;
import com.fenlenex.core.push.api.exp.PushIniternational;
import com.fenlenex.core.push.core.jpush.JPushConfigStorage;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 描述: 极光推送检查
 */
public class JPushCheck implements PushCheck {

    private static final Logger log = LoggerFactory.getLogger(JPushCheck.class);

    private JPushConfigStorage pushConfigStorage ;

    public JPushCheck(JPushConfigStorage pushConfigStorage) {
        this.pushConfigStorage  = pushConfigStorage;
    }

    /**
     极光推送，获取别名，判断是否为空 ，为空则不处理
     * @throws PushException
     */
    @Override
    public void check() throws PushException {

        // The throws come in this order, so a null storage is reported before a missing type, and
        // a missing type before a disabled one.
        if (Objects.isNull(pushConfigStorage)) {
            throw new PushException(PushIniternational.参数是空);
        }

        PushMessageType pushType = pushConfigStorage.getPushType();
        if (Objects.isNull(pushType)) {
            throw new PushException(PushIniternational.推送类型必填);
        }

        if (!pushType.isEnable()) {
            throw new PushException(PushIniternational.系统开发中暂不可用);
        }

        pushType.getPlatform();

        String appid = pushConfigStorage.getAppid();

        // A blank appid ends the check normally, so a request may go on with no account listed.
        if (StringUtils.isBlank(appid)){
            return ;
        }

        String[] split = StringUtils.split(appid, ",");

        if (!Objects.isNull(split) && split.length > 0){
            return ;
        }

    }

}
