/*
 * Pins JspUtils output, which defers values to render time. Defaults, request, session and
 * data-field blocks become JSP expressions over _row, _dl_ variables, session and paramMap, not
 * resolved text. Combos become ub:code-select tags or loop scriptlets. The remaining tests cover
 * number and date formatting, event scripts and page variable declarations. Placeholders a method
 * does not fill are left in its output; JspControlView erases them afterwards.
 */
package com.telsavo.ubmeta.page.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telsavo.ubcom.db.DataTable;
import com.telsavo.ubmeta.page.content.MetaAttribute;
import com.telsavo.ubmeta.page.content.MetaControl;
import com.telsavo.ubmeta.page.content.MetaDeclaration;
import com.telsavo.ubmeta.page.content.MetaEvent;

import org.junit.Test;

public class JspUtilsTest {

    private static MetaAttribute att(String attribute, String value, String parsetype) {
        return new MetaAttribute(attribute, value, parsetype);
    }

    @Test
    public void listBoxComboForMultiLanguage() throws Exception {
        MetaControl control = new MetaControl();
        control.typedef = "LISTBOX";
        MetaAttribute[] attrs = { att("id", "dept", "REP"), att("datacodeid", "DEPT", "REP"), att("class", "c1", "REP"),
                att("width", "100px", "STL"), att("defaultvalue", "", "REP"), att("readonly", "1", "REP"), att("blankoption", "전체", "REP") };
        assertEquals("<ub:code-select id=\"dept\" codeCategory=\"DEPT\" defaultValue=\"<%=x %>\" className=\"c1\" style=\"width:100px; \" "
                + "multiple=\"true\"  @size@ blankType=\"1\" @blankText@ @essential@ disabled=\"true\" />",
                JspUtils.generateComboHtmlForML(control, attrs, null, "<%=x %>"));
    }

    @Test
    public void multiSelectComboWithFilterAndOwnBlankText() throws Exception {
        MetaAttribute[] attrs = { att("id", "dept", "REP"), att("filterYn", "1", "REP"), att("blankoption", "모두", "REP") };
        assertEquals("<ub:code-select id=\"dept\" codeCategory=\"_\" @defaultValue@ @className@ @style@ @multiple@  @size@ "
                + "blankType=\"9\" blankText=\"모두\" @essential@ @disabled@ multiSelect=\"true\" useFilter=\"true\" />",
                JspUtils.generateMultiSelectComboHtmlForML(attrs, null, "x"));
    }

    /**
     * A code id produces a scriptlet loop over _dl_GENDER. A #[gender] default becomes a
     * comparison with ViewUtil.getParameter().getValue("gender"). For a datatable name, dots
     * become underscores in the variable name.
     */
    @Test
    public void comboHtmlWithCodeIdReadsTheCodeListAndTheRequestDefault() throws Exception {
        MetaAttribute[] attrs = { att("datacodeid", "GENDER", "REP"), att("blankoption", "", "REP") };
        String html = JspUtils.generateComboHtml(attrs, "<select @datacid@>@datasource@</select>", "#[gender]");
        assertTrue(html, html.startsWith("<select datacid=\"GENDER\">\n<%\n"));
        assertTrue(html, html.contains("for(int codeIdx=0; codeIdx < _dl_GENDER.getRowCount(); codeIdx++){"));
        assertTrue(html, html.contains("String selected = code.equals(ViewUtil.getParameter().getValue(\"gender\"))?\"selected\":\"\";"));
        assertTrue(html, html.endsWith("%>\n</select>"));

        html = JspUtils.generateComboHtml(new MetaAttribute[] { att("datatable", "emp.list", "REP") }, "@datasource@", null);
        assertTrue(html, html.contains("_dl_emp_list.getRowCount()"));
    }

    /**
     * FMT and CODE prefixes wrap the lookup in a formatter or a code-name call. A table named _row
     * is read with get, and other tables through their _dl_ variable. With only two parts, as in
     * FMT:YMD, the second part is taken as the field name, with no formatting.
     */
    @Test
    public void defaultValueWithFormatAndCode() {
        assertEquals("<%=JspUtils.formatDate(ConfigHolder.TIME_FORMAT_YMD, JspUtils.getDefaultValue(_dl_emp_info, \"regDt\")) %>",
                JspUtils.createDefaultValue("emp.info", "FMT:YMD:regDt"));
        assertEquals("<%=JspUtils.formatNumber(\"#,##0\", JspUtils.getDefaultValue(_row.get(\"salary\"))) %>",
                JspUtils.createDefaultValue("_row", "FMT:#,##0:salary"));
        assertEquals("<%=ViewUtil.getCodeName(\"GENDER\", JspUtils.getDefaultValue(_row.get(\"gender\"))) %>",
                JspUtils.createDefaultValue("_row", "CODE:GENDER:gender"));
        assertEquals("<%=JspUtils.getDefaultValue(_dl_emp, \"YMD\") %>", JspUtils.createDefaultValue("emp", "FMT:YMD"));
    }

