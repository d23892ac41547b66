package com.telsavo.ubmeta.page.view;

import com.telsavo.ubcom.service.SystemException;
import com.telsavo.ubmeta.page.content.MetaControl;

/**
 * 컨트롤 하나를 화면 코드로 만들어 주는 뷰.
 * 
 */
public abstract class MetaControlView {

    /**
     * Both getResult forms render this control. Row indexes start at 0.
     */
    protected MetaControl metaControl;

    protected MetaControlView(MetaControl metaControl) {
        this.metaControl = metaControl;
    }

    /**
     * 기본 값 없이 컨트롤의 코드를 만든다.
     * 
     * @return String
     * @throws SystemException
     */
    public abstract String getResult() throws SystemException;

    /**
     * 데이터 행의 값을 기본 값으로 하여 컨트롤의 코드를 만든다.
     * 
     * @param dataRowIndex 데이터 행 index
     * @return String
     * @throws SystemException
     */
    public abstract String getResult(int dataRowIndex) throws SystemException;
}
