/*
 * Passes text to TextConverter with a single space as the separator argument.
 */
package com.nz.base.policy;

import com.text.convert.util.TextConverter;

public class StringUtils {

    /**
     * 以空格作为分隔符转换字符串
     */
    public static String spaced(String tips) {
        return TextConverter.convert(tips," ");
    }

}
