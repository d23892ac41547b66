package com.telsavo.ubmeta.page.util;

import com.telsavo.framework.ConfigHolder;
import com.telsavo.ubcom.db.DataSet;
import com.telsavo.ubcom.db.DataTable;
import com.telsavo.ubcom.http.RequestBox;
import com.telsavo.ubcom.service.SystemException;
import com.telsavo.ubcom.util.TextString;
import com.telsavo.ubmeta.code.MetaCodeDelegator;
import com.telsavo.ubmeta.page.content.MetaAttribute;
import com.telsavo.ubmeta.page.content.MetaControl;
import com.telsavo.ubmeta.page.view.MetaControlView;
import com.telsavo.ubmeta.page.view.html.HtmlControlView;
import com.telsavo.ubmeta.util.MetaWebPath;

import java.util.Iterator;
import java.util.Vector;

import org.htmlparser.Attribute;
import org.htmlparser.Node;
import org.htmlparser.Parser;
import org.htmlparser.Tag;
import org.htmlparser.lexer.Lexer;
import org.htmlparser.lexer.Page;
import org.htmlparser.nodes.RemarkNode;
import org.htmlparser.nodes.TextNode;
import org.htmlparser.tags.CompositeTag;
import org.htmlparser.tags.JspTag;
import org.htmlparser.tags.StyleTag;
import org.htmlparser.tags.TableColumn;
import org.htmlparser.util.DefaultParserFeedback;
import org.htmlparser.util.NodeIterator;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;
import org.htmlparser.visitors.ObjectFindingVisitor;

/**
 * 페이지 내의 HTML 코드를 조립하기 위한 클래스.
 * 
 */
public class HtmlUtils {

    private static final String thisName = "com.telsavo.ubmeta.page.util.HtmlUtil";

    /**
     * Only static helpers; no instances.
     */
    private HtmlUtils() {
    }

    /**
     * Page 하나당 하나만 만들어 주어야 하는 기본 form HTML 코드를 조립한다.
     * 
     * @return String
     */
    public static String getMetaForm() {
        // Emits one empty post form named and identified as frmMetaPage. Call it once per page so
        // that id stays unique.
        StringBuffer html = new StringBuffer();
        html.append("\n\n");
        html.append("<form method='post' name='frmMetaPage' id='frmMetaPage' style='margin:0 0 0 0;' autocomplete=off></form>\n");
        return html.toString();
    }

    /**
     * 최초 항목을 비우는 String 생성
     * 
     * @param isblank
     * @return
     */
    public static String createComboBlankOption(boolean isblank) {
        // Returns an empty string rather than null, so callers can append the result
        // unconditionally.
        String html = "";
        if (isblank) {
            html = "<option value=''>선택안됨</option>";
        }
        return html;
    }

    /**
     * 최초 항목을 비우는 String 생성
     * 
     * @param isblank
     * @param comboBlankOption 최초 공백 item의 표시 문자열
     * @return
     */
    public static String createComboBlankOption(boolean isblank, String comboBlankOption) {
        String html = "";
        if (isblank) {
            html = new StringBuilder("<option value=''>").append(comboBlankOption)
                    .append("</option>")
                    .toString();
        }
        return html;
    }

    /**
     * 콤보 박스의 내부에 들어가는 Item들의 HTML로 변환한다.
     * 
     * @param dataString 콤보박스를 채울 데이타 값 구분자 ^ -> | -> , [01,소매|02,도매]
     *            구분자 |,^ 순서
     * @param defaultvalue 기본 값
     * @param comboBlankOption 최초 공백 item
     * @return
     * @throws SystemException
     */
    public static String createComboInnerHtml(String dataString, String defaultvalue, String comboBlankOption)
                                                                                                             throws SystemException {
        // DataUtils.getCodeArray splits the string into code and name pairs, such as 01,소매|02,도매.
        return createComboInnerHtml(DataUtils.getCodeArray(dataString), defaultvalue, comboBlankOption);
    }

    /**
     * 콤보 박스의 내부에 들어가는 Item들의 HTML로 변환한다.
     * 
     * @param caller 현재 인스턴스의 객체
     * @param dataCodeId 데이타 항목 ID
     * @param defaultvalue 기본 값
     * @param comboBlankOption 최초 공백 item
     * @return
     * @throws SystemException
     */
    public static String createComboInnerHtml(Object caller, String dataCodeId, String defaultvalue, String comboBlankOption)
                                                                                                                              throws SystemException {
        // A lookup or build failure is not passed on. A SystemException here yields a single 선택안됨
        // blank option, ignoring comboBlankOption and defaultvalue. A null table yields an empty
        // string.
        String innerHtml = "";
        try {
            DataTable oDataTable = MetaCodeDelegator.getInstance(caller).getCodeList(dataCodeId);
            if (oDataTable != null) {
                innerHtml = createComboInnerHtml(oDataTable, defaultvalue, comboBlankOption);
            }
        }
        catch (SystemException sysEx) {
            innerHtml = createComboBlankOption(true);
        }
        return innerHtml;
    }

    /**
     * 콤보 박스의 내부에 들어가는 Item들의 HTML로 변환한다.
     * 
     * @param dataTable 콤보 박스의 들어갈 코드 데이타
     * @param defaultvalue 기본 값
     * @param comboBlankOption 최초 공백 item
     * @return
     * @throws SystemException
     */
    public static String createComboInnerHtml(DataTable dataTable, String defaultvalue, String comboBlankOption)
                                                                                                                throws SystemException {
        return createComboInnerHtml(DataUtils.getCodeArray(dataTable), defaultvalue, comboBlankOption);
    }

