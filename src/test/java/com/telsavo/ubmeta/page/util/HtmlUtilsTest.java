/*
 * Pins HtmlUtils output for HTML resolved at generation time. The tests cover combo options from
 * data strings, tables and code ids; attribute substitution by parse type; button hiding through
 * an auth table; sort headers; cells with line breaks; and session, request and server blocks.
 * Each test compares exact strings, so any whitespace left where a placeholder was erased is part
 * of the expected result.
 */
package com.telsavo.ubmeta.page.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telsavo.ubcom.db.DataSet;
import com.telsavo.ubcom.db.DataTable;
import com.telsavo.ubcom.http.RequestBox;
import com.telsavo.ubmeta.page.content.MetaAttribute;
import com.telsavo.ubmeta.page.content.MetaControl;

import org.junit.Test;

public class HtmlUtilsTest {

    private static MetaAttribute att(String attribute, String value, String parsetype) {
        return new MetaAttribute(attribute, value, parsetype);
    }

    @Test
    public void metaFormIsThePagePostForm() {
        assertTrue(HtmlUtils.getMetaForm().contains("<form method='post' name='frmMetaPage' id='frmMetaPage'"));
    }

    /**
     * Rows split on a pipe, and each row uses ^ if it has one, else a comma, so both separators
     * work in one string. The blank label adds an empty-value option with no newline. Code 02 gets
     * selected. With a DataTable, the first two columns are used whatever their names, and a null
     * blank label adds no blank option.
     */
    @Test
    public void comboOptionsFromDataStringAndDataTable() throws Exception {
        assertEquals("<option value=''>전체</option><option value='01'>소매</option>\n<option value='02' selected>도매</option>\n",
                HtmlUtils.createComboInnerHtml("01^소매|02,도매", "02", "전체"));

        DataTable table = new DataTable("CD", "NM");
        table.addRow("A", "Apple");
        table.addRow("B", "Banana");
        assertEquals("<option value='A'>Apple</option>\n<option value='B' selected>Banana</option>\n",
                HtmlUtils.createComboInnerHtml(table, "B", null));
    }

    /**
     * GENDER is expected to give the M and F options. An unknown code id gives a single
     * empty-value option instead of an exception, and an empty blank label here adds no blank
     * option.
     */
    @Test
    public void comboOptionsFromCodeFileAndUnknownCodeId() throws Exception {
        assertEquals("<option value='M'>남성</option>\n<option value='F' selected>여성</option>\n",
                HtmlUtils.createComboInnerHtml(this, "GENDER", "F", ""));
        assertEquals("<option value=''>선택안됨</option>", HtmlUtils.createComboInnerHtml(this, "NO_SUCH_CODE", "F", ""));
    }

    /**
     * Default Y plus checked Y as ATT writes the checked attribute. With REP and no attributes,
     * both placeholders stay, because generateHtml does not erase unmatched tags.
     */
    @Test
    public void generateHtmlWithCheckboxDefaultWritesChecked() throws Exception {
        MetaAttribute[] attrs = { att("id", "useYn", "REP"), att("checked", "Y", "ATT") };
        assertEquals("<input type=\"checkbox\" id=\"useYn\" value=\"Y\" checked>",
                HtmlUtils.generateHtml(attrs, "<input type=\"checkbox\" id=\"@id@\" value=\"Y\" @checked@>", "Y", "CHK", "TAG"));

        String template = "<input type=\"checkbox\" @defaultvalue@ @checked@>";
        assertEquals(template, HtmlUtils.generateHtml(new MetaAttribute[0], template, "Y", "CHK", "REP"));
    }

    /**
     * auth_type upd is matched against column UPD. N in the first row gives an empty string, and Y
     * gives the filled button.
     */
    @Test
    public void buttonIsHiddenWhenTheAuthTableSaysNo() throws Exception {
        MetaAttribute[] attrs = { att("id", "btnSave", "REP"), att("auth_type", "upd", "REP") };
        DataTable auth = new DataTable("UPD");
        auth.addRow("N");
        assertEquals("", HtmlUtils.generateBtnHtml(attrs, "<button id=\"@id@\">", null, "BTN", null, auth));

        DataTable allowed = new DataTable("UPD");
        allowed.addRow("Y");
        assertEquals("<button id=\"btnSave\">", HtmlUtils.generateBtnHtml(attrs, "<button id=\"@id@\">", null, "BTN", null, allowed));
    }

    /**
     * readonly 1 becomes disabled. The defaultvalue attribute is written and also selects 02. The
     * DataSet can be null when datastring supplies the options.
     */
    @Test
    public void comboHtmlFromDataString() throws Exception {
        MetaAttribute[] attrs = { att("readonly", "1", "REP"), att("defaultvalue", "02", "REP"),
                att("datastring", "01^소매|02^도매", "REP"), att("blankoption", "전체", "REP") };
        assertEquals("<select disabled defaultvalue=\"02\"><option value=''>전체</option><option value='01'>소매</option>\n"
                + "<option value='02' selected>도매</option>\n</select>",
                HtmlUtils.generateComboHtml(attrs, "<select @readonly@ @defaultvalue@>@datasource@</select>", null, null));
    }

