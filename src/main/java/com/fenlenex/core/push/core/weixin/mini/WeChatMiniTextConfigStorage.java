package com.fenlenex.core.push.core.weixin.mini;

import com.fenlenex.core.push.api.BasePushConfigStorage;

/**
 * 微信小程序文本
 **/
public class WeChatMiniTextConfigStorage extends BasePushConfigStorage {

}