    /**
     * 콤보 박스의 내부에 들어가는 Item들의 HTML로 변환한다.
     * 
     * @param codedata 콤보박스를 채울 데이터 [0]:코드 [1]:코드명
     * @param defaultvalue 기본 값
     * @param comboBlankOption 최초 공백 item
     * @return
     * @throws SystemException
     */
    public static String createComboInnerHtml(String[][] codedata, String defaultvalue, String comboBlankOption)
                                                                                                               throws SystemException {
        // Example: {{01,소매},{02,도매}} with default 02 gives <option value='01'>소매</option> and
        // <option value='02' selected>도매</option>, each followed by a newline.
        StringBuffer innerHtml = new StringBuffer();

        // 공백값
        if (TextString.isEmpty(comboBlankOption)) {
            innerHtml.append(createComboBlankOption(false));
        } else {
            innerHtml.append(createComboBlankOption(true, comboBlankOption));
        }

        if (codedata != null) {
            // A null default is treated as empty, so only a row whose code is "" is then marked
            // selected. Every row whose code equals the default is marked, duplicates included.
            if (defaultvalue == null) {
                defaultvalue = "";
            }

            String selected = "";
            for (int idx = 0; idx < codedata.length; idx++) {
                // Each row needs at least two entries and a non-null code.
                selected = codedata[idx][0].equals(defaultvalue) ? " selected" : "";
                innerHtml.append("<option value=");
                innerHtml.append("'")//
                        .append(codedata[idx][0])
                        .append("'")
                        .append(selected);
                innerHtml.append(">")//
                        .append(codedata[idx][1])
                        .append("</option>\n");
            }
        }

        return innerHtml.toString();
    }

    /**
     * 버튼의 HTML을 생성한다. 업무 수행권한에 따라 수행권한이 없을 경우
     * 해당 버튼은 화면에 나타내지 않는다.
     * 
     * @param moMetaAttribute 버튼과 관련된 엘럿먼트 정보
     * @param templatetag HTML 템플릿
     * @param defaultvalue 기본 값
     * @param type rdo,chk,txt,btn,...
     * @param defaultvalue_parsetype defaultvalue Replace시 필요한
     *            parsetype(REP|PRM|TAG..)
     * @param dtAuthType 버튼의 권한 Type(Columns)
     * @return String
     * @throws SystemException
     */
    public static String generateBtnHtml(MetaAttribute[] moMetaAttribute, String templatetag, String defaultvalue, String type,
                                         String defaultvalue_parsetype, DataTable dtAuthType)
                                                                                            throws SystemException {
        String thisMethod = thisName + ".generateBtnHtml(MetaAttribute[],String,String,String,String,DataSet)";
        String html = templatetag;
        String att_defaultvalue = null;
        boolean isDefaultvalue = false;

        // Attributes are applied in array order. Any exception, including one from a null
        // dtAuthType when auth_type is present, is rethrown as a SystemException carrying only its
        // message.
        try {
            // Element 들을 Loop 돌면서 TAG들을 처리한다.
            for (int i = 0; i < moMetaAttribute.length; i++) {
                String attribute = moMetaAttribute[i].attribute;
                String value = moMetaAttribute[i].value;
                String parsetype = moMetaAttribute[i].parsetype;

                // With a caller default, the element's own defaultvalue or checked value is passed
                // on as att_defaultvalue and replaced by type. Without one, the element's value is
                // used as a plain tag replacement.
                if (attribute.equalsIgnoreCase("defaultvalue") || attribute.equalsIgnoreCase("checked")) {
                    // defaultvalue 가 지정된 경우에는 xml에 있는 defaultvalue는 무시한다. 그리고 값과
                    // checked는 필요하면 별도로 처리한다.
                    if (defaultvalue != null) {
                        html = replaceDefaultValueByType(type, html, defaultvalue, value, parsetype, attribute);

                        att_defaultvalue = value;
                        isDefaultvalue = true;

                    } else {
                        html = replaceTag(html, attribute, value, parsetype);
                    }
                } else if (attribute.equalsIgnoreCase("auth_type")) {
                    // The attribute value names a column of dtAuthType, matched ignoring case. If
                    // any row holds N, 0 or false in that column, the whole button is dropped by
                    // returning an empty string, and no later attribute is processed.
                    String[] authTypeKeys = dtAuthType.getKey();
                    String authTypeValue = null;

                    for (int j = 0; j < dtAuthType.getRowCount(); j++) {
                        for (int k = 0; k < authTypeKeys.length; k++) {
                            if (value.toUpperCase().equalsIgnoreCase(authTypeKeys[k])) {
                                authTypeValue = dtAuthType.getString(j, authTypeKeys[k]);

                                if (authTypeValue.equalsIgnoreCase("N")
                                    || authTypeValue.equalsIgnoreCase("0")
                                    || authTypeValue.equalsIgnoreCase("false")) {
                                    return "";
                                }
                            }
                        }
                    }
                } else {
                    html = replaceTag(html, attribute, value, parsetype);
                }
            }

            // defaultvalue 가 지정이 되었지만 Element에 그 속성이 정의가 되지 않았을 경우 이다.
            if (!isDefaultvalue && defaultvalue != null && defaultvalue_parsetype != null) {
                html = replaceDefaultValueByType(type, html, defaultvalue, att_defaultvalue, defaultvalue_parsetype, "defaultvalue");
            }
        } catch (Exception ex) {
            throw new SystemException(thisMethod + " failed! because that\n\tat " + ex.getMessage());
        }
        return html;
    }

