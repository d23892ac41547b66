package com.telsavo.ubmeta.page.content;

/**
 * 화면 컨트롤 하나의 메타 정보.
 * 
 */
public class MetaControl {

    /** 컨트롤 타입 (TXT, CHK, RDO, CMB, LISTBOX, ...) */
    public String typedef;

    /** 컨트롤 앞의 줄바꿈 수 */
    public String break_cnt;

    /** 값을 읽을 데이터 테이블명 */
    public String datatable;

    /**
     * Attributes are found by exact name. When names repeat, only the first one counts.
     */
    public MetaAttribute[] attributes;

    /** @tag@ 형태의 HTML 템플릿 */
    public String templatetag;
}
