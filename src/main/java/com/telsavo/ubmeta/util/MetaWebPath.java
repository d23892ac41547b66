package com.telsavo.ubmeta.util;

import com.telsavo.ubcom.service.SystemException;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

/**
 * 화면에서 쓰는 서버 경로를 설정 파일(metawebpath.properties)에서 읽어준다.
 * 
 */
public class MetaWebPath {

    private static final String thisName = "com.telsavo.ubmeta.util.MetaWebPath";

    /**
     * Loaded on the first getPath call. It stays null after a failed load, so the next call reads
     * the file again.
     */
    private static Properties paths;

    private MetaWebPath() {
    }

    /**
     * 이미지 루트 경로 (image.path).
     * 
     * @return String
     * @throws SystemException
     */
    public static String getImagePath() throws SystemException {
        return getPath("image.path");
    }

    /**
     * 페이지(스킨) 루트 경로 (skin.path).
     * 
     * @return String
     * @throws SystemException
     */
    public static String getSkinPath() throws SystemException {
        return getPath("skin.path");
    }

    /**
     * 메뉴 루트 경로 (menu.path).
     * 
     * @return String
     * @throws SystemException
     */
    public static String getMenuPath() throws SystemException {
        return getPath("menu.path");
    }

    /**
     * 설정 파일을 한 번 읽어 key의 값을 반환한다.
     * 
     * @param key 설정 키
     * @return String
     * @throws SystemException 설정 파일을 읽지 못한 경우
     */
    private static synchronized String getPath(String key) throws SystemException {
        String thisMethod = thisName + ".getPath(String)";
        if (paths == null) {
            // Filled into a local first and assigned only after a full load, so a failed read
            // never leaves paths half filled.
            Properties props = new Properties();
            // Read as UTF-8 so that non-ASCII paths survive. A missing file makes the stream null,
            // which becomes SystemException.
            try (Reader reader = new InputStreamReader(MetaWebPath.class.getResourceAsStream("/metawebpath.properties"), "UTF-8")) {
                props.load(reader);
            } catch (Exception ex) {
                throw new SystemException(thisMethod + " failed! because that\n\tat " + ex.getMessage());
            }
            paths = props;
        }
        // A key missing from the file gives null, not an exception.
        return paths.getProperty(key);
    }
}
