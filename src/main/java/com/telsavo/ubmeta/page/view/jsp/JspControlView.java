/*
 * Renders one control as JSP text that serves every row. The default value is a JSP expression
 * built from datatable and metadatafield, not a concrete value, so getResult(int) ignores its
 * index. CMB and LISTBOX go through generateComboHtmlForML. Other types go through generateHtml
 * with the TAG parse type and then have their ellipsis alignment set from the align attribute. At
 * the end, eraseNoMatchTag removes any @..@ placeholder still left.
 */
package com.telsavo.ubmeta.page.view.jsp;

import com.telsavo.ubcom.service.SystemException;
import com.telsavo.ubmeta.page.content.MetaControl;
import com.telsavo.ubmeta.page.util.DataUtils;
import com.telsavo.ubmeta.page.util.HtmlUtils;
import com.telsavo.ubmeta.page.util.JspUtils;
import com.telsavo.ubmeta.page.view.MetaControlView;

/**
 * 컨트롤 하나를 JSP 코드로 만든다. JSP는 모든 행에 하나의 코드이다.
 * 
 */
public class JspControlView extends MetaControlView {

    /**
     * @param metaControl 컨트롤 정보
     */
    public JspControlView(MetaControl metaControl) {
        super(metaControl);
    }

    /**
     * control.datatable 과 metadatafield 가 있으면 그 값을 읽는 JSP 식을 기본 값으로 쓴다.
     */
    public String getResult() throws SystemException {
        String html;
        String defaultvalue = null;
        String datafield = DataUtils.getMetaAttributeValue(metaControl.attributes, "metadatafield");
        // Both the table name and metadatafield are required; without either, defaultvalue stays
        // null.
        if (metaControl.datatable != null && datafield != null) {
            defaultvalue = JspUtils.createDefaultValue(metaControl.datatable, datafield);
        }

        if ("CMB".equals(metaControl.typedef) || "LISTBOX".equals(metaControl.typedef)) {
            html = JspUtils.generateComboHtmlForML(metaControl, metaControl.attributes, metaControl.templatetag, defaultvalue);
        } else {
            html = JspUtils.generateHtml(metaControl.attributes, metaControl.templatetag, defaultvalue, metaControl.typedef, "TAG");
            // Only the non-combo path does this; the ellipsis test shows it fills the
            // @ellipsis-align@ placeholder left by an ellipsis wrapper.
            html = JspUtils.replaceEllipsisAlign(html, DataUtils.getMetaAttributeValue(metaControl.attributes, "align"));
        }
        return HtmlUtils.eraseNoMatchTag(html);
    }

    /**
     * The row index does not matter, because the generated JSP reads the current row when the page
     * renders.
     */
    public String getResult(int dataRowIndex) throws SystemException {
        return getResult();
    }
}