    /**
     * formatDate pads single-digit parts, returns an unparseable string unchanged and also accepts
     * a java.sql.Date. The integer format and a 999,999 pattern both add grouping separators.
     */
    @Test
    public void formatDateAndNumber() {
        assertEquals("2026-01-05", JspUtils.formatDate("yyyy-MM-dd", "2026-1-5"));
        assertEquals("not a date", JspUtils.formatDate("yyyy-MM-dd", "not a date"));
        assertEquals("2026-12-12", JspUtils.formatDate("yyyy-MM-dd", java.sql.Date.valueOf("2026-12-12")));
        assertEquals("1,234,567", JspUtils.formatNumber("integer", "1234567"));
        assertEquals("1,234", JspUtils.formatNumber("999,999", Integer.valueOf(1234)));
    }

    @Test
    public void codeDescriptionOfATableReadsItsDataList() {
        assertEquals("<%=ViewUtil.getCodeName(\"GENDER\", JspUtils.getDefaultValue(_dl_emp, \"gender\")) %>",
                JspUtils.createDefaultValue("emp", "CODE:GENDER:gender"));
    }

    /**
     * An empty string or non-numeric text comes back unchanged instead of failing.
     */
    @Test
    public void formatNumberReturnsAStringThatIsNotANumberAsItIs() {
        assertEquals("", JspUtils.formatNumber("integer", ""));
        assertEquals("n/a", JspUtils.formatNumber("#,##0", "n/a"));
    }

    /**
     * The first row is read, and an empty table gives an empty string instead of failing.
     */
    @Test
    public void defaultValueOfADataListReadsTheFirstRow() {
        DataTable emp = new DataTable("empName");
        assertEquals("", JspUtils.getDefaultValue(emp, "empName"));
        emp.addRow("Kim");
        emp.addRow("Lee");
        assertEquals("Kim", JspUtils.getDefaultValue(emp, "empName"));
    }

    /**
     * An event with no fields gives an empty script. Commas appear only between fields actually
     * written. The operation type is lowercased into the url path, beforeSubmit is unquoted and
     * success is quoted.
     */
    @Test
    public void eventScriptSeparatesOnlyTheFieldsThatAreWritten() {
        MetaEvent event = new MetaEvent();
        assertEquals("", JspUtils.createEventScript(event));

        event.handler = "click";
        event.operationId = "getList";
        event.operationType = "SELECT";
        event.parameters = "x=1";
        event.beforeSubmit = "check";
        event.success = "done";
        assertEquals("\tclick:{\n\n\t\turl:\"/select/getList.ub?x=1\",\n\t\tbeforeSubmit:check,\n\t\tsuccess:\"done\"\n\t}",
                JspUtils.createEventScript(event));
    }

    @Test
    public void ellipsisWrapsTheCellInADivWithTheWidthAndAlignment() throws Exception {
        MetaAttribute[] attrs = { att("ellipsis", "1", "REP"), att("width", "80px", "REP") };
        String html = JspUtils.generateHtml(attrs, "<span w=\"@width@\">@defaultvalue@</span>", "<%=v %>", "LBL", "REP");
        assertEquals("<div style=\"width:80px;\" class=\"ellipsis\" @ellipsis-align@ ><span w=\"80px\"><%=v %></span></div>", html);
        assertEquals("<div style=\"margin:0 auto;width:80px;\" class=\"ellipsis\"  ><span w=\"80px\"><%=v %></span></div>",
                JspUtils.replaceEllipsisAlign(html, "center"));
    }