    /**
     * 콤보 박스의 HTML을 생성한다.
     * 
     * @param moMetaAttribute Element 정보
     * @param templatetag HTML 코드 템플릿
     * @param newDataSet 콤보박스의 Item 정보를 담고 있는 DataSet
     * @param defaultvalue 기본 값
     * @return
     * @throws SystemException
     */
    public static String generateComboHtml(MetaAttribute[] moMetaAttribute, String templatetag, DataSet newDataSet,
                                           String defaultvalue)
                                                               throws SystemException {
        String thisMethod = thisName + ".generateComboHtml(MetaAttribute[],String,DataSet,String)";
        String generatedHtml = templatetag;
        String innerHtml = "";
        String lastDefaultValue = null;
        String comboBlankOption = "";
        boolean isDefaultvalue = false;

        try {
            // Element 들을 Loop 돌면서 TAG들을 처리한다.
            for (int i = 0; i < moMetaAttribute.length; i++) {
                String attribute = moMetaAttribute[i].attribute;
                String value = moMetaAttribute[i].value;
                String parsetype = moMetaAttribute[i].parsetype;

                // @defaultvalue@ is always filled as defaultvalue="..." with REP, whatever
                // parsetype the element has. The caller's default wins over the element's, and the
                // chosen value also picks the selected option below.
                if (attribute.equalsIgnoreCase("defaultvalue")) {
                    if (defaultvalue != null) {
                        generatedHtml = replaceTag(generatedHtml, "defaultvalue", "defaultvalue=\"" + defaultvalue + "\"", "REP");
                        // 최종 셋팅된 defaultvalue
                        lastDefaultValue = defaultvalue;
                        isDefaultvalue = true;
                    } else {
                        generatedHtml = replaceTag(generatedHtml, "defaultvalue", "defaultvalue=\"" + value + "\"", "REP");
                        lastDefaultValue = value;
                    }

                } else if (attribute.equalsIgnoreCase("readonly") && value.equals("1")) {
                    generatedHtml = replaceTag(generatedHtml, "readonly", "disabled", "REP");
                } else {
                    generatedHtml = replaceTag(generatedHtml, attribute, value, parsetype);
                }
            }

            // defaultvalue 속성이 없을 때 넘겨받은 기본 값을 적용한다.
            if (!isDefaultvalue && defaultvalue != null) {
                // Reached only when the element has no defaultvalue attribute; it still fills the
                // placeholder and the selection.
                lastDefaultValue = defaultvalue;
                generatedHtml = replaceTag(generatedHtml, "defaultvalue", "defaultvalue=\"" + defaultvalue + "\"", "REP");
            }

            // 최초 공백 Option
            if (DataUtils.hasAttribute(moMetaAttribute, "blankoption")) {
                // An empty blankoption means no blank first option.
                comboBlankOption = DataUtils.getMetaAttributeValue(moMetaAttribute, "blankoption");
            } else {
                comboBlankOption = "";
            }

            // DataTable 값 설정
            if (DataUtils.hasAttribute(moMetaAttribute, "datacodeid")) {
                // Sources are tried in the order datacodeid, datastring, datatable, and only the
                // first one present is used. The code id is also written into @datacid@ as
                // datacid="id".
                String value = DataUtils.getMetaAttributeValue(moMetaAttribute, "datacodeid");
                innerHtml = createComboInnerHtml(thisName, value, lastDefaultValue, comboBlankOption);
                generatedHtml = replaceTag(generatedHtml, "datacid", value, "TAG");
            } else if (DataUtils.hasAttribute(moMetaAttribute, "datastring")) {
                String value = DataUtils.getMetaAttributeValue(moMetaAttribute, "datastring");
                innerHtml = createComboInnerHtml(value, lastDefaultValue, comboBlankOption);
            } else if (DataUtils.hasAttribute(moMetaAttribute, "datatable")) {
                String value = DataUtils.getMetaAttributeValue(moMetaAttribute, "datatable");
                // Without a DataSet the datatable source yields no options.
                if (newDataSet != null) {
                    DataTable oDataTable = DataUtils.getDataTable(newDataSet, value);
                    innerHtml = createComboInnerHtml(oDataTable, lastDefaultValue, comboBlankOption);
                }
            }
            // @datasource@ is always replaced, with an empty string when no source produced
            // options.
            generatedHtml = replaceTag(generatedHtml, "datasource", innerHtml);
        } catch (SystemException sysEx) {
            throw new SystemException(thisMethod + " failed! because that\n\tat " + sysEx.getErrDesc());
        } catch (Exception ex) {
            throw new SystemException(thisMethod + " failed! because that\n\tat " + ex.getMessage());
        }
        return generatedHtml;
    }

    /**
     * 템플릿을 이용하여 엘럿먼트 정보에 기록되어 있는 태그를 대치하여 새로운 Document 형태를 만들어준다.
     * 
     * @param moMetaAttribute 정의된 Element 정보
     * @param templatetag 기존의 텍스트 탬플릿
     * @return String 변경된 텍스트 탬플릿
     * @throws SystemException
     */
    public static String generateHtml(MetaAttribute[] moMetaAttribute, String templatetag) throws SystemException {
        // No default is given, so every attribute, defaultvalue and checked included, is replaced
        // from the element's own value.
        return generateHtml(moMetaAttribute, templatetag, null, null, null);
    }

