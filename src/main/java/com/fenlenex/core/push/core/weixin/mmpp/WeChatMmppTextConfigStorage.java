/*
 * Holds the settings for one template-style text push: account type, link, mini program parameters
 * and a map of named ValueColor entries. Entries are added through chained methods that each
 * return this. The title goes under "first", the remark under "remark", and unnamed content under
 * numbered keys built from the count field.
 */
package com.fenlenex.core.push.core.weixin.mmpp;

import com.jhscale.common.em.AccountType;
import com.fenlenex.core.push.api.BasePushConfigStorage;
import com.fenlenex.framework.model.account.Miniprogram;
import com.fenlenex.framework.model.account.ValueColor;

import java.util.HashMap;
import java.util.Map;

public class WeChatMmppTextConfigStorage extends BasePushConfigStorage {

    // 账号类型
    private AccountType accountType;
    // 消息内容 first 标题，remark 备注
    private Map<String, ValueColor> contentMap;
    // 链接
    private String url;
    // 小程序参数
    private Miniprogram miniprogram;

    /**
     * Number for the next unnamed content key; starting at 1, the first addContent(val) writes
     * keyword1 and the second writes keyword2.
     */
    private int count = 1;

    protected static final String KEY_FIRST = "first";

    public WeChatMmppTextConfigStorage() {
        contentMap = new HashMap<>();
    }

    public WeChatMmppTextConfigStorage addTitle(ValueColor val) {
        contentMap.put(KEY_FIRST, val);
        return this;
    }

    /**
     * Uses count and then increments it, so three calls fill keyword1 to keyword3; calling
     * setCount with a lower value makes later calls overwrite existing keys.
     */
    public WeChatMmppTextConfigStorage addContent(ValueColor val) {
        contentMap.put("keyword" + count, val);
        ++count;
        return this;
    }

    /**
     * Named entries cannot replace the title or remark: "first" and "remark" are rejected in any
     * letter case, so addContent("Remark", v) leaves the map unchanged.
     */
    public WeChatMmppTextConfigStorage addContent(String name, ValueColor val) {
        if (!KEY_FIRST.equalsIgnoreCase(name) && !"remark".equalsIgnoreCase(name)) {
            contentMap.put(name, val);
        }
        return this;
    }

    public WeChatMmppTextConfigStorage addRemark(ValueColor val) {
        contentMap.put("remark", val);
        return this;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    public Map<String, ValueColor> getContentMap() {
        return contentMap;
    }

    /**
     * Replaces the map wholesale; after a null is set, each add method throws NullPointerException
     * on put.
     */
    public void setContentMap(Map<String, ValueColor> contentMap) {
        this.contentMap = contentMap;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Miniprogram getMiniprogram() {
        return miniprogram;
    }

    public void setMiniprogram(Miniprogram miniprogram) {
        this.miniprogram = miniprogram;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
