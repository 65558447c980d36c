package com.fenlenex.framework.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the maker's date helper.
 */
public class DateUtils {

    public static String getCString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
