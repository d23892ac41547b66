/*
 * Maps table names to DataTables, which DataUtils.getDataTable looks up with get.
 */
package com.telsavo.ubcom.db;

import java.util.HashMap;

/**
 * 이름별 DataTable의 모음.
 * 
 */
public class DataSet extends HashMap<String, DataTable> {

    private static final long serialVersionUID = 1L;
}
