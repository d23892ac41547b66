package com.telsavo.ubmeta.page.util;

import com.telsavo.ubcom.db.DataSet;
import com.telsavo.ubcom.db.DataTable;
import com.telsavo.ubcom.http.RequestBox;
import com.telsavo.ubmeta.page.content.MetaAttribute;

import org.apache.commons.lang.StringUtils;

/**
 * 메타 속성과 데이터를 읽는 유틸리티.
 * 
 */
public class DataUtils {

    private DataUtils() {
    }

    /**
     * 데이타 문자열을 [코드, 코드명] 배열로 바꾼다. 행은 | 로, 코드와 코드명은 ^ 로
     * (^ 가 없는 행은 , 로) 나눈다. 예) 01^소매|02^도매, 01,소매|02,도매
     * 
     * @param dataString 데이타 문자열
     * @return String[][]
     */
    public static String[][] getCodeArray(String dataString) {
        // dataString must not be null. split drops empty tokens, so "01^A||02^B" gives two rows.
        String[] rows = StringUtils.split(dataString, "|");
        String[][] codedata = new String[rows.length][];
        for (int idx = 0; idx < rows.length; idx++) {
            // The separator is chosen per row, and ^ wins. "02,도매" splits on ",", and "01^a,b"
            // keeps "a,b" as the name.
            String separator = rows[idx].indexOf("^") > -1 ? "^" : ",";
            String code = StringUtils.substringBefore(rows[idx], separator);
            // Only the first separator splits, so "01^a^b" gives the name "a^b". A row with no
            // separator uses itself as both values, so "03" gives ["03", "03"].
            String name = rows[idx].indexOf(separator) > -1 ? StringUtils.substringAfter(rows[idx], separator) : code;
            codedata[idx] = new String[] { code, name };
        }
        return codedata;
    }

    /**
     * DataTable 각 행의 첫째, 둘째 컬럼을 [코드, 코드명] 배열로 바꾼다.
     * 
     * @param dataTable 코드 데이타
     * @return String[][]
     */
    public static String[][] getCodeArray(DataTable dataTable) {
        // A null table gives null, not an empty array.
        if (dataTable == null) {
            return null;
        }

        String[] keys = dataTable.getKey();
        String[][] codedata = new String[dataTable.getRowCount()][];
        for (int idx = 0; idx < codedata.length; idx++) {
            // Reads the first two columns whatever their names are, so the table needs at least
            // two columns.
            codedata[idx] = new String[] { dataTable.getString(idx, keys[0]), dataTable.getString(idx, keys[1]) };
        }
        return codedata;
    }

    /**
     * 이름이 attrid 인 속성이 있는지 검사한다.
     * 
     * @param metaAttributes 속성 배열
     * @param attrid 속성명
     * @return boolean
     */
    public static boolean hasAttribute(MetaAttribute[] metaAttributes, String attrid) {
        return getMetaAttribute(metaAttributes, attrid) != null;
    }

    /**
     * 이름이 attrid 인 첫 속성. 없으면 null.
     * 
     * @param metaAttributes 속성 배열
     * @param attrid 속성명
     * @return MetaAttribute
     */
    public static MetaAttribute getMetaAttribute(MetaAttribute[] metaAttributes, String attrid) {
        if (metaAttributes != null) {
            for (int i = 0; i < metaAttributes.length; i++) {
                // Names are compared case-sensitively. Every element and its attribute name must
                // be non-null.
                if (metaAttributes[i].attribute.equals(attrid)) {
                    return metaAttributes[i];
                }
            }
        }
        return null;
    }

    /**
     * 이름이 attrid 인 첫 속성의 값. 없으면 null.
     * 
     * @param metaAttributes 속성 배열
     * @param attrid 속성명
     * @return String
     */
    public static String getMetaAttributeValue(MetaAttribute[] metaAttributes, String attrid) {
        return JspUtils.getMetaAttributeValue(metaAttributes, attrid);
    }

    /**
     * DataSet 에서 이름으로 DataTable 을 꺼낸다.
     * 
     * @param dataSet
     * @param name 테이블명
     * @return DataTable
     */
    public static DataTable getDataTable(DataSet dataSet, String name) {
        // dataSet must not be null. An unknown name gives null.
        return dataSet.get(name);
    }

    /**
     * 요청 파라미터 값.
     * 
     * @param requestBox
     * @param name 파라미터명
     * @return String
     */
    public static String getRequestBoxValue(RequestBox requestBox, String name) {
        return requestBox.get(name);
    }

    /**
     * 세션 값.
     * 
     * @param requestBox
     * @param name 세션 항목명
     * @return String
     */
    public static String getSessionValue(RequestBox requestBox, String name) {
        // Reads the session map, never the request parameters.
        return requestBox.getSession().get(name);
    }
}
