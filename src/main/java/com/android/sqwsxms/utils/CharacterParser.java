/*
 * Converts each character of a string to a pinyin initial. It encodes the character in GB2312,
 * combines the two bytes into one code, and finds the SECTION_START range that holds the code. The
 * SECTION_LETTER at that index is the result. One shared instance is exposed through getInstance.
 */
package com.android.sqwsxms.utils;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音首字母（按 GB2312 一级汉字的拼音分区），如 "张三" 得到 "zs"。
 * 非汉字原样保留，二级汉字等无法识别的字符也原样保留。
 */
public class CharacterParser {

    /** GB2312 一级汉字各拼音首字母分区的起始区位码 */
    private static final int[] SECTION_START = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA
    };
    /**
     * Has one entry fewer than SECTION_START, because the last start value serves only as the
     * upper bound of the final section.
     */
    private static final char[] SECTION_LETTER = {
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o', 'p',
            'q', 'r', 's', 't', 'w', 'x', 'y', 'z'
    };

    private static CharacterParser characterParser = new CharacterParser();

    public static CharacterParser getInstance() {
        return characterParser;
    }

    /**
     * 获取字符串的拼音首字母串
     */
    public String getSelling(String chs) {
        StringBuilder sb = new StringBuilder();
        if (chs == null) {
            return "";
        }
        for (int i = 0; i < chs.length(); i++) {
            sb.append(convert(chs.charAt(i)));
        }
        return sb.toString();
    }

    private char convert(char c) {
        // ASCII characters are returned as they are, without encoding.
        if (c < 0x80) {
            return c;
        }
        try {
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            // A single byte means the character has no two-byte GB2312 code; Java replaces
            // unmappable characters with one replacement byte. The character is kept.
            if (bytes.length < 2) {
                return c;
            }
            int code = (bytes[0] & 0xff) << 8 | (bytes[1] & 0xff);
            for (int i = 0; i < SECTION_LETTER.length; i++) {
                // Ranges are half-open, so a code equal to a section start belongs to that
                // section. Codes below the first start, or at or above the last, match no range
                // and keep the original character.
                if (code >= SECTION_START[i] && code < SECTION_START[i + 1]) {
                    return SECTION_LETTER[i];
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return c;
    }
}