    /**
     * 탬플릿을 이용하여 엘럿먼트 정보에 기록되어 있는 태그를 대치하여 새로운 Document 형태를 만들어준다.
     * 
     * @param moMetaAttribute 정의된 Element 정보
     * @param templatetag 기존의 텍스트 탬플릿
     * @param defaultvalue 기본값
     * @return String 변경된 텍스트 탬플릿
     * @throws SystemException
     */
    public static String generateHtml(MetaAttribute[] moMetaAttribute, String templatetag, String defaultvalue,
                                      String type, String defaultvalue_parsetype) throws SystemException {
        String thisMethod = thisName + ".generateHtml(MetaAttribute[],String,String,String,String)";
        String html = templatetag;
        String att_defaultvalue = null;
        boolean isDefaultvalue = false;

        try {

            // Element 들을 Loop 돌면서 TAG들을 처리한다.
            for (int i = 0; i < moMetaAttribute.length; i++) {
                String attribute = moMetaAttribute[i].attribute;
                String value = moMetaAttribute[i].value;
                String parsetype = moMetaAttribute[i].parsetype;

                // Same defaultvalue and checked rule as generateBtnHtml, without the auth_type
                // check.
                if (attribute.equalsIgnoreCase("defaultvalue") || attribute.equalsIgnoreCase("checked")) {
                    // defaultvalue 가 지정된 경우에는 xml에 있는 defaultvalue는 무시한다. 그리고 값과
                    // checked는 필요하면 별도로 처리한다.
                    if (defaultvalue != null) {
                        html = replaceDefaultValueByType(type, html, defaultvalue, value, parsetype, attribute);
                        att_defaultvalue = value;
                        isDefaultvalue = true;
                    } else {
                        html = replaceTag(html, attribute, value, parsetype);
                    }
                } else {
                    html = replaceTag(html, attribute, value, parsetype);
                }
            }

            // defaultvalue 가 지정이 되었지만 Element에 그 속성이 정의가 되지 않았을 경우 이다.
            if (!isDefaultvalue && defaultvalue != null && defaultvalue_parsetype != null) {
                html = replaceDefaultValueByType(type, html, defaultvalue, att_defaultvalue, defaultvalue_parsetype, "defaultvalue");
            }
            return html;
        } catch (Exception ex) {
            throw new SystemException(thisMethod + " failed! because that\n\tat " + ex.getMessage());
        }
    }

    /**
     * 그리드의 헤더에 대한 템플릿 치환 블럭.
     * 
     * @param moMetaAttributes 엘럿먼트 정보
     * @param templatetag HTML 탬플릿
     * @param newRequestBox 요청 정보 테이블
     * @return
     * @throws SystemException
     */
    public static String generateListHeaderHtml(MetaAttribute[] moMetaAttributes, String templatetag,
                                                RequestBox newRequestBox) throws SystemException {
        String thisMethod = thisName + ".generateListHeaderHtml(MetaAttribute[],String,RequestBox)";
        String html = "";
        MetaAttribute moMetaAttribute = null;

        try {
            // Without a RequestBox nothing is rendered and an empty string is returned.
            if (newRequestBox != null) {
                // 오더바이 처리에 의한 화살표
                String orderbyfield = DataUtils.getRequestBoxValue(newRequestBox, "metaorderbyfield");
                String orderbyascent = DataUtils.getRequestBoxValue(newRequestBox, "metaorderbyascent");
                String datafield = DataUtils.getMetaAttributeValue(moMetaAttributes, "metadatafield");

                // Only the column currently sorted on is marked, and an empty direction counts as
                // ascending. The label gets an arrow for the current order, and metaascent is set
                // to the opposite direction for the next sort request. These changes are written
                // into the caller's MetaAttribute objects, so they remain after the call.
                if (orderbyfield != null && orderbyfield.equals(datafield)) {
                    if (orderbyascent == null) {
                        // 정렬 방향이 없으면 표시하지 않는다.
                    } else if (orderbyascent.equals("") || orderbyascent.equalsIgnoreCase("asc")) {
                        // 현재 오름차순이므로 ▲ 표시, 다음 정렬은 desc
                        moMetaAttribute = DataUtils.getMetaAttribute(moMetaAttributes, "label");
                        if (moMetaAttribute != null) {
                            moMetaAttribute.value = moMetaAttribute.value + " \u25B2";

                        }
                        moMetaAttribute = DataUtils.getMetaAttribute(moMetaAttributes, "metaascent");
                        if (moMetaAttribute != null) {
                            // desc(내림차순)
                            moMetaAttribute.value = "desc";
                        }

                    } else if (orderbyascent.equalsIgnoreCase("desc")) {
                        // 현재 내림차순이므로 ▼ 표시, 다음 정렬은 asc
                        moMetaAttribute = DataUtils.getMetaAttribute(moMetaAttributes, "label");
                        if (moMetaAttribute != null) {
                            moMetaAttribute.value = moMetaAttribute.value + " \u25BC";

                        }
                        moMetaAttribute = DataUtils.getMetaAttribute(moMetaAttributes, "metaascent");
                        if (moMetaAttribute != null) {
                            // asc(오름차순)
                            moMetaAttribute.value = "asc";
                        }
                    }
                }
                // HTML 코드를 생성한다.
                html = generateHtml(moMetaAttributes, templatetag);
            }
        } catch (SystemException sysEx) {
            throw new SystemException(thisMethod + " failed! because that\n\tat " + sysEx.getErrDesc());
        } catch (Exception ex) {
            throw new SystemException(thisMethod + " failed! because that\n\tat " + ex.getMessage());
        }

        return html;
    }

