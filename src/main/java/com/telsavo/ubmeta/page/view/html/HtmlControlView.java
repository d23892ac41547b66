package com.telsavo.ubmeta.page.view.html;

import com.telsavo.ubcom.db.DataSet;
import com.telsavo.ubcom.db.DataTable;
import com.telsavo.ubcom.http.RequestBox;
import com.telsavo.ubcom.service.SystemException;
import com.telsavo.ubmeta.page.content.MetaControl;
import com.telsavo.ubmeta.page.util.DataUtils;
import com.telsavo.ubmeta.page.util.HtmlUtils;
import com.telsavo.ubmeta.page.view.MetaControlView;

/**
 * 컨트롤 하나를 HTML(Velocity 템플릿)로 만든다.
 * 
 */
public class HtmlControlView extends MetaControlView {

    private DataSet dataSet;

    private RequestBox requestBox;

    /**
     * @param metaControl 컨트롤 정보
     * @param dataSet 값과 콤보 항목을 담은 DataSet
     * @param requestBox 요청 정보 (없으면 null)
     */
    public HtmlControlView(MetaControl metaControl, DataSet dataSet, RequestBox requestBox) {
        super(metaControl);
        this.dataSet = dataSet;
        this.requestBox = requestBox;
    }

    public String getResult() throws SystemException {
        // With no row there is no default value.
        return generateHtml(null);
    }

    /**
     * control.datatable 테이블의 dataRowIndex 행에서 metadatafield 값을 기본 값으로 쓴다.
     */
    public String getResult(int dataRowIndex) throws SystemException {
        String defaultvalue = null;
        // dataSet must not be null. An unknown table or a missing metadatafield leaves the default
        // null. A row index out of range throws.
        DataTable oDataTable = DataUtils.getDataTable(dataSet, metaControl.datatable);
        String datafield = DataUtils.getMetaAttributeValue(metaControl.attributes, "metadatafield");
        if (oDataTable != null && datafield != null) {
            defaultvalue = oDataTable.getString(dataRowIndex, datafield);
        }
        return generateHtml(defaultvalue);
    }

    /**
     * 컨트롤 타입에 따라 HTML을 만들고 요청, 세션 블럭과 남은 @..@ 태그를 처리한다.
     * 
     * @param defaultvalue 기본 값
     * @return String
     * @throws SystemException
     */
    private String generateHtml(String defaultvalue) throws SystemException {
        String html;
        // CMB and LISTBOX take their options through the DataSet. Every other type uses plain
        // template replacement with TAG.
        if ("CMB".equals(metaControl.typedef) || "LISTBOX".equals(metaControl.typedef)) {
            html = HtmlUtils.generateComboHtml(metaControl.attributes, metaControl.templatetag, dataSet, defaultvalue);
        } else {
            html = HtmlUtils.generateHtml(metaControl.attributes, metaControl.templatetag, defaultvalue, metaControl.typedef, "TAG");
        }

        // Without a RequestBox, the #[..] and $[..] blocks are not replaced here.
        if (requestBox != null) {
            html = HtmlUtils.replaceRequestValue(html, requestBox);
            html = HtmlUtils.replaceSessionValue(html, requestBox);
        }
        // Runs last, so @..@ tags that no earlier step filled are erased.
        return HtmlUtils.eraseNoMatchTag(html);
    }
}
