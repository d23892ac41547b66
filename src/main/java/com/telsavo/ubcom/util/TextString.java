package com.telsavo.ubcom.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * 문자열 처리 유틸리티. 치환은 모두 정규식이 아닌 글자 그대로 한다.
 * 
 */
public class TextString {

    private TextString() {
    }

    /**
     * null 이거나 "" 인지 검사한다.
     * 
     * @param str
     * @return boolean
     */
    public static boolean isEmpty(String str) {
        return StringUtils.isEmpty(str);
    }

    /**
     * null 을 "" 로 바꾼다.
     * 
     * @param str
     * @return String
     */
    public static String fixNull(String str) {
        return StringUtils.defaultString(str);
    }

    /**
     * null 이나 "" 를 "0" 으로 바꾼다.
     * 
     * @param str
     * @return String
     */
    public static String fixZero(String str) {
        return StringUtils.defaultIfEmpty(str, "0");
    }

    /**
     * src 안의 모든 from 을 to 로 바꾼다.
     * 
     * @param src 원본 문자열
     * @param from 찾을 문자열
     * @param to 바꿀 문자열
     * @return String
     */
    public static String replace(String src, String from, String to) {
        // The match is literal. A null src gives null. A null or empty from, or a null to, leaves
        // src unchanged.
        return StringUtils.replace(src, from, to);
    }

    /**
     * src 안의 모든 from 을 to 로 바꾼다.
     * 
     * @param src 원본 문자열
     * @param from 찾을 문자열
     * @param to 바꿀 문자열
     * @return String
     */
    public static String replaceAll(String src, String from, String to) {
        // Despite its name, this is the same literal replacement as replace, so regex characters
        // in from have no special meaning.
        return replace(src, from, to);
    }

    /**
     * 대소문자를 무시하고 src 안의 모든 from 을 to 로 바꾼다.
     * 
     * @param src 원본 문자열
     * @param from 찾을 문자열
     * @param to 바꿀 문자열
     * @return String
     */
    public static String replaceIgnorecase(String src, String from, String to) {
        // Pattern.quote makes from literal, and UNICODE_CASE folds case beyond ASCII.
        Pattern pattern = Pattern.compile(Pattern.quote(from), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        // quoteReplacement keeps $ and \ in to from being read as group references. For example,
        // "A$1\" is inserted as it is.
        return pattern.matcher(src).replaceAll(Matcher.quoteReplacement(to));
    }
}
