/*
 * Collects JPush targets (tags, MerchantStoreSign alias sources and registration ids) through add
 * methods that drop blank or incomplete input, and turns the signs into a deduplicated alias list.
 * Lombok @Data generates getters, setters, equals, hashCode and toString for these fields on top
 * of JPushBaseConfigStorage.
 */
package com.fenlenex.core.push.core.jpush;

import com.fenlenex.framework.domain.MerchantStoreSign;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

@Data
public class JPushConfigStorage extends JPushBaseConfigStorage {
    //推送时候携带的tag
    private List<String> tags = new ArrayList<>();
    //推送别名来源
    private List<MerchantStoreSign> merchantStoreSigns = new ArrayList<>();
    //推送的registrationId
    private List<String> registrations = new ArrayList<>();

    /**
     * Ignores null, empty or whitespace-only tags; duplicates are kept.
     */
    public void addTag(String tag) {
        if (StringUtils.isNotBlank(tag)) {
            tags.add(tag);
        }
    }

    /**
     * Accepts a sign only when it, its userId and its userSign are all non-null; storeSign may
     * still be null.
     */
    public void addAlia(MerchantStoreSign sign) {
        if (Objects.nonNull(sign) && Objects.nonNull(sign.getUserId()) && Objects.nonNull(sign.getUserSign())) {
            merchantStoreSigns.add(sign);
        }
    }

    /**
     * Ignores blank ids; duplicates are kept.
     */
    public void addRegisteration(String registration) {
        if (StringUtils.isNotBlank(registration)) {
            registrations.add(registration);
        }
    }

    /**
     * Prefers storeSign over userSign for each entry, then deduplicates through a HashSet, which
     * does not keep the original order; e.g. signs with storeSign 7, storeSign 7 and only userSign
     * 9 give the two aliases "7" and "9".
     */
    public List<String> alias() {
        if (Objects.nonNull(merchantStoreSigns) && !merchantStoreSigns.isEmpty()) {
            List<String> alias = new ArrayList<>();
            merchantStoreSigns.forEach(merchantStoreSign -> {
                if (Objects.nonNull(merchantStoreSign.getStoreSign())) {
                    alias.add(merchantStoreSign.getStoreSign().toString());
                } else {
                    if (Objects.nonNull(merchantStoreSign.getUserSign())) {
                        alias.add(merchantStoreSign.getUserSign().toString());
                    }
                }
            });
            Set<String> aliasSet = new HashSet<>(alias);
            alias.clear();
            alias.addAll(aliasSet);
            return alias;
        }
        // Returns null, not an empty list, when there are no signs.
        return null;
    }
}
