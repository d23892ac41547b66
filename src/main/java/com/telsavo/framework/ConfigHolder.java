package com.telsavo.framework;

/**
 * 프레임워크 공통 설정 상수.
 * 
 */
public class ConfigHolder {

    /**
     * 로케일 리소스 키를 나타내는 값의 접두어. replaceAll로 제거되므로 정규식 특수문자를 두지 않는다.
     */
    public static final String LOCALE_RESOURCE_PREFIX = "RES:";

    /**
     * Private so that the class holds constants only and is never instantiated.
     */
    private ConfigHolder() {
    }
}
