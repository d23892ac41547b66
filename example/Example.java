/*
 * Builds a text control and a code combo bound to table emp and fills a DataSet with two rows. It
 * then prints the same controls twice: as concrete HTML for one data row through generateCellHtml
 * and clean, and as JSP list cell code through generateListContentHtml.
 */
import com.telsavo.ubcom.db.DataSet;
import com.telsavo.ubcom.db.DataTable;
import com.telsavo.ubmeta.page.content.MetaAttribute;
import com.telsavo.ubmeta.page.content.MetaControl;
import com.telsavo.ubmeta.page.util.HtmlUtils;
import com.telsavo.ubmeta.page.util.JspUtils;

/**
 * 텍스트 컨트롤과 코드 콤보(CMB)를 HTML 한 행과 JSP 목록 셀로 만들어 출력한다.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        MetaControl name = new MetaControl();
        name.typedef = "TXT";
        name.datatable = "emp";
        name.templatetag = "<input type=\"text\" id=\"@id@\" @defaultvalue@>";
        // metadatafield names the emp column that supplies the default value, and width is STL, so
        // it goes into the style attribute.
        name.attributes = new MetaAttribute[] { new MetaAttribute("id", "empName", "REP"),
                new MetaAttribute("metadatafield", "empName", "REP"), new MetaAttribute("width", "120px", "STL") };

        MetaControl gender = new MetaControl();
        gender.typedef = "CMB";
        gender.datatable = "emp";
        gender.templatetag = "<select id=\"@id@\" @datacid@>@datasource@</select>";
        gender.attributes = new MetaAttribute[] { new MetaAttribute("id", "gender", "REP"),
                new MetaAttribute("metadatafield", "gender", "REP"), new MetaAttribute("datacodeid", "GENDER", "REP") };

        DataTable emp = new DataTable("empName", "gender");
        emp.addRow("Kim", "M");
        emp.addRow("Lee", "F");
        DataSet dataSet = new DataSet();
        dataSet.put("emp", emp);

        MetaControl[] controls = new MetaControl[] { name, gender };
        System.out.println("== HtmlUtils.generateCellHtml, row 1 ==");
        // Row index 1 is the second row, so the controls get Lee and F.
        System.out.println(HtmlUtils.clean(HtmlUtils.generateCellHtml(controls, dataSet, 1)));
        // This must run after the HTML step, because, as JspUtilsTest shows,
        // generateListContentHtml sets each control's datatable to _row, and a later lookup of
        // table emp would then miss.
        System.out.println("== JspUtils.generateListContentHtml ==");
        System.out.println(JspUtils.generateListContentHtml(controls));
    }
}
