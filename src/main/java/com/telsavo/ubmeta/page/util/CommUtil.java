package com.telsavo.ubmeta.page.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * 페이지 코드 조립에 쓰는 공통 문자열 유틸리티.
 * 
 */
public class CommUtil {

    /**
     * Needs whitespace before "style", so a name such as data-style does not match. The value must
     * start with a quote.
     */
    private static final Pattern STYLE_ATTRIBUTE = Pattern.compile("\\sstyle\\s*=\\s*[\"']", Pattern.CASE_INSENSITIVE);

    private CommUtil() {
    }

    /**
     * 줄바꿈 문자.
     * 
     * @return String
     */
    public static String newLine() {
        return "\n";
    }

    /**
     * count 개의 tab 문자.
     * 
     * @param count
     * @return String
     */
    public static String newTab(int count) {
        return StringUtils.repeat("\t", count);
    }

    /**
     * src 에서 첫 start 와 그 뒤의 첫 end 사이의 문자열. 둘 중 하나라도 없으면 null.
     * 
     * @param src 원본 문자열
     * @param start 시작 문자열
     * @param end 끝 문자열
     * @return String
     */
    public static String getBetweenString(String src, String start, String end) {
        return StringUtils.substringBetween(src, start, end);
    }

    /**
     * html 의 첫 태그의 style 속성에 name:value; 를 넣는다. style 속성이 없으면 만들어 준다.
     * 
     * @param html HTML 코드
     * @param name 스타일명
     * @param value 스타일 값
     * @return String
     */
    public static String replaceStyleTag(String html, String name, String value) {
        // With no tag there is nothing to carry the style, so html is returned unchanged.
        int tagStart = html.indexOf('<');
        if (tagStart < 0) {
            return html;
        }

        // 따옴표 밖의 첫 '>' 까지가 첫 태그이다.
        int tagEnd = html.length();
        char quote = 0;
        // Quote tracking keeps a '>' inside a value such as title="a>b" from ending the tag. If a
        // quote is never closed, the rest of html counts as the tag.
        for (int i = tagStart + 1; i < html.length(); i++) {
            char c = html.charAt(i);
            if (quote != 0) {
                quote = (c == quote) ? 0 : quote;
            } else if (c == '"' || c == '\'') {
                quote = c;
            } else if (c == '>') {
                tagEnd = i;
                break;
            }
        }

        StringBuffer style = new StringBuffer().append(name).append(":").append(value).append(";");
        int insertAt;
        // Only the first tag is searched, so a style attribute on a later tag is never changed.
        Matcher matcher = STYLE_ATTRIBUTE.matcher(html.substring(tagStart, tagEnd));
        if (matcher.find()) {
            // The new declaration goes right after the opening quote, ahead of the existing ones.
            // style='color:red' becomes style='width:10px;color:red'.
            insertAt = tagStart + matcher.end();
        } else {
            insertAt = tagStart + 1;
            // Inserted after the tag name, stopping at whitespace or '/'. <td class="c"> becomes
            // <td style="width:10px;" class="c">.
            while (insertAt < tagEnd && !Character.isWhitespace(html.charAt(insertAt)) && html.charAt(insertAt) != '/') {
                insertAt++;
            }
            style.insert(0, " style=\"").append("\"");
        }
        return new StringBuffer(html).insert(insertAt, style).toString();
    }
}
