/*
 * A push record stored in the push_message_record collection. The tests show that appid holds the
 * recipient account and bodys holds the input contents.
 */
package com.fenlenex.core.push.api.mongo.model;

import com.fenlenex.core.push.api.enums.PushMessageType;

import java.util.Date;
import java.util.List;

import lombok.Data;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 推送记录
 */
@Data
@Document(collection = "push_message_record")
public class PushMessageRecordModel {
    @Id
    private String id;
    //推送规则编号
    private String pushNo;
    private Long userId;
    //推送账号
    private String appid;
    private String type;
    private String mould;
    private String lang;
    private PushMessageType pushType;
    //推送内容
    private List<String> bodys;
    private Date createTime;
}
