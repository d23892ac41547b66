package com.telsavo.ubmeta.page.content;

/**
 * 페이지 변수 선언. type은 CODE 또는 DATA.
 * 
 */
public class MetaDeclaration {

    /**
     * The tests show that any type other than CODE or DATA produces no statement.
     */
    public String type;

    public String variable;
}
