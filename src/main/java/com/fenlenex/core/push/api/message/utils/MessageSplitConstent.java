/*
 * Delimiter strings for the message utilities; FIELD_SPLIT separates both mail recipients and
 * template field names.
 */
package com.fenlenex.core.push.api.message.utils;

public interface MessageSplitConstent {

    String ACCOUNT_SPLIT = ";";


    String PHONE_AREA_SPLIT = "-";

    String FIELD_SPLIT = ",";

}
