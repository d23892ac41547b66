package com.telsavo.ubcom.db;

import com.telsavo.framework.data.DataList;

/**
 * 컬럼명을 알려주는 DataList.
 * 
 */
public class DataTable extends DataList {

    /**
     * 컬럼명으로 테이블을 만든다.
     * 
     * @param keys 컬럼명
     */
    public DataTable(String... keys) {
        super(keys);
    }

    /**
     * 컬럼 순서대로 값을 가진 행을 추가한다.
     * 
     * @param values 행의 값
     */
    public void addRow(String... values) {
        // The values array is stored unchecked, so its length should match the number of columns.
        rows.add(values);
    }

    /**
     * 컬럼명들을 반환한다.
     * 
     * @return String[]
     */
    public String[] getKey() {
        // Returns the column name array itself.
        return keys;
    }
}
