/*
 * Splits a string into an ordered list of tokens. get walks it one char at a time and asks
 * toPinyin for a reading. A char with no reading joins a pending run of other characters, and a
 * Chinese char first flushes that run as a LATIN token, then adds a PINYIN token. The single
 * instance owns one output format, set once in the private constructor and shared by all calls.
 * Because order is kept, joining the targets spells the whole name with pinyin in place of the
 * Chinese chars.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

/**
 * Splits a name into tokens for the pinyin search: each Chinese character becomes a PINYIN token
 * holding its pinyin (first reading, lower case, no tone, "v" for "ü"), each run of other
 * characters one LATIN token holding the run itself. The readings come from pinyin4j.
 */
public class HanziToPinyinUtil {

    /**
     * type is LATIN or PINYIN; a PINYIN token's source is always one char.
     */
    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;

        public int type;
        public String source;   // the characters of the name
        public String target;   // their pinyin, or the characters again

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    /**
     * Built when the class loads, so the format is set before any call.
     */
    private static final HanziToPinyinUtil INSTANCE = new HanziToPinyinUtil();
    private final HanyuPinyinOutputFormat mFormat = new HanyuPinyinOutputFormat();

    private HanziToPinyinUtil() {
        mFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        mFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        mFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static HanziToPinyinUtil getInstance() {
        return INSTANCE;
    }

    /**
     * "北京A1" → PINYIN "bei", PINYIN "jing", LATIN "A1". Empty for null or "".
     */
    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        if (input == null || input.isEmpty()) {
            return tokens;
        }
        StringBuilder latin = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            String pinyin = toPinyin(c);
            // Any char with no reading, including digits, spaces and punctuation, joins the
            // pending run: "A 1北" puts "A 1" in one LATIN token.
            if (pinyin == null) {
                latin.append(c);
                continue;
            }
            // Flushed first so the run keeps its place before the Chinese char that follows it.
            if (latin.length() > 0) {
                tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
                latin.setLength(0);
            }
            tokens.add(new Token(Token.PINYIN, String.valueOf(c), pinyin));
        }
        // A run at the end has no later Chinese char to flush it.
        if (latin.length() > 0) {
            tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
        }
        return tokens;
    }

    // First reading of a Chinese character, or null for any other character
    private String toPinyin(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, mFormat);
            // A polyphonic char yields only its first reading; a null or empty result marks the
            // char as not Chinese.
            if (readings != null && readings.length > 0 && !readings[0].isEmpty()) {
                return readings[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // A lookup that throws is treated like a char with no reading.
            e.printStackTrace();
        }
        return null;
    }
}
