package com.telsavo.ubcom.service;

/**
 * 처리 실패를 알리는 예외.
 * 
 */
public class SystemException extends Exception {

    private static final long serialVersionUID = 1L;

    private String errDesc;

    /**
     * @param errDesc 오류 내용
     */
    public SystemException(String errDesc) {
        super(errDesc);
        // Kept so that getErrDesc returns the description exactly as it was passed.
        this.errDesc = errDesc;
    }

    /**
     * 오류 내용을 반환한다.
     * 
     * @return String
     */
    public String getErrDesc() {
        return errDesc;
    }
}