    /**
     * 엘럿먼트중 CHK, RDO의 <code>checked</code> 속성을 Replace한다.
     * 
     * @param type Element 태입
     * @param templatetag HTML 블럭
     * @param defaultvalue Datatable의 defaultvalue 속성값
     * @param att_defaultvalue 엘럿먼트의 defaultvalue 속성값
     * @param defaultvalue_parsetype HTML 블럭의 defaultvalue의 parsetype
     * @param attribute Element의 key 속성
     * @return
     * @throws SystemException
     */
    public static String replaceDefaultValueByType(String type, String templatetag, String defaultvalue,
                                                   String att_defaultvalue, String defaultvalue_parsetype, String attribute)
                                                                                                                            throws SystemException {
        String thisMethod = thisName + ".replaceDefaultValueByType(String,String,String,String,String,String)";
        try {
            // Only checkbox and radio types use checked; all other types just fill @defaultvalue@
            // with the caller's default.
            if (type.equalsIgnoreCase("CHK") || type.equalsIgnoreCase("RDO")) {
                // 라디오, 체크 박스만 checked 를 처리한다.
                // value 값과 checked를 모두 처리한다.
                if (attribute.equalsIgnoreCase("defaultvalue") && att_defaultvalue != null) {
                    // The element keeps its own value, and @checked@ becomes a template condition
                    // tested at render time. Example: default X and element value Y give
                    // #if(X=='Y') checked  #end.
                    templatetag = replaceTag(templatetag, "defaultvalue", att_defaultvalue, defaultvalue_parsetype);
                    String checkedExpression = "#if(" + defaultvalue + "=='" + att_defaultvalue + "') checked  #end";
                    templatetag = replaceTag(templatetag, "checked", checkedExpression, "REP");
                }

                // checked 조건
                if (att_defaultvalue != null && att_defaultvalue.equals(defaultvalue)) {
                    templatetag = replaceTag(templatetag, "checked", "1", "ATT");
                } else if (attribute.equalsIgnoreCase("checked") && defaultvalue == null) {
                    templatetag = replaceTag(templatetag, "checked", att_defaultvalue, "ATT");
                }

            } else {
                templatetag = replaceTag(templatetag, "defaultvalue", defaultvalue, defaultvalue_parsetype);
            }
            return templatetag;
        } catch (Exception ex) {
            throw new SystemException(thisMethod + " failed! because that\n\tat " + ex.getMessage());
        }
    }

    /**
     * 템플릿 태그를 Replace한다.
     * 
     * @param templatetag HTML 템플릿
     * @param attribute 엘럿먼트 속성
     * @param value Element의 속성값
     * @return
     * @throws SystemException
     */
    public static String replaceTag(String templatetag, String attribute, String value) throws SystemException {
        return replaceTag(templatetag, attribute, value, "REP");
    }

    /**
     * 템플릿 태그 @tag@을 parsetype에 따라 치환한다
     * 
     * @param templatetag HTML Template 코드
     * @param attribute Element의 속성명
     * @param value Element의 속성값
     * @param parsetype parsetype
     * @return
     * @throws SystemException
     */
    public static String replaceTag(String templatetag, String attribute, String value, String parsetype)
                                                                                                         throws SystemException {

        // Each rule acts on @attribute@, ignoring case. REP inserts the value as is, TAG writes
        // name="value", STL hands off to CommUtil.replaceStyleTag, ATT writes the bare attribute
        // name or nothing for 0, and PRM writes a param element. Any other parsetype leaves the
        // template unchanged. parsetype must not be null, nor may value be under REP or ATT.
        if (parsetype.equalsIgnoreCase("REP")) {
            // value가 로케일 리소스 키이면 springMessage 호출로 바꾼다.
            if (value.startsWith(ConfigHolder.LOCALE_RESOURCE_PREFIX)) {
                // A value starting with the locale resource prefix becomes a message lookup: the
                // prefix is removed and the rest is wrapped as #springMessage("key").
                value = "#springMessage(\"" + value.replaceAll(ConfigHolder.LOCALE_RESOURCE_PREFIX, "") + "\")";
            }

            templatetag = TextString.replaceIgnorecase(templatetag, "@" + attribute + "@", value);
        } else if (parsetype.equalsIgnoreCase("TAG")) {
            String tagName = "";
            // defaultvalue maps to the HTML value attribute and tooltip to title. Example: tooltip
            // Save gives title="Save".
            if (attribute.equalsIgnoreCase("defaultvalue")) {
                tagName = "value";
            } else if (attribute.equalsIgnoreCase("tooltip")) {
                tagName = "title";
            } else {
                tagName = attribute;
            }
            templatetag = TextString.replaceIgnorecase(templatetag, "@" + attribute + "@", tagName + "=\"" + value + "\"");
        } else if (parsetype.equalsIgnoreCase("STL")) {
            templatetag = CommUtil.replaceStyleTag(templatetag, attribute, value);
        } else if (parsetype.equalsIgnoreCase("ATT")) {
            // Example: checked with 1 gives checked, and checked with 0 removes @checked@.
            if (value.equalsIgnoreCase("0")) {
                templatetag = TextString.replaceIgnorecase(templatetag, "@" + attribute + "@", "");
            } else {
                templatetag = TextString.replaceIgnorecase(templatetag, "@" + attribute + "@", attribute);
            }
        } else if (parsetype.equalsIgnoreCase("PRM")) {
            // Example: attribute src with value a.swf gives <param name="src" value="a.swf">.
            templatetag = TextString.replaceIgnorecase(templatetag, "@" + attribute + "@", "<param name=\"" + attribute + "\" value=\"" + value + "\">");
        }

        return templatetag;
    }

