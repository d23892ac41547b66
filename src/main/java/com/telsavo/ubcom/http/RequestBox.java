package com.telsavo.ubcom.http;

import java.util.HashMap;
import java.util.Map;

/**
 * 요청 파라미터 값들과 그 세션의 값들을 이름으로 담는다.
 * 
 */
public class RequestBox extends HashMap<String, String> {

    private static final long serialVersionUID = 1L;

    /**
     * Session values are kept apart from the request parameters, so one name can hold different
     * values in each.
     */
    private Map<String, String> session = new HashMap<String, String>();

    /**
     * 세션의 값들을 반환한다.
     * 
     * @return Map
     */
    public Map<String, String> getSession() {
        return session;
    }
}
