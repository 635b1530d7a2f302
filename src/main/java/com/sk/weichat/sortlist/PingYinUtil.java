/*
 * Turns a string into an uppercase pinyin sort key, one piece per char, for ordering lists. A
 * static output format requests uppercase with no tone marks and writes ü as v.
 */
package com.sk.weichat.sortlist;

import android.text.TextUtils;

import com.sk.weichat.Reporter;
import com.sk.weichat.util.log.LogUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public class PingYinUtil {
    //获取汉字拼音的对象
    private static final HanyuPinyinOutputFormat format;

    static {
        format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE); //设置拼音大小写,
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE); //设置是否显示音调
        // 设置'ü’的显示形式,WITH_V,显示“v”，WITH_U_AND_COLON，显示“ü”，WITH_U_UNICODE，显示“\u00FC”
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * Chars in the basic CJK range take their first pinyin reading, other letters are uppercased,
     * and everything else becomes "#". So "张a1" gives "ZHANGA#".
     */
    public static String getPingYin(String hzString) {
        if (TextUtils.isEmpty(hzString)) {
            // Empty or null input gets "#" so it sorts last.
            return "#"; // 排在最下面
        }

        char[] chars = hzString.toCharArray();
        StringBuilder sb = new StringBuilder();
        try {
            for (char ch : chars) {
                if (isChineseCharacter(ch)) {
                    String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(ch, format);
                    // A character in the range that has no reading still adds one "#", so the
                    // output keeps one piece per input char.
                    if (pinyins == null || pinyins.length == 0) {
                        LogUtils.log("获取拼音失败：" + hzString + " -> " + ch);
                        sb.append("#");
                    } else {
                        // 只取第一个拼音
                        sb.append(pinyins[0]);
                    }
                } else if (Character.isAlphabetic(ch)) { // 非中文，是字母，取字母
                    sb.append(Character.toUpperCase(ch));
                } else { // 非中文，非字母，取#
                    sb.append("#");
                }
            }
        } catch (Exception e) {
            // An exception stops the loop, and the text built so far is still returned.
            Reporter.post("获取拼音失败：" + hzString, e);
        }
        return sb.toString();
    }

    /**
     * 判定一个字符是否是中文的方法，汉字的Unicode范围
     */
    private static boolean isChineseCharacter(char ch) {
        // Only the range 0x4E00 to 0x9FA5 counts here, so ideographs outside it fall through to
        // the letter check.
        return 0x4e00 <= ch && ch <= 0x9fa5;
    }
}