    /**
     * CODE reads list Code.<id>, and DATA reads the name as given but swaps dots for underscores
     * in the variable. Any other type gives null.
     */
    @Test
    public void setStatementDeclaresCodeAndDataLists() {
        MetaDeclaration declaration = new MetaDeclaration();
        declaration.type = "CODE";
        declaration.variable = "GENDER";
        assertEquals("DataList _dl_GENDER = ViewUtil.getResult().getDataList(\"Code.GENDER\");", JspUtils.createSetStatement(declaration));
        declaration.type = "DATA";
        declaration.variable = "emp.list";
        assertEquals("DataList _dl_emp_list = ViewUtil.getResult().getDataList(\"emp.list\");", JspUtils.createSetStatement(declaration));
        declaration.type = "OTHER";
        assertNull(JspUtils.createSetStatement(declaration));
    }

    /**
     * Unlike the HtmlUtils versions, these blocks become expressions over _row, session and
     * paramMap that resolve when the page renders.
     */
    @Test
    public void datafieldSessionAndRequestBlocks() throws Exception {
        assertEquals("<%=JspUtils.getDefaultValue(_row.get(\"name\")) %>", JspUtils.replaceDatafield("%[name]"));
        assertEquals("${session.userId}/${session.dept}", JspUtils.replaceSessionValue("$[userId]/$[dept]"));
        assertEquals("${paramMap.q}", JspUtils.replaceRequestValue("#[q]"));
    }

    /**
     * A RES: label becomes a ub:message tag, not a #springMessage call.
     */
    @Test
    public void listHeaderTurnsAResourceKeyIntoAMessageTag() throws Exception {
        assertEquals("<th><ub:message code=\"label.name\"/></th>",
                JspUtils.generateListHeaderHtml(new MetaAttribute[] { att("label", "RES:label.name", "REP") }, "<th>@label@</th>"));
    }

    /**
     * break_cnt 1 adds one <br/>, and the template newline is dropped. A control without a
     * datatable is bound to _row, so its default reads _row.get. A combo without an id gets id _
     * and, without a blank label, blankType 0. The run also sets name.datatable to _row.
     */
    @Test
    public void listContentRendersEachControlOnTheCurrentRow() throws Exception {
        MetaControl name = new MetaControl();
        name.typedef = "TXT";
        name.break_cnt = "1";
        name.templatetag = "<input type=\"text\"\n @defaultvalue@ @align@>";
        name.attributes = new MetaAttribute[] { att("metadatafield", "empName", "REP") };
        MetaControl gender = new MetaControl();
        gender.typedef = "CMB";
        gender.attributes = new MetaAttribute[] { att("datacodeid", "GENDER", "REP"), att("metadatafield", "gender", "REP") };

        assertEquals("<br/><input type=\"text\" value=\"<%=JspUtils.getDefaultValue(_row.get(\"empName\")) %>\" >"
                + "<ub:code-select id=\"_\" codeCategory=\"GENDER\"       blankType=\"0\"    />",
                JspUtils.generateListContentHtml(new MetaControl[] { name, gender }));
        assertEquals("_row", name.datatable);
    }

    /**
     * ATT with an empty value still writes the attribute, while 0 drops it. STL adds a style
     * attribute when the tag has none.
     */
    @Test
    public void replaceTagParseTypes() throws Exception {
        assertEquals("value=\"x\" title=\"t\"",
                JspUtils.replaceTag(JspUtils.replaceTag("@defaultvalue@ @tooltip@", "defaultvalue", "x", "TAG"), "tooltip", "t", "TAG"));
        assertEquals("<td style=\"width:5px;\">", JspUtils.replaceTag("<td>", "width", "5px", "STL"));
        assertEquals(" checked", JspUtils.replaceTag(JspUtils.replaceTag("@readonly@ @checked@", "readonly", "0", "ATT"), "checked", "", "ATT"));
        assertEquals("<param name=\"src\" value=\"a.swf\">", JspUtils.replaceTag("@src@", "src", "a.swf", "PRM"));
    }

    /**
     * The checked test is a scriptlet that compares the literal M with the inner expression when
     * the page renders. With no attributes, generateHtml leaves both placeholders in place.
     */
    @Test
    public void radioDefaultComparesTheValueAtRenderTime() throws Exception {
        assertEquals("<input type=\"radio\" value=\"M\" <%= (\"M\".equals(gender))?\"checked\":\"\" %>>",
                JspUtils.replaceDefaultValueByType("RDO", "<input type=\"radio\" @defaultvalue@ @checked@>", "<%= gender %>", "M", "TAG", "defaultvalue"));
        assertEquals("<input type=\"radio\" @defaultvalue@ @checked@>",
                JspUtils.generateHtml(new MetaAttribute[0], "<input type=\"radio\" @defaultvalue@ @checked@>", "<%= gender %>", "RDO", "TAG"));
    }
}