    /**
     * 데이터셋의 1차원 로우에 대한 생성된 HTML로 반환한다.
     * 
     * @param moMetaControls 컨트롤들의 정보를 가지고 있는 배열
     * @param newDataSet 현재 데이터셋
     * @param dataRowIndex Data row index
     * @return
     * @throws SystemException
     */
    public static String generateCellHtml(MetaControl[] moMetaControls, DataSet newDataSet, int dataRowIndex)
                                                                                                             throws SystemException {
        String thisMethod = thisName + ".generateHtml(MetaControl[],DataSet,int)";

        StringBuffer html = new StringBuffer();

        try {
            for (int j = 0; j < moMetaControls.length; j++) {

                // break_cnt 가 있으면 현재 테이블을 닫고
                // 필요한 만큼의 빈행을 추가한 후 새 테이블을 연다.
                int break_cnt = Integer.parseInt(TextString.fixZero(moMetaControls[j].break_cnt));

                if (break_cnt > 0) {
                    // The fragment assumes the caller has opened a table row and will close the
                    // one left open here.
                    html.append("</tr></table>");
                    for (int cnt = 1; cnt < break_cnt; cnt++) {
                        html.append("<table border=0 cellpadding=0 cellspacing=0><tr><td>&nbsp;</td></tr></table>");
                    }
                    html.append("<table border=0 cellpadding=0 cellspacing=0><tr>");
                }

                // 현재 엘럿먼트를 출력한다.
                html.append("<td>");

                MetaControlView metaControlView = new HtmlControlView(moMetaControls[j], newDataSet, null);
                // Without a DataSet the control renders without a data row.
                if (newDataSet != null) {
                    html.append(metaControlView.getResult(dataRowIndex));
                } else {
                    html.append(metaControlView.getResult());
                }
                html.append("</td>");
            }
        }
        catch (SystemException sysEx) {
            throw new SystemException(thisMethod + " failed! because that\n\tat " + sysEx.getErrDesc());
        } catch (Exception ex) {
            throw new SystemException(thisMethod + " failed! because that\n\tat " + ex.getMessage());
        }
        return html.toString();
    }

    /**
     * HTML Template중 매칭되지 않는 @..@ 태그를 Target에서 제거한다.
     * 
     * @param source 원본 HTML텍스트
     * @return 변경된 HTML
     */
    public static String eraseNoMatchTag(String source) {
        // source must not be null. Removes any leftover placeholder made of letters, digits, - or
        // _ between @ signs. Example: a @x-1@ b gives a  b.
        if (source.length() <= 0) {
            return "";
        }
        return source.replaceAll("@[A-Za-z0-9\\-_]+@", "");
    }

    /**
     * Table 태그의 Metalayoutid 속성을 replace한다.
     * 
     * @param controlHtml
     * @param layoutId
     * @return String
     */
    public static String replaceLayoutId(String controlHtml, String layoutId) {
        // Example: layoutId L1 turns @metalayoutid@ into metalayoutid='L1'.
        return TextString.replaceAll(controlHtml, "@metalayoutid@", "metalayoutid='" + layoutId + "'");
    }

    /**
     * TR 태그의 metarowid 속성을 replace한다.
     * 
     * @param tempHtml
     * @param rowId
     * @return
     */
    public static String replaceRowId(String tempHtml, String rowId) {
        return TextString.replaceAll(tempHtml, "@metarowid@", "metarowid='" + rowId + "'");
    }

    /**
     * TD 태그의 metacellid 속성을 replace한다.
     * 
     * @param controlHtml
     * @param cellId
     * @return String
     */
    public static String replaceCellId(String controlHtml, String cellId) {
        return TextString.replaceAll(controlHtml, "@metacellid@", "metacellid='" + cellId + "'");
    }

    /**
     * level에 따라 tab 을 붙여서 buffer에 추가한다.
     * 
     * @param level
     * @param buf
     */
    private static void indent(int level, StringBuffer buf) {
        for (int i = 0; i < level; i++) {
            buf.append("\t");
        }
    }

    /**
     * HTML코드를 들여쓰기하여 정리한다.
     * 
     * @param generatedHtml
     * @return
     * @throws ParserException
     */
    public static String clean(String generatedHtml) throws ParserException {
        // Parser feedback is QUIET so malformed fragments print no messages. Every top-level node
        // starts at level 0.
        Lexer lexer = new Lexer(new Page(generatedHtml));
        Parser parser = new Parser(lexer, new DefaultParserFeedback(DefaultParserFeedback.QUIET));
        StringBuffer buf = new StringBuffer();

        NodeIterator enumeration = parser.elements();

        while (enumeration.hasMoreNodes()) {
            Node node = enumeration.nextNode();
            append(node, 0, buf);
        }

        return buf.toString();
    }

