package com.telsavo.framework.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 이름 있는 컬럼들로 이루어진 행의 목록.
 * 
 */
public class DataList {

    /**
     * Column names, in order. Position i names the value at index i of every row.
     */
    protected String[] keys;

    protected List<String[]> rows = new ArrayList<String[]>();

    /**
     * 컬럼명으로 목록을 만든다.
     * 
     * @param keys 컬럼명
     */
    public DataList(String... keys) {
        this.keys = keys;
    }

    /**
     * 행의 수를 반환한다.
     * 
     * @return int
     */
    public int getRowCount() {
        return rows.size();
    }

    /**
     * 행과 컬럼명으로 값을 반환한다. 없는 컬럼이면 null.
     * 
     * @param row 행 index
     * @param key 컬럼명
     * @return String
     */
    public String getString(int row, String key) {
        // A row outside 0 to getRowCount()-1 throws IndexOutOfBoundsException. With duplicate
        // column names, the first one wins. A row shorter than keys throws when the missing
        // position is read.
        String[] values = rows.get(row);
        for (int i = 0; i < keys.length; i++) {
            if (keys[i].equals(key)) {
                return values[i];
            }
        }
        return null;
    }
}
