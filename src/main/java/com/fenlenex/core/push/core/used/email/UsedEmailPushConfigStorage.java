package com.fenlenex.core.push.core.used.email;

import com.fenlenex.core.push.api.BasePushConfigStorage;
import com.fenlenex.core.push.api.message.vo.FileInfo;

import java.util.List;

import lombok.Data;

/**
 * 普通邮件推送配置
 */
@Data
public class UsedEmailPushConfigStorage extends BasePushConfigStorage {
    //正文字段的值
    private List<String> bodys;
    //抄送
    private String ccUsers;
    //密送
    private String bccUsers;
    //标题字段的值
    private List<String> heads;
    //附件
    private List<FileInfo> fileInfos;
}
