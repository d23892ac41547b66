package com.telsavo.ubmeta.page.content;

/**
 * 컨트롤의 속성 하나. parsetype은 REP, TAG, STL, ATT, PRM 중 하나.
 * 
 */
public class MetaAttribute {

    public String attribute;

    public String value;

    public String parsetype;

    /**
     * @param attribute 속성명
     * @param value 속성값
     * @param parsetype 템플릿 치환 방식
     */
    public MetaAttribute(String attribute, String value, String parsetype) {
        this.attribute = attribute;
        this.value = value;
        this.parsetype = parsetype;
    }
}
