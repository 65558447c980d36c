package com.fenlenex.framework.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Stand-in for the maker's user and store sign, the source of JPush aliases.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MerchantStoreSign {
    private Long userId;
    private Long userSign;
    private Long storeSign;
}
