package com.telsavo.ubmeta.code;

import com.telsavo.ubcom.db.DataTable;
import com.telsavo.ubcom.service.SystemException;
import com.telsavo.ubmeta.page.util.DataUtils;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

/**
 * 코드 ID별 코드 목록을 코드 파일(metacode.properties)에서 읽어준다.
 * 
 */
public class MetaCodeDelegator {

    private static final String thisName = "com.telsavo.ubmeta.code.MetaCodeDelegator";

    /**
     * Created by getInstance on the first call. It stays null when the code file fails to load, so
     * the next call reads the file again.
     */
    private static MetaCodeDelegator instance;

    private Properties codes = new Properties();

    private MetaCodeDelegator() throws SystemException {
        String thisMethod = thisName + ".MetaCodeDelegator()";
        // Read as UTF-8 so that non-ASCII code names survive. A missing file makes the stream
        // null, and that failure is wrapped in SystemException like a read error.
        try (Reader reader = new InputStreamReader(MetaCodeDelegator.class.getResourceAsStream("/metacode.properties"), "UTF-8")) {
            codes.load(reader);
        } catch (Exception ex) {
            throw new SystemException(thisMethod + " failed! because that\n\tat " + ex.getMessage());
        }
    }

    /**
     * 코드 파일을 한 번 읽은 인스턴스를 반환한다.
     * 
     * @param caller 호출한 객체
     * @return MetaCodeDelegator
     * @throws SystemException 코드 파일을 읽지 못한 경우
     */
    public static synchronized MetaCodeDelegator getInstance(Object caller) throws SystemException {
        // synchronized so that two first calls cannot both read the file.
        if (instance == null) {
            instance = new MetaCodeDelegator();
        }
        return instance;
    }

    /**
     * 코드 ID의 코드 목록을 파일 순서대로 [코드, 코드명] 두 컬럼의 DataTable로 반환한다.
     * 
     * @param codeId 코드 ID
     * @return DataTable
     * @throws SystemException 없는 코드 ID인 경우
     */
    public DataTable getCodeList(String codeId) throws SystemException {
        String thisMethod = thisName + ".getCodeList(String)";
        String dataString = codes.getProperty(codeId);
        // Checked here so that an unknown id fails with SystemException instead of failing inside
        // getCodeArray.
        if (dataString == null) {
            throw new SystemException(thisMethod + " failed! because that\n\tat unknown code id " + codeId);
        }

        String[][] codedata = DataUtils.getCodeArray(dataString);
        DataTable oDataTable = new DataTable("CODE", "NAME");
        for (int idx = 0; idx < codedata.length; idx++) {
            // Every row has exactly two values, which matches the CODE and NAME columns.
            oDataTable.addRow(codedata[idx]);
        }
        return oDataTable;
    }
}