    /**
     * 노드의 종류에 따라 정리된 HTML을 buffer에 추가한다.
     * TableColumn 하나만 포함하는 TableColumn은 그대로 추가한다.
     * 
     * @param node
     * @param level
     * @param buf
     */
    private static void append(Node node, int level, StringBuffer buf) {

        if (node == null) {
            return;
        }

        // ObjectFindingVisitor also counts the node itself. A count of 1 therefore means a
        // TableColumn with no nested cell, and it is copied as is so the cell content is left
        // unchanged.
        if (node instanceof CompositeTag) {
            // 자기 자신만 TableColumn인 TableColumn은 그대로 추가한다.
            ObjectFindingVisitor finder = new ObjectFindingVisitor(TableColumn.class);

            node.accept(finder);

            if ((node instanceof TableColumn) && (finder.getCount() == 1)) {
                appendNoTag(node, level, buf);
            }
            // 그 외의 CompositeTag 는 자식들을 재귀 처리한다.
            else {
                appendStartTag(node, level, buf);

                NodeList nodelist = node.getChildren();
                if (nodelist != null) {
                    for (int i = 0; i < nodelist.size(); i++) {
                        Node childNode = nodelist.elementAt(i);
                        append(childNode, level + 1, buf);
                    }
                }
                appendEndTag(node, level, buf);
            }
        } else if (node instanceof JspTag) {
            // JSP tags are written unchanged and without indentation.
            appendJspTag(node, level, buf);
        } else if (node instanceof Tag) {
            // A plain tag always starts on its own line.
            buf.append(CommUtil.newLine());
            appendTag(node, level, buf);
        } else if (node instanceof TextNode) {
            // Whitespace-only text is dropped, since indentation and line breaks are regenerated.
            if (!(node.toHtml().trim().equals(""))) {
                appendNoTag(node, level, buf);
            }
        } else if (node instanceof RemarkNode) {
            appendNoTag(node, level, buf);
        } else {
            if (!(node instanceof TextNode)) {
                appendTagClass(node, level, buf);
            }
        }

    }

    /**
     * 필요하면 newLine()을 붙인 후 시작 태그를 buffer에 추가한다.
     * 
     * @param node
     * @param level
     * @param buf
     */
    private static void appendStartTag(Node node, int level, StringBuffer buf) {

        // 앞에 newLine()을 붙인다.

        // 앞에 newLine()이 있는 경우에는 붙이지 않는다.
        if (node.getPreviousSibling() != null) {
            // A newline goes before the start tag except for a first child, or after a text node
            // that is itself a first child or follows another text node.
            if (node.getPreviousSibling() instanceof TextNode) {
                if (node.getPreviousSibling().getPreviousSibling() != null) {
                    if (!(node.getPreviousSibling().getPreviousSibling() instanceof TextNode)) {
                        buf.append(CommUtil.newLine());
                    }
                }
            } else {
                buf.append(CommUtil.newLine());
            }
        }

        appendTag(node, level, buf);
    }

    /**
     * level에 따라 tab을 붙인 후 종료 태그와 newLine()을 buffer에 추가한다.
     * 
     * @param node
     * @param level
     * @param buf
     */
    private static void appendEndTag(Node node, int level, StringBuffer buf) {

        // 이전까지 newLine()이 없으면 붙여준다.
        if (node.getChildren() != null) {
            Node lastNode = node.getChildren().elementAt(node.getChildren().size() - 1);
            if (lastNode instanceof TextNode) {
                if (lastNode.getPreviousSibling() != null) {
                    if (!(lastNode.getPreviousSibling() instanceof TextNode)) {
                        if (lastNode.getPreviousSibling().getText().equals(CommUtil.newLine())) {
                            indent(level, buf);
                        } else {
                            buf.append(CommUtil.newLine());
                            indent(level, buf);
                        }
                    }
                } else if (lastNode.getText().equals(CommUtil.newLine())) {
                    indent(level, buf);
                }
            } else {
                indent(level, buf);
            }
        } else {
            indent(level, buf);
        }

        // The cast holds because this is only reached for CompositeTag nodes from append.
        buf.append(((CompositeTag) node).getEndTag().toHtml());

        // 이후에 newLine()이 없으면 붙여준다.
        if (node.getNextSibling() != null) {
            if (!(node.getNextSibling() instanceof TextNode)) {
                buf.append(CommUtil.newLine());
            }
        } else {
            buf.append(CommUtil.newLine());
        }

    }

    /**
     * level에 따라 tab을 붙인 후 entity를 buffer에 추가한다.
     * 
     * @param node
     * @param level
     * @param buf
     */
    private static void appendTag(Node node, int level, StringBuffer buf) {

        indent(level, buf);

        // Tag names are lowercased and values re-quoted with double quotes. Only entries with both
        // a name and a value are written.
        buf.append("<" + ((Tag) node).getTagName().toLowerCase());

        Vector v = ((Tag) node).getAttributesEx();
        if (v != null) {
            Iterator it = v.iterator();
            while (it.hasNext()) {
                Attribute att = (Attribute) it.next();
                if (att != null) {
                    if ((att.getName() != null) & (att.getValue() != null)) {
                        buf.append(" " + att.getName() + "=\"" + att.getValue() + "\"");
                    }
                }
            }
        }

        // A tag without children is closed as self-closing />.
        if (node.getLastChild() != null) {
            buf.append(">");
        } else {
            buf.append("/>");
        }

        // 다음에 newLine()이 없으면 붙여준다.
        if (node.getChildren() != null) {
            if (node.getChildren().size() == 1) {
                if (!(node.getChildren().elementAt(0) instanceof TextNode)) {
                    buf.append(CommUtil.newLine());
                }
            } else {
                buf.append(CommUtil.newLine());
            }
        } else {
            buf.append(CommUtil.newLine());
        }

    }

