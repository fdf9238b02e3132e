// Stand-in for a text converter library (not served for this build): Chinese characters to pinyin
// through pinyin4j, other characters kept.
package com.text.convert.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class TextConverter {

    /**
     * Each Chinese character becomes its first pinyin reading (lowercase, no tone); each run of
     * other characters stays as it is. The units are joined by the separator, e.g. "张三abc" gives
     * "zhang san abc" with " ".
     */
    public static String convert(String text, String separator) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        StringBuilder out = new StringBuilder();
        StringBuilder run = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] pinyin;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // Lowercase without tone is a valid combination, so this is not reached.
                pinyin = null;
            }
            if (pinyin != null && pinyin.length > 0) {
                append(out, run.toString(), separator);
                run.setLength(0);
                append(out, pinyin[0], separator);
            } else {
                run.append(c);
            }
        }
        append(out, run.toString(), separator);
        return out.toString();
    }

    private static void append(StringBuilder out, String unit, String separator) {
        if (unit.isEmpty()) {
            return;
        }
        if (out.length() > 0) {
            out.append(separator);
        }
        out.append(unit);
    }
}