    @Test
    public void listHeaderShowsTheSortArrowAndTheNextDirection() throws Exception {
        RequestBox box = new RequestBox();
        box.put("metaorderbyfield", "empName");
        box.put("metaorderbyascent", "asc");
        String template = "<th sort=\"@metaascent@\">@label@</th>";
        MetaAttribute[] attrs = { att("metadatafield", "empName", "REP"), att("label", "Name", "REP"), att("metaascent", "", "REP") };
        assertEquals("<th sort=\"desc\">Name \u25B2</th>", HtmlUtils.generateListHeaderHtml(attrs, template, box));

        box.put("metaorderbyascent", "desc");
        attrs = new MetaAttribute[] { att("metadatafield", "empName", "REP"), att("label", "Name", "REP"), att("metaascent", "", "REP") };
        assertEquals("<th sort=\"asc\">Name \u25BC</th>", HtmlUtils.generateListHeaderHtml(attrs, template, box));
    }

    @Test
    public void cellHtmlBreaksTheTableAndReadsTheRowValue() throws Exception {
        MetaControl name = new MetaControl();
        name.typedef = "TXT";
        name.datatable = "emp";
        name.break_cnt = "2";
        name.templatetag = "<input type=\"text\" @defaultvalue@ @title@>";
        name.attributes = new MetaAttribute[] { att("metadatafield", "empName", "REP") };
        DataTable emp = new DataTable("empName");
        emp.addRow("Kim");
        emp.addRow("Lee");
        DataSet dataSet = new DataSet();
        dataSet.put("emp", emp);

        assertEquals("</tr></table><table border=0 cellpadding=0 cellspacing=0><tr><td>&nbsp;</td></tr></table>"
                + "<table border=0 cellpadding=0 cellspacing=0><tr><td><input type=\"text\" value=\"Lee\" ></td>",
                HtmlUtils.generateCellHtml(new MetaControl[] { name }, dataSet, 1));
    }

    @Test
    public void layoutRowAndCellIdsAreSetAndTheRestErased() {
        String html = "<table @metalayoutid@><tr @metarowid@><td @metacellid@ @align@>x</td></tr></table>";
        html = HtmlUtils.replaceCellId(HtmlUtils.replaceRowId(HtmlUtils.replaceLayoutId(html, "L1"), "R1"), "C1");
        assertEquals("<table metalayoutid='L1'><tr metarowid='R1'><td metacellid='C1' >x</td></tr></table>", HtmlUtils.eraseNoMatchTag(html));
    }

    /**
     * The tr is indented one tab inside the table, while the lone td stays at column zero.
     */
    @Test
    public void cleanIndentsNestedTagsAndKeepsALoneCellAsItIs() throws Exception {
        assertEquals("<table>\n\t<tr>\n<td>a</td>\n\t</tr>\n</table>\n", HtmlUtils.clean("<table><tr><td>a</td></tr></table>"));
    }

    /**
     * A missing session key becomes empty. Request values are HTML-escaped, with $ written as
     * &#36;. The three server roots are expected to become /images, /skin and /menu.
     */
    @Test
    public void sessionServerAndRequestBlocks() throws Exception {
        RequestBox box = new RequestBox();
        box.getSession().put("userId", "kim");
        box.put("q", "<a&b>$[x]");
        assertEquals("kim/", HtmlUtils.replaceSessionValue("$[userId]/$[none]", box));
        assertEquals("&lt;a&amp;b&gt;&#36;[x]", HtmlUtils.replaceRequestValue("#[q]", box));
        assertEquals("/images/a.gif /skin /menu", HtmlUtils.replaceServerValue("&[imgroot]/a.gif &[pageroot] &[menuroot]"));
    }

    /**
     * Tag matching ignores case, and the replacement is literal, so $1 and the backslash survive.
     * The RES: prefix becomes a #springMessage call. STL prepends to an existing style or adds a
     * style attribute after the tag name. ATT 0 drops the attribute and 1 writes its name.
     */
    @Test
    public void replaceTagParseTypes() throws Exception {
        assertEquals("<b>A$1\\</b>", HtmlUtils.replaceTag("<b>@Label@</b>", "label", "A$1\\", "REP"));
        assertEquals("#springMessage(\"label.name\")", HtmlUtils.replaceTag("@label@", "label", "RES:label.name", "REP"));
        assertEquals("<input value=\"x\" title=\"t\">",
                HtmlUtils.replaceTag(HtmlUtils.replaceTag("<input @defaultvalue@ @tooltip@>", "defaultvalue", "x", "TAG"), "tooltip", "t", "TAG"));
        assertEquals("<td style='width:10px;color:red'>@w@</td>", HtmlUtils.replaceTag("<td style='color:red'>@w@</td>", "width", "10px", "STL"));
        assertEquals("<td style=\"width:10px;\" class=\"c\">x</td>", HtmlUtils.replaceTag("<td class=\"c\">x</td>", "width", "10px", "STL"));
        assertEquals("<input  checked>", HtmlUtils.replaceTag(HtmlUtils.replaceTag("<input @readonly@ @checked@>", "readonly", "0", "ATT"), "checked", "1", "ATT"));
        assertEquals("<param name=\"src\" value=\"a.swf\">", HtmlUtils.replaceTag("@src@", "src", "a.swf", "PRM"));
    }

    /**
     * A radio default becomes a Velocity #if that compares the variable with the radio's own
     * value.
     */
    @Test
    public void radioDefaultWritesTheVelocityCheckedCondition() throws Exception {
        assertEquals("<input type=\"radio\" value=\"M\" #if($gender=='M') checked  #end>",
                HtmlUtils.replaceDefaultValueByType("RDO", "<input type=\"radio\" @defaultvalue@ @checked@>", "$gender", "M", "TAG", "defaultvalue"));
    }
}