    /**
     * JSP 같은 특수한 태그를 append한다.
     * 
     * @param node
     * @param level
     * @param buf
     */
    private static void appendJspTag(Node node, int level, StringBuffer buf) {
        buf.append(node.toHtml());

        buf.append(CommUtil.newLine());
    }

    /**
     * class 같은 특수한 태그를 append한다.
     * 
     * @param node
     * @param level
     * @param buf
     */
    private static void appendTagClass(Node node, int level, StringBuffer buf) {
        indent(level, buf);

        buf.append(node.toHtml());

        buf.append(CommUtil.newLine());
    }

    /**
     * tag 형식을 바꾸지 않고 노드의 HTML을 buffer에 추가한다. Style 태그 안의 내용은
     * 줄마다 level에 따라 tab을 붙인다.
     * 
     * @param node
     * @param level
     * @param buf
     */
    private static void appendNoTag(Node node, int level, StringBuffer buf) {

        // Style Tag 안의 주석문의 편집
        if (node.getParent() instanceof StyleTag) {
            buf.append(node.toHtml().replaceAll(CommUtil.newLine(), (CommUtil.newLine() + repeat("\t", level))));
        } else {
            buf.append(node.toHtml());
        }
        // Text nodes keep their own line breaks; other nodes end with one.
        if (!(node instanceof TextNode)) {
            buf.append(CommUtil.newLine());
        }
    }

    private static String repeat(String str, int count) {
        StringBuffer temp = new StringBuffer();
        for (int i = 0; i < count; i++) {
            temp.append(str);
        }
        return temp.toString();
    }

    /**
     * String 문자열의 Replace Block 이용해서 Session정보를 replace한다.
     * 
     * @param templatetag 텍스트 템플릿 텍스트
     * @param newRequestBox RequestBox
     * @return
     */
    public static String replaceSessionValue(String templatetag, RequestBox newRequestBox) {
        String html = templatetag;
        String attribute = "";
        String value = "";

        // Repeats until no $[..] block is left, putting each name's session value in its place
        // after passing it through fixNull.
        while (true) {
            attribute = CommUtil.getBetweenString(html, "$[", "]");

            if (attribute == null) {
                break;
            }

            value = DataUtils.getSessionValue(newRequestBox, attribute);

            html = TextString.replace(html, "$[" + attribute + "]", TextString.fixNull(value));
        }

        return html;
    }

    /**
     * String 문자열의 Replace Block 이용해서 서버 경로 정보를 replace한다.
     * 
     * @param templatetag 텍스트 템플릿 텍스트
     * @return
     * @throws Exception
     */
    public static String replaceServerValue(String templatetag) throws Exception {
        String html = templatetag;
        String attribute = "";
        String value = "";

        while (true) {
            attribute = CommUtil.getBetweenString(html, "&[", "]");

            if (attribute == null) {
                break;
            }
            // image / page 정보
            // 이미지 루트
            if (attribute.equalsIgnoreCase("imgroot")) {
                value = MetaWebPath.getImagePath();
            } else if (attribute.equalsIgnoreCase("pageroot")) {
                value = MetaWebPath.getSkinPath();
            } else if (attribute.equalsIgnoreCase("menuroot")) {
                value = MetaWebPath.getMenuPath();
            } else {
                // Unknown names get an empty value, so the block is still removed and the loop
                // moves on.
                value = "";
            }

            html = TextString.replace(html, "&[" + attribute + "]", TextString.fixNull(value));
        }

        return html;
    }

    /**
     * String 문자열의 Replace Block 이용해서 Request정보를 replace한다.
     * 
     * @param templatetag 텍스트 템플릿 텍스트
     * @param newRequestBox RequestBox
     * @return
     */
    public static String replaceRequestValue(String templatetag, RequestBox newRequestBox) {
        String html = templatetag;
        String attribute = "";
        String value = "";

        // Repeats until no #[..] block is left, putting the request value in place of each block
        // name. encodeText removes every # from the value, so the inserted text cannot form a new
        // block.
        while (true) {
            attribute = CommUtil.getBetweenString(html, "#[", "]");

            if (attribute == null) {
                break;
            }

            value = DataUtils.getRequestBoxValue(newRequestBox, attribute);

            html = TextString.replace(html, "#[" + attribute + "]", encodeText(TextString.fixNull(value)));
        }

        return html;
    }

    /**
     * 템플릿에 들어가는 일반 텍스트를 HTML 문자 참조로 변환한다.
     * 
     * @param text 변환할 텍스트
     * @return 변환된 텍스트
     */
    private static String encodeText(String text) {
        // Besides the HTML special characters, # and $ are also escaped. The inserted text then
        // holds no # or $ that later template processing could read as markup. Example: a<b & 'c'
        // becomes a&lt;b &amp; &#39;c&#39;.
        if (text == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    out.append("&amp;");
                    break;
                case '<':
                    out.append("&lt;");
                    break;
                case '>':
                    out.append("&gt;");
                    break;
                case '"':
                    out.append("&quot;");
                    break;
                case '\'':
                    out.append("&#39;");
                    break;
                case '#':
                    out.append("&#35;");
                    break;
                case '$':
                    out.append("&#36;");
                    break;
                default:
                    out.append(c);
            }
        }
        return out.toString();
    }
}
