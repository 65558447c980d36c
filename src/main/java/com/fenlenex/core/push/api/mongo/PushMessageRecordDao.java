/*
 * Saves push records through the MongoTemplate bean named pushMongoTemplate, which is injected by
 * name rather than by type.
 */
package com.fenlenex.core.push.api.mongo;

import com.fenlenex.core.push.api.mongo.model.PushMessageRecordModel;

import javax.annotation.Resource;

import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Repository;

/**
 * 推送记录存储
 */
@Repository
public class PushMessageRecordDao {

    @Resource(name = "pushMongoTemplate")
    private MongoTemplate pushMongoTemplate;

    public PushMessageRecordModel savePushMessageRecordModel(PushMessageRecordModel pushMessageRecordModel) {
        // MongoTemplate.save inserts when the id is null, filling the id, and otherwise replaces
        // the document that has the same id.
        return pushMongoTemplate.save(pushMessageRecordModel);
    }
}
