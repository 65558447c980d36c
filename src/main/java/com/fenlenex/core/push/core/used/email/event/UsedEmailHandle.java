/*
 * Builds and sends one HTML email. doAction() fetches a template by type, mould and language from
 * ParamAssistClient, fills the subject and body placeholders from the request, and passes the
 * result with EmailConfig to EmailUtils.sendHtmlMail. When no template is found, it sends a short
 * text notice through MessageUtils instead and no email goes out. savePushRecord() stores a copy
 * of the request through PushMessageRecordDao.
 */
package com.fenlenex.core.push.core.used.email.event;

import com.fenlenex.assist.client.ParamAssistClient;
import com.fenlenex.assist.vo.MsgModelReq;
import com.fenlenex.assist.vo.MsgModelRes;
import com.fenlenex.core.push.api.BasePushHandle;
import com.fenlenex.core.push.api.exp.PushException;
import com.fenlenex.core.push.api.message.utils.EmailUtils;
import com.fenlenex.core.push.api.message.utils.MessageUtils;
import com.fenlenex.core.push.api.message.vo.EmailInfo;
import com.fenlenex.core.push.api.message.vo.MessageSend;
import com.fenlenex.core.push.api.mongo.PushMessageRecordDao;
import com.fenlenex.core.push.api.mongo.model.PushMessageRecordModel;
import com.fenlenex.core.push.config.EmailConfig;
import com.fenlenex.core.push.core.used.email.UsedEmailPushConfigStorage;
import com.fenlenex.framework.utils.JSONUtils;
import com.fenlenex.framework.utils.SpringUtil;

import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UsedEmailHandle extends BasePushHandle {

    private static final Logger log = LoggerFactory.getLogger(UsedEmailHandle.class);
    private UsedEmailPushConfigStorage input ;

    /**
     * These collaborators are resolved once, when the class is initialized, and shared by every
     * handle instance.
     */
    private static ParamAssistClient paramAssistClient;
    private static PushMessageRecordDao pushMessageRecordDao = SpringUtil.getBean(PushMessageRecordDao.class);
    private static EmailConfig emailConfig ;

    static {
        paramAssistClient = SpringUtil.getBean(ParamAssistClient.class);
        emailConfig = SpringUtil.getBean(EmailConfig.class);
    }

    public UsedEmailHandle(UsedEmailPushConfigStorage input) {
        super(input);
        this.input = input;
    }

    @Override
    public void doAction() throws PushException {
        log.debug("邮件发送参数信息：" + JSONUtils.objectJsonParse(input));
        MsgModelReq msgModelReq = new MsgModelReq(input.getType(), input.getMould(), input.getLang());

        MsgModelRes msgModelRes = paramAssistClient.getSendMsgParamBySimple(msgModelReq);
        log.debug("邮件模板内容：" + JSONUtils.objectJsonParse(msgModelRes));


        // A null template ends the action after the notice, without throwing, so callers see a
        // normal return.
        if (Objects.isNull(msgModelRes)){
            modelLoseNotice(msgModelReq);
            return ;
        }
        //处理
        EmailInfo emailInfo = getEMessageReq(msgModelRes);
        EmailUtils.sendHtmlMail(emailConfig, emailInfo);
    }

    /**
     * Reports a missing template by texting its mould name to a fixed account, and returns false
     * in every case.
     */
    private boolean modelLoseNotice(MsgModelReq msgModelReq) {
        MessageSend messageSend = new MessageSend();
        messageSend.setAccount("13800000000");
        messageSend.setContent(msgModelReq.getMouldSimple());
        MessageUtils.sendMsg(null, messageSend);
        return false;
    }

    public EmailInfo getEMessageReq(MsgModelRes msgModelRes) {

        EmailInfo emailInfo = new EmailInfo();

        //到 到人
        String accounts = input.getAppid();
        // appid must be non-null. The checks leave it comma-joined, so each ','-separated piece
        // becomes one To address; cc and bcc are split on ';'.
        emailInfo.setToUsers(Arrays.asList(accounts.split(",")));


        // 抄送人
        if (StringUtils.isNotBlank(input.getCcUsers())) {
            emailInfo.setCcToUsers(Arrays.asList(input.getCcUsers().split(";")));
        }

        // 密送人
        if (StringUtils.isNotBlank(input.getBccUsers())) {
            emailInfo.setBccToUsers(Arrays.asList(input.getBccUsers().split(";")));
        }
        //标题
        String subject = msgModelRes.getHead1();
        // head2 lists placeholder names, and the i-th name is replaced by the i-th entry of
        // getHeads(). Example: head1 "Order ${no} for ${who}", head2 "no,who" and heads ["17","A"]
        // give "Order 17 for A". getHeads() needs at least as many entries as there are names, and
        // head1 must be non-null.
        if (StringUtils.isNotBlank(msgModelRes.getHead2())){
            String[] heads =msgModelRes.getHead2().split(",");
            if (Objects.nonNull(heads) && heads.length > 0){
                for(int i=0; i<heads.length; i++){
                    // String.replace swaps every occurrence, so a name used twice in the template
                    // gets the same value both times.
                    subject = subject.replace("${"+heads[i]+"}",input.getHeads().get(i));
                }
            }
        }
        emailInfo.setSubject(subject);

        // 内容
        String content = msgModelRes.getContent();
        // Body placeholders follow the same rule: the names in fields map by position to
        // getBodys(), which must be at least as long.
        if (StringUtils.isNotBlank(msgModelRes.getFields())){
            String[] fields =msgModelRes.getFields().split(",");
            if (Objects.nonNull(fields) && fields.length > 0){
                for(int i=0; i<fields.length; i++){
                    content = content.replace("${"+fields[i]+"}",input.getBodys().get(i));
                }
            }
        }
        emailInfo.setContent(content);

        //附件地址
        emailInfo.setFileInfos(input.getFileInfos());

        return emailInfo;
    }


    @Override
    public void savePushRecord() {
        // The record is built by a bean-to-bean copy of the request; bodys and the creation time
        // are then set on it directly.
        PushMessageRecordModel pushMessageRecordModel = JSONUtils.beanToBean(input, PushMessageRecordModel.class);

        pushMessageRecordModel.setBodys(input.getBodys());
        pushMessageRecordModel.setCreateTime(new Date());

        pushMessageRecordDao.savePushMessageRecordModel(pushMessageRecordModel);
    }
}
