/*
 * Sends JPush messages asynchronously: action() copies this instance's JPushConfigStorage into the
 * next slot of a lazily created, class-wide Disruptor ring buffer, and the single consumer
 * registered on it builds a fresh JPushService around each event and runs its JPushHandle.
 * pushConfig() supplies BasePushService with the message type, a JPushPermission list, a
 * JPushCheck list and the handle, all wrapping the same storage object.
 */
package com.fenlenex.core.push.core.jpush;

import com.lmax.disruptor.EventHandler;
import com.lmax.disruptor.RingBuffer;
import com.lmax.disruptor.dsl.Disruptor;
import com.fenlenex.core.push.api.BasePushService;
import com.fenlenex.core.push.api.PushHandle;
import com.fenlenex.core.push.api.check.PushCheck;
import com.fenlenex.core.push.api.check.PushCheckBuilder;
import com.fenlenex.core.push.api.enums.PushMessageType;
import com.fenlenex.core.push.api.permission.PushPermission;
import com.fenlenex.core.push.api.permission.PushPermissionBuilder;
import com.fenlenex.core.push.core.jpush.event.JPushCheck;
import com.fenlenex.core.push.core.jpush.event.JPushHandle;
import com.fenlenex.core.push.core.jpush.event.JPushPermission;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;

/**
 * This class is also its own event handler: all instances share one disruptor, whose consumer
 * sends the storage that action() copies into each event.
 */
public class JPushService extends BasePushService<JPushConfigStorage> implements EventHandler<JPushConfigStorage> {

    private static final Logger log = LoggerFactory.getLogger(JPushService.class);

    /**
     * Static and volatile, so every instance shares one ring buffer and the unlocked read in
     * getDisruptor sees a fully constructed reference.
     */
    private static volatile Disruptor<JPushConfigStorage> disruptor;

    public JPushService(JPushConfigStorage pushConfigStorage) {
        super(pushConfigStorage);
    }

    @Override
    protected PushConfig pushConfig() {
        return new PushConfig() {
            // Captured once when the anonymous config is built, so every part returned below wraps
            // the same storage instance.
            JPushConfigStorage pushConfigStorage = getPushConfigStorage();

            @Override
            public PushMessageType pushType() {
                // Also records the type on the storage, so the storage carries it only once
                // pushType() has been called.
                PushMessageType pushMessageType = PushMessageType.极光推送;
                pushConfigStorage.setPushType(pushMessageType);
                return pushMessageType;
            }

            @Override
            public List<PushPermission> pushPermissionList() {
                return PushPermissionBuilder.builder()
                        .add(new JPushPermission(pushConfigStorage))
                        .build();
            }

            @Override
            public List<PushCheck> pushCheckList() {
                return PushCheckBuilder.builder()
                        .add(new JPushCheck(pushConfigStorage))
                        .build();
            }

            @Override
            public PushHandle pushHandle() {
                return new JPushHandle(pushConfigStorage);
            }
        };
    }

    @Override
    protected void action() {
        RingBuffer<JPushConfigStorage> ringBuffer = getDisruptor().getRingBuffer();
        // Claims the next slot and waits when all 1024 slots still hold events the consumer has
        // not taken.
        long sequence = ringBuffer.next();
        try {
            // Copies bean properties into the preallocated slot object instead of publishing the
            // storage itself, because slots are reused; list fields are assigned by reference, so
            // the event shares them with the source storage.
            BeanUtils.copyProperties(getPushConfigStorage(), ringBuffer.get(sequence));
        } finally {
            // Publishing in finally releases every claimed sequence even if the copy throws; an
            // unpublished sequence would halt the consumer at that slot.
            ringBuffer.publish(sequence);
        }
    }

    private Disruptor<JPushConfigStorage> getDisruptor() {
        // Takes the fast path without locking once the disruptor exists.
        if (disruptor != null) {
            return disruptor;
        }
        synchronized (JPushService.class) {
            // Checks again under the lock, so two threads that both passed the first check still
            // build only one disruptor.
            if (disruptor != null) {
                return disruptor;
            }

            // 创建线程池
            Executor executor = Executors.newCachedThreadPool();
            // 创建缓冲池
            int bufferSize = 1024;
            // JPushConfigStorage::new fills every slot up front; Disruptor needs a power-of-two
            // size, which 1024 is.
            disruptor = new Disruptor<JPushConfigStorage>(JPushConfigStorage::new, bufferSize, executor);
            // The handler wraps the storage of whichever instance first triggered creation, but
            // onEvent works only on the event it is given.
            disruptor.handleEventsWith(new JPushService(getPushConfigStorage()));
            // 启动
            disruptor.start();

            return disruptor;
        }
    }

    @Override
    public void onEvent(JPushConfigStorage event, long sequence, boolean endOfBatch) throws Exception {
        try {
            // Sends the storage copied into the event slot. Failures are logged and swallowed so the
            // consumer goes on to the next event.
            new JPushService(event).pushConfig().pushHandle().doAction();
        } catch (Exception e) {
            log.error("消息处理异常", e);
        }
    }
}
