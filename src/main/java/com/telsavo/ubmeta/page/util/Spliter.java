package com.telsavo.ubmeta.page.util;

/**
 * 앞에 필드가 쓰인 뒤부터 구분자 "," 를 내준다.
 * 
 */
public class Spliter {

    private boolean hasPrev = false;

    /**
     * 필드가 하나 쓰였음을 기록한다.
     */
    public void onPrev() {
        hasPrev = true;
    }

    /**
     * 앞에 쓰인 필드가 있으면 ",", 없으면 "".
     */
    public String toString() {
        // Returns "," from the first onPrev call on. There is no reset.
        return hasPrev ? "," : "";
    }
}
