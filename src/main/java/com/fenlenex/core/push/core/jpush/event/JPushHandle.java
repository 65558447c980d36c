/*
 * Sends one push request through JPushSendClient. The constructor looks up the client and other
 * beans through SpringUtil. doAction() then copies the storage's targets, title, content,
 * time-to-live and extra map into a JPushEntity and hands it to the client in a single call.
 */
package com.fenlenex.core.push.core.jpush.event;

import com.fenlenex.core.push.api.BasePushHandle;
import com.fenlenex.core.push.api.exp.PushException;
import com.fenlenex.core.push.api.jpush.JPushEntity;
import com.fenlenex.core.push.api.jpush.JPushSendClient;
import com.fenlenex.core.push.api.mongo.PushMessageRecordDao;
import com.fenlenex.core.push.config.JGPushConfig;
import com.fenlenex.core.push.core.jpush.JPushConfigStorage;
import com.fenlenex.framework.utils.SpringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JPushHandle extends BasePushHandle {

    private static final Logger log = LoggerFactory.getLogger(JPushHandle.class);

    private JPushConfigStorage input;

    private JGPushConfig jPushConfig;
    private JPushSendClient sendClient;
    private PushMessageRecordDao pushMessageRecordDao;
    /**
     * The beans are fetched for each new instance, not held in static fields as in
     * UsedEmailHandle.
     */
    public JPushHandle(JPushConfigStorage input) {
        super(input);
        this.input = input;
        this.sendClient = SpringUtil.getBean(JPushSendClient.class);
        this.pushMessageRecordDao = SpringUtil.getBean(PushMessageRecordDao.class);
        this.jPushConfig = SpringUtil.getBean(JGPushConfig.class);
    }

    @Override
    public void doAction()  throws PushException {
        //处理 一个数据集

        JPushEntity pushEntity = new JPushEntity();
        // Tags, alias and registration ids are passed through as given, with no filtering at this
        // point.
        pushEntity.setTags(input.getTags());
        pushEntity.setAlias(input.alias());
        pushEntity.setRegistrations(input.getRegistrations());
        pushEntity.setTitle(input.getTitle());
        // getContent() must be non-null, because both the notice and the message text are read
        // from it.
        pushEntity.setNotification(input.getContent().getNotice());
        pushEntity.setMessage(input.getContent().getMessage());
        pushEntity.setTimeLive(input.getTimeLive());
        pushEntity.setExtraMap(input.extraMap());

        sendClient.execute(pushEntity);
    }


    @Override
    public void savePushRecord() {

    }
}
