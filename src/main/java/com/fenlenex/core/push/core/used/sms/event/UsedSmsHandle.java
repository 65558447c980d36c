/*
 * Sends the SMS. doAction looks up the message template through ParamAssistClient using the
 * storage's type, mould and lang. It then builds a MessageReq from the template's head1, head2 and
 * fields plus the storage's appid and contents, and sends it with PhoneMessage. If no template
 * comes back, a notice goes to a fixed account instead and nothing goes to the recipients.
 * savePushRecord copies the storage into a record model and stores it through
 * PushMessageRecordDao.
 */
package com.fenlenex.core.push.core.used.sms.event;

import com.fenlenex.assist.client.ParamAssistClient;
import com.fenlenex.assist.vo.MsgModelReq;
import com.fenlenex.assist.vo.MsgModelRes;
import com.fenlenex.core.push.api.BasePushHandle;
import com.fenlenex.core.push.api.exp.PushException;
import com.fenlenex.core.push.api.message.utils.MessageUtils;
import com.fenlenex.core.push.api.message.utils.PhoneMessage;
import com.fenlenex.core.push.api.message.vo.MessageReq;
import com.fenlenex.core.push.api.message.vo.MessageSend;
import com.fenlenex.core.push.api.mongo.PushMessageRecordDao;
import com.fenlenex.core.push.api.mongo.model.PushMessageRecordModel;
import com.fenlenex.core.push.config.PushSmsConfig;
import com.fenlenex.core.push.core.used.sms.UsedSmsPushConfigStorage;
import com.fenlenex.framework.utils.JSONUtils;
import com.fenlenex.framework.utils.SpringUtil;

import java.util.Date;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 短信业务
 **/
public class UsedSmsHandle extends BasePushHandle {

    private static final Logger log = LoggerFactory.getLogger(UsedSmsHandle.class ) ;

    /**
     * Resolved from the Spring context during class initialisation, as are the other two static
     * beans, so the context must be ready before this class is first loaded.
     */
    private static PushSmsConfig pushSMSConfig = SpringUtil.getBean(PushSmsConfig.class) ;

    private UsedSmsPushConfigStorage configStorage ;

    private static PushMessageRecordDao pushMessageRecordDao ;

    private static ParamAssistClient paramAssistClient = SpringUtil.getBean(ParamAssistClient.class) ;

    static {
        pushMessageRecordDao = SpringUtil.getBean(PushMessageRecordDao.class) ;
    }



    public UsedSmsHandle(UsedSmsPushConfigStorage configStorage){
        super(configStorage);
        // Kept as the SMS-specific type so getters such as getMould, getLang and getContents can
        // be reached; the base class receives the same instance.
        this.configStorage = configStorage ;
    }



    @Override
    public void doAction() throws PushException {



        // 最后发送短信内容是拿不到的，需要通过模板接口获取
        log.debug("短信发送参数信息：" +JSONUtils.objectJsonParse(this.configStorage));
        MsgModelReq msgModelReq = new MsgModelReq(configStorage.getType(), configStorage.getMould(), configStorage.getLang());
        // The final text is not held locally, so the template service supplies the sign name,
        // template code and fields.
        MsgModelRes msgModelRes = paramAssistClient.getSendMsgParamBySimple(msgModelReq);
        log.debug("短信模板内容：" +JSONUtils.objectJsonParse(msgModelRes));

        // 判断一下短信模板是否存在，发短信给管理员告知该模版已经丢失
        if (Objects.isNull(msgModelRes)){
            // After the notice, doAction returns normally without throwing, and no recipient
            // message is sent.
            modelLoseNotice(msgModelReq) ;
            return ;
        }

        MessageReq pMessageReq = getPMessageReq(msgModelRes);
        PhoneMessage.sendMsg(pushSMSConfig , pMessageReq);
    }


    /**
     * 发送短信通知
     *
     * @param msgModelReq
     * @return
     */
    private boolean modelLoseNotice(MsgModelReq msgModelReq) {
        // 发送短信通知
        MessageSend messageSend = new MessageSend();
        messageSend.setAccount("13800000000");
        messageSend.setContent(msgModelReq.getMouldSimple());
        // The notice content is the template's short name taken from the request, so the receiving
        // account can tell which template lookup failed.
        MessageUtils.sendMsg(null, messageSend);
        return false;
    }


    /**
     * 短信参数处理
     *
     * @param msgModelRes
     * @return
     */
    public MessageReq getPMessageReq(MsgModelRes msgModelRes) {
        MessageReq messageReq = new MessageReq() ;
        // appid holds whatever comma-joined list the earlier steps wrote back into the storage.
        messageReq.setMobile(this.configStorage.getAppid());
        // head1 becomes the sign name and head2 the template code. The template fields and the
        // caller's contents are passed separately as content and params.
        messageReq.setSignName(msgModelRes.getHead1());
        messageReq.setTemplateCode(msgModelRes.getHead2());
        messageReq.setContent(msgModelRes.getFields());
        messageReq.setParams(this.configStorage.getContents());
        return messageReq ;
    }




    @Override
    public void savePushRecord(){
        // Fields are copied by matching names through JSON, and bodys and createTime are then set
        // explicitly, overriding whatever the copy produced.
        PushMessageRecordModel pushMessageRecordModel = JSONUtils.beanToBean(this.configStorage, PushMessageRecordModel.class);
        pushMessageRecordModel.setBodys(this.configStorage.getContents());
        pushMessageRecordModel.setCreateTime(new Date());
        pushMessageRecordDao.savePushMessageRecordModel(pushMessageRecordModel);
    }


}
