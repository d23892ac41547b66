/*
 * Turns page metadata (MetaAttribute arrays, MetaControl, MetaDeclaration, MetaEvent) into JSP
 * text. Templates carry @name@ placeholders that replaceTag fills according to each attribute's
 * parsetype, and the combo builders add scriptlets that write option lists when the page renders.
 * Generated expressions read either a page variable _dl_<id> (dots turned into underscores), whose
 * declaration createSetStatement writes, or the current row _row, which generateListContentHtml
 * assigns to each list control. getDefaultValue, formatDate and formatNumber are the helpers those
 * generated expressions call at render time. No state is shared between calls; each generator
 * works on a local string, several wrap failures in a SystemException labelled with the method,
 * and the option-list builders fall back to a single blank option instead.
 */
package com.telsavo.ubmeta.page.util;

import com.telsavo.framework.ConfigHolder;
import com.telsavo.framework.data.DataList;
import com.telsavo.ubcom.service.SystemException;
import com.telsavo.ubcom.util.TextString;
import com.telsavo.ubmeta.page.content.MetaAttribute;
import com.telsavo.ubmeta.page.content.MetaControl;
import com.telsavo.ubmeta.page.content.MetaDeclaration;
import com.telsavo.ubmeta.page.content.MetaEvent;
import com.telsavo.ubmeta.page.view.MetaControlView;
import com.telsavo.ubmeta.page.view.jsp.JspControlView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class JspUtils {
	/**
	 * Qualified class name that starts every method label placed in a SystemException message.
	 */
	private final static String thisName = "com.telsavo.ubmeta.page.util.JspUtils";
	/**
	 * Prefix on a datafield in createDefaultValue asking for a formatted value, written as
	 * FMT:<format>:<field>.
	 */
	private final static String format_expr = "FMT:";
	/**
	 * Prefix asking for a code name instead of the raw value, written as CODE:<codeId> or
	 * CODE:<codeId>:<field>.
	 */
	private final static String code_expr = "CODE:";

	/**
	 * Fills a fixed multi-select <ub:code-select> template in three stages: per-attribute
	 * substitutions, one combined style attribute, then the blank option and fallback
	 * placeholders. The defaultvalue argument only overrides the metadata's own defaultvalue
	 * attribute; without that attribute no defaultValue is written at all.
	 */
	public static String generateMultiSelectComboHtmlForML(MetaAttribute[] moMetaAttribute, String templatetag, String defaultvalue)
		throws SystemException{
		String thisMethod = thisName + ".generateMultiSelectComboHtmlForML(MetaAttribute[],String,DataSet,String)";
        String generatedHtml = "<ub:code-select id=\"@id@\" codeCategory=\"@codeCategory@\" @defaultValue@ @className@ @style@ @multiple@  @size@ @blankType@ @blankText@ @essential@ @disabled@ multiSelect=\"true\" useFilter=\"@useFilter@\" />";
		String styleText = "";

		try {				
			for(int i=0; i<moMetaAttribute.length; i++){
		        // defaultString turns null fields into "", so an attribute with no parsetype
		        // reaches replaceTag with "", which matches none of its branches and leaves the
		        // template as it was.
		        String attribute = StringUtils.defaultString(moMetaAttribute[i].attribute);
		        String value = StringUtils.defaultString(moMetaAttribute[i].value);
		        String parsetype = StringUtils.defaultString(moMetaAttribute[i].parsetype);
		        if(attribute.equalsIgnoreCase("defaultvalue")){
		        	if(defaultvalue != null){
		        		value = defaultvalue;		        		
		        	}
					generatedHtml = JspUtils.replaceTag(generatedHtml, "defaultValue", "defaultValue=\"" + value + "\"", "REP");
		        }else if(attribute.equalsIgnoreCase("class")){
					generatedHtml = JspUtils.replaceTag(generatedHtml, "className", "className=\"" + value + "\"", "REP");
		        }else if(attribute.equalsIgnoreCase("readonly") && value.equals("1")){
					generatedHtml = JspUtils.replaceTag(generatedHtml, "disabled", "disabled=\"true\"", "REP");
		        }else if(attribute.equalsIgnoreCase("disabled") && value.equals("1")){
					generatedHtml = JspUtils.replaceTag(generatedHtml, "disabled", "disabled=\"true\"", "REP");
		        }else if(attribute.equalsIgnoreCase("datacodeid")){
					// The raw code id fills @codeCategory@, which already sits inside the quotes
					// of codeCategory="...".
					generatedHtml = JspUtils.replaceTag(generatedHtml, "codeCategory", value, "REP");
		        }else if(attribute.equalsIgnoreCase("filterYn")){
		        	// useFilter becomes "true" only for the value "1"; anything else, the empty
		        	// string included, writes "false".
		        	generatedHtml = JspUtils.replaceTag(generatedHtml, "useFilter", String.valueOf("1".equals(value)), "REP");
		        }else if("STL".equals(parsetype)){
					// STL attributes are collected rather than substituted, e.g. width 100px then
					// height 20px give "width:100px; height:20px; ", written once as a single
					// style attribute after the loop.
					styleText += attribute + ":" + value + "; ";
		        }else{
					generatedHtml = JspUtils.replaceTag(generatedHtml, attribute, value, parsetype);
		        }
			}

			if (StringUtils.isNotEmpty(styleText)) {
				generatedHtml = JspUtils.replaceTag(generatedHtml, "style", "style=\"" + styleText + "\"", "REP");
			}

			//처리되지 않은 태그 처리
			if(DataUtils.hasAttribute(moMetaAttribute, "blankoption")){
		        // The blank option maps to blankType: empty or null gives 0, the Korean all-label
		        // or label.common.all gives 1, the Korean not-selected label or
		        // label.common.notselected gives 2, and any other text gives 9 with that text as
		        // blankText. No blankoption attribute at all also gives 0.
		        String blankOption = StringUtils.defaultString(DataUtils.getMetaAttributeValue(moMetaAttribute, "blankoption"));
		        if("".equals(blankOption)){
		        	generatedHtml = JspUtils.replaceTag(generatedHtml, "blankType", "blankType=\"0\"", "REP");
		        }else if("전체".equals(blankOption) || "label.common.all".equals(blankOption)){
		        	generatedHtml = JspUtils.replaceTag(generatedHtml, "blankType", "blankType=\"1\"", "REP");
		        }else if("선택안됨".equals(blankOption) || "label.common.notselected".equals(blankOption)){
		        	generatedHtml = JspUtils.replaceTag(generatedHtml, "blankType", "blankType=\"2\"", "REP");
		        }else{
		        	generatedHtml = JspUtils.replaceTag(generatedHtml, "blankType", "blankType=\"9\"", "REP");
		        	generatedHtml = JspUtils.replaceTag(generatedHtml, "blankText", "blankText=\"" + blankOption + "\"", "REP");
		        }				       
		    }else{
		    	generatedHtml = JspUtils.replaceTag(generatedHtml, "blankType", "blankType=\"0\"", "REP");
		    }
			// These run after every attribute has been applied, so they only give "_" to an @id@
			// or @codeCategory@ placeholder still left in the text.
			generatedHtml = JspUtils.replaceTag(generatedHtml, "id", "_", "REP");
			generatedHtml = JspUtils.replaceTag(generatedHtml, "codeCategory", "_", "REP");
		} catch (SystemException sysEx) {
			// A SystemException keeps its own description in the new message; any other exception
			// adds getMessage(), which can be null for some exception types.
			throw new SystemException(thisMethod + " failed! because that\n\tat " + sysEx.getErrDesc());
		} catch (Exception ex) {
			throw new SystemException(thisMethod + " failed! because that\n\tat " + ex.getMessage());
		}
		return generatedHtml;
	}
    
	/**
	 * Same pipeline as generateComboHtmlForML for a single-select template, with two differences:
	 * a LISTBOX control gets multiple="true" before the attributes are applied, and filterYn has
	 * no branch of its own, so it goes through replaceTag like any other attribute.
	 */
	public static String generateComboHtmlForML(MetaControl metaControl, MetaAttribute[] moMetaAttribute, String templatetag, String defaultvalue)
    throws SystemException{
    	String thisMethod = thisName + ".generateComboHtmlForML(MetaControl,MetaAttribute[],String,DataSet,String)";
        String generatedHtml = "<ub:code-select id=\"@id@\" codeCategory=\"@codeCategory@\" @defaultValue@ @className@ @style@ @multiple@  @size@ @blankType@ @blankText@ @essential@ @disabled@ />";
		String styleText = "";

		try {
			// Comparing from the literal side lets a null typedef simply skip this step;
			// metaControl itself must not be null.
			if("LISTBOX".equals(metaControl.typedef)){
				generatedHtml = JspUtils.replaceTag(generatedHtml, "multiple", "multiple=\"true\"", "REP");
			}
			for(int i=0; i<moMetaAttribute.length; i++){
		        String attribute = StringUtils.defaultString(moMetaAttribute[i].attribute);
		        String value = StringUtils.defaultString(moMetaAttribute[i].value);
		        String parsetype = StringUtils.defaultString(moMetaAttribute[i].parsetype);
		        if(attribute.equalsIgnoreCase("defaultvalue")){
		        	if(defaultvalue != null){
		        		value = defaultvalue;		        		
		        	}
					generatedHtml = JspUtils.replaceTag(generatedHtml, "defaultValue", "defaultValue=\"" + value + "\"", "REP");
		        }else if(attribute.equalsIgnoreCase("class")){
					generatedHtml = JspUtils.replaceTag(generatedHtml, "className", "className=\"" + value + "\"", "REP");
		        }else if(attribute.equalsIgnoreCase("readonly") && value.equals("1")){
					generatedHtml = JspUtils.replaceTag(generatedHtml, "disabled", "disabled=\"true\"", "REP");
		        }else if(attribute.equalsIgnoreCase("disabled") && value.equals("1")){
					generatedHtml = JspUtils.replaceTag(generatedHtml, "disabled", "disabled=\"true\"", "REP");
		        }else if(attribute.equalsIgnoreCase("datacodeid")){
					generatedHtml = JspUtils.replaceTag(generatedHtml, "codeCategory", value, "REP");
		        }else if("STL".equals(parsetype)){
					styleText += attribute + ":" + value + "; ";
		        }else{
					generatedHtml = JspUtils.replaceTag(generatedHtml, attribute, value, parsetype);
		        }
			}

			if (StringUtils.isNotEmpty(styleText)) {
				generatedHtml = JspUtils.replaceTag(generatedHtml, "style", "style=\"" + styleText + "\"", "REP");
			}

			//처리되지 않은 태그 처리
			if(DataUtils.hasAttribute(moMetaAttribute, "blankoption")){
		        // Same blankType mapping as in generateComboHtmlForML: 0 for empty or missing, 1
		        // and 2 for the two known labels, 9 plus blankText for anything else.
		        String blankOption = StringUtils.defaultString(DataUtils.getMetaAttributeValue(moMetaAttribute, "blankoption"));
		        if("".equals(blankOption)){
		        	generatedHtml = JspUtils.replaceTag(generatedHtml, "blankType", "blankType=\"0\"", "REP");
		        }else if("전체".equals(blankOption) || "label.common.all".equals(blankOption)){
		        	generatedHtml = JspUtils.replaceTag(generatedHtml, "blankType", "blankType=\"1\"", "REP");
		        }else if("선택안됨".equals(blankOption) || "label.common.notselected".equals(blankOption)){
		        	generatedHtml = JspUtils.replaceTag(generatedHtml, "blankType", "blankType=\"2\"", "REP");
		        }else{
		        	generatedHtml = JspUtils.replaceTag(generatedHtml, "blankType", "blankType=\"9\"", "REP");
		        	generatedHtml = JspUtils.replaceTag(generatedHtml, "blankText", "blankText=\"" + blankOption + "\"", "REP");
		        }				       
		    }else{
		    	generatedHtml = JspUtils.replaceTag(generatedHtml, "blankType", "blankType=\"0\"", "REP");
		    }
			generatedHtml = JspUtils.replaceTag(generatedHtml, "id", "_", "REP");
			generatedHtml = JspUtils.replaceTag(generatedHtml, "codeCategory", "_", "REP");
		} catch (SystemException sysEx) {
			throw new SystemException(thisMethod + " failed! because that\n\tat " + sysEx.getErrDesc());
		} catch (Exception ex) {
			throw new SystemException(thisMethod + " failed! because that\n\tat " + ex.getMessage());
		}
		return generatedHtml;
    }

    /**
     * 콤보 태그의 속성을 치환하고 옵션 목록 JSP 코드를 datasource 위치에 넣는다.
     */
    public static String generateComboHtml(MetaAttribute[] moMetaAttribute, String templatetag, String defaultvalue)
    throws SystemException{
    	// Unlike the two ML builders, the template comes from the caller and attribute fields are
    	// not null-defaulted, so a MetaAttribute with a null attribute or parsetype fails and is
    	// reported as a SystemException.
    	String thisMethod = thisName + ".generateComboHtml(MetaAttribute[],String,DataSet,String)";
        String generatedHtml = templatetag;
        String innerHtml = "";
        // Value the option list should pre-select: the caller's defaultvalue when given, otherwise
        // the metadata's defaultvalue attribute, otherwise null.
        String att_defaultvalue = null;
        String comboBlankOption = "";
        // Set only when the caller's defaultvalue was applied inside the loop, so the step after
        // the loop does not write it a second time.
        boolean isDefaultvalue = false;
        
		try {
	        for(int i=0; i<moMetaAttribute.length; i++){
	            String attribute = moMetaAttribute[i].attribute;
	            String value = moMetaAttribute[i].value;
	            String parsetype = moMetaAttribute[i].parsetype;
	            if(attribute.equalsIgnoreCase("defaultvalue")){
	            	if(defaultvalue != null){
	            		generatedHtml = JspUtils.replaceTag(generatedHtml, "defaultvalue", "defaultvalue=\"" + defaultvalue + "\"", "REP");
	            		att_defaultvalue = defaultvalue;
	            		isDefaultvalue = true;
	            	}else{
	            		generatedHtml = JspUtils.replaceTag(generatedHtml, "defaultvalue", "defaultvalue=\"" + value + "\"", "REP");
	            		att_defaultvalue = value; 
	            	}
	            }else if (attribute.equalsIgnoreCase("readonly") && value.equals("1")){
					// A readonly value of "1" turns @readonly@ into the bare attribute disabled;
					// other readonly values go through replaceTag.
					generatedHtml = JspUtils.replaceTag(generatedHtml, "readonly", "disabled", "REP");
	            }else{
					generatedHtml = JspUtils.replaceTag(generatedHtml, attribute, value, parsetype);
	            }
			}
	
			// Covers metadata with no defaultvalue attribute: the caller's default is still
			// written into the tag and still drives the selection.
			if(!isDefaultvalue && defaultvalue != null){
        		att_defaultvalue = defaultvalue;		        		
	        	generatedHtml = JspUtils.replaceTag(generatedHtml, "defaultvalue", "defaultvalue=\"" + defaultvalue + "\"", "REP");				
	        }
	
	        if(DataUtils.hasAttribute(moMetaAttribute, "blankoption")){
	            comboBlankOption = DataUtils.getMetaAttributeValue(moMetaAttribute, "blankoption");
	        }else{
	        	comboBlankOption = "";
	        }
	        
	        // The data source is chosen by precedence: datacodeid first, then datastring, then
	        // datatable. A datastring is used only when there is no datatable either: with both, no
	        // option list is written.
	        if(DataUtils.hasAttribute(moMetaAttribute, "datacodeid")){
	        	String value = DataUtils.getMetaAttributeValue(moMetaAttribute, "datacodeid");
	            innerHtml = JspUtils.createComboInnerHtml(value, att_defaultvalue, comboBlankOption);
	            // The code id is also written on the tag through the TAG parsetype, e.g.
	            // datacodeid org.type gives datacid="org.type".
	            generatedHtml = JspUtils.replaceTag(generatedHtml, "datacid", value, "TAG");
	        }else if(DataUtils.hasAttribute(moMetaAttribute, "datastring")){
	            if(!DataUtils.hasAttribute(moMetaAttribute, "datacodeid") && !DataUtils.hasAttribute(moMetaAttribute, "datatable")){            	            	
		            String value = DataUtils.getMetaAttributeValue(moMetaAttribute, "datastring");
		            innerHtml = JspUtils.createComboDataStringHtml(value, att_defaultvalue, comboBlankOption);
				}
			}else if(DataUtils.hasAttribute(moMetaAttribute, "datatable")){
	            String value = DataUtils.getMetaAttributeValue(moMetaAttribute, "datatable");
	            innerHtml = JspUtils.createComboInnerHtml(value, att_defaultvalue, comboBlankOption);
	        }
	        // When no data source attribute matched, innerHtml is still "" and @datasource@ is
	        // simply cleared.
	        generatedHtml = JspUtils.replaceTag(generatedHtml, "datasource", innerHtml);
        } catch (SystemException sysEx) {
			throw new SystemException(thisMethod + " failed! because that\n\tat " + sysEx.getErrDesc());
        } catch (Exception ex) {
			throw new SystemException(thisMethod + " failed! because that\n\tat " + ex.getMessage());
        }
        return generatedHtml;
    }
    
    /**
     * Builds a JSP scriptlet that writes one option per row of the page variable _dl_<dataCodeId>
     * (dots in the id become underscores, as in createSetStatement), with the code and name
     * columns taken from ConstantHolder. A non-empty blank option is written first, with an empty
     * value. If the list variable is null at render time, only the blank option is written.
     */
    public static String createComboInnerHtml(String dataCodeId, String defaultvalue, String comboBlankOption)
    throws SystemException{
    	String innerHtml = "";
		try {
			StringBuffer sbTmpl = new StringBuffer();
			sbTmpl.append(CommUtil.newLine());
			sbTmpl.append("<%").append(CommUtil.newLine());
			// @blankoption@ is filled at generation time, so the page compiles a comparison of a
			// fixed literal; with an empty blank option this branch never prints.
			sbTmpl.append("    if(!\"@blankoption@\".equals(\"\")){").append(CommUtil.newLine());
			sbTmpl.append("        out.println(\"<OPTION VALUE=\\\"\\\">@blankoption@</OPTION>\\r\\n\");").append(CommUtil.newLine());
	        sbTmpl.append("    }").append(CommUtil.newLine());
			sbTmpl.append("    if(_dl_@datacodeid@ != null){").append(CommUtil.newLine());
			sbTmpl.append("        for(int codeIdx=0; codeIdx < _dl_@datacodeid@.getRowCount(); codeIdx++){").append(CommUtil.newLine());
			sbTmpl.append("            String code = _dl_@datacodeid@.getString(codeIdx, ConstantHolder.CODE_COLUMN_CODE);").append(CommUtil.newLine());
			sbTmpl.append("            String name = _dl_@datacodeid@.getString(codeIdx, ConstantHolder.CODE_COLUMN_NAME);").append(CommUtil.newLine());
			            	
	    	// Without a default the options carry no selected marker; with one, each option
	    	// compares its code against an expression chosen from the default's form.
	    	if(defaultvalue!=null){
	    		sbTmpl.append("            String selected = code.equals(");
	    		
	    		// #[field] reads a request parameter, while $[field] and ${user.field} read a
	    		// session value, e.g. ${user.deptCd} gives ViewUtil.getSessionValue("deptCd").
	    		if(defaultvalue.startsWith("#[")){
	    			String datafield = CommUtil.getBetweenString(defaultvalue, "#[", "]");
	    			sbTmpl.append("ViewUtil.getParameter().getValue(\"").append(datafield).append("\")");
				}else if(defaultvalue.startsWith("$[")){
	    			String datafield = CommUtil.getBetweenString(defaultvalue, "$[", "]");
	    			sbTmpl.append("ViewUtil.getSessionValue(\"").append(datafield).append("\")");
				}else if(defaultvalue.startsWith("${user.")){
	    			String datafield = CommUtil.getBetweenString(defaultvalue, "${user.", "}");
	    			sbTmpl.append("ViewUtil.getSessionValue(\"").append(datafield).append("\")");
				}else{
					// Any other default is taken as Java source: the <%= and %> markers are
					// removed, so "<%= curCode %>" gives code.equals(curCode), and a bare value is
					// inserted as it stands.
					defaultvalue = defaultvalue.replaceAll("<%=", "");
					defaultvalue = defaultvalue.replaceAll("%>", "");
					defaultvalue = defaultvalue.trim();
	    			sbTmpl.append(defaultvalue);
				}
				sbTmpl.append(")?\"selected\":\"\";").append(CommUtil.newLine());
		    	
				sbTmpl.append("            out.println(\"<option VALUE=\\\"\"+code+\"\\\" \"+selected+\">\"+name+\"</option>\\r\\n\");").append(CommUtil.newLine());
	        }else{
	        	sbTmpl.append("            out.println(\"<option VALUE=\\\"\"+code+\"\\\">\"+name+\"</option>\\r\\n\");").append(CommUtil.newLine());
	        }
	            
			sbTmpl.append("        }");
			sbTmpl.append("    }");
	        sbTmpl.append("%>").append(CommUtil.newLine());
	
	    	innerHtml = JspUtils.replaceTag(sbTmpl.toString(), "datacodeid", dataCodeId.replaceAll("[.]", "_"));
	    	innerHtml = JspUtils.replaceTag(innerHtml, "blankoption", comboBlankOption);
		}catch (Exception ex) {
			// Any failure, such as a null dataCodeId, yields the fixed blank option instead of an
			// exception, so the combo still renders with one empty entry.
			innerHtml = JspUtils.createComboBlankOption(true);
		}
        return innerHtml;
    }

    /**
     * Builds a scriptlet that writes options from an inline list of rows split by | with code and
     * name split by ^, e.g. "A^Apple|B^Banana" gives A/Apple and B/Banana, while a row with no ^
     * writes nothing. The list is embedded as a Java string literal, and a non-empty blank option
     * comes first as in createComboInnerHtml.
     */
    public static String createComboDataStringHtml(String dataString, String defaultvalue, String comboBlankOption)
    throws SystemException{
    	String innerHtml = "";
		try {				
			// A null default becomes '' so the prefix checks below have a string to test; it
			// matches none of them.
			if(defaultvalue==null) defaultvalue = "''";
			
			StringBuffer sbTmpl = new StringBuffer();
			sbTmpl.append(CommUtil.newLine());
			sbTmpl.append("<%").append(CommUtil.newLine());
			sbTmpl.append("    if(!\"@blankoption@\".equals(\"\")){").append(CommUtil.newLine());
			sbTmpl.append("        out.println(\"<OPTION VALUE=\\\"\\\">@blankoption@</OPTION>\\r\\n\");").append(CommUtil.newLine());
	        sbTmpl.append("    }").append(CommUtil.newLine());
			sbTmpl.append("    String dataString = StringUtils.defaultString(\"").append(dataString).append("\", \"\");").append(CommUtil.newLine());
			sbTmpl.append("    if(!dataString.equals(\"\")){").append(CommUtil.newLine());
			sbTmpl.append("        String[] rowStrings = StringUtils.split(dataString, \"|\");").append(CommUtil.newLine());
			sbTmpl.append("        for(int codeIdx=0; codeIdx<rowStrings.length; codeIdx++){").append(CommUtil.newLine());
			sbTmpl.append("            String rowStr = rowStrings[codeIdx];").append(CommUtil.newLine());
			sbTmpl.append("            if(rowStr.indexOf(\"^\") > -1){").append(CommUtil.newLine());
			sbTmpl.append("                String code = StringUtils.split(rowStr, \"^\")[0];").append(CommUtil.newLine());
			sbTmpl.append("                String name = StringUtils.split(rowStr, \"^\")[1];").append(CommUtil.newLine());
			sbTmpl.append("                String selected = code.equals(");
    		
    		if(defaultvalue.startsWith("#[")){
    			String datafield = CommUtil.getBetweenString(defaultvalue, "#[", "]");
    			sbTmpl.append("ViewUtil.getParameter().getValue(\"").append(datafield).append("\")");
			}else if(defaultvalue.startsWith("$[")){
    			String datafield = CommUtil.getBetweenString(defaultvalue, "$[", "]");
    			sbTmpl.append("ViewUtil.getSessionValue(\"").append(datafield).append("\")");
			}else if(defaultvalue.startsWith("${user.")){
    			String datafield = CommUtil.getBetweenString(defaultvalue, "${user.", "}");
    			sbTmpl.append("ViewUtil.getSessionValue(\"").append(datafield).append("\")");
			}else{
				// Only the three prefixed forms select anything here; any other default, the ''
				// above included, is compared as "", so only a row with an empty code could be
				// marked selected.
				sbTmpl.append("\"\"");
			}
			sbTmpl.append(")?\"selected\":\"\";").append(CommUtil.newLine());
	    	
			sbTmpl.append("                out.println(\"<option VALUE=\\\"\"+code+\"\\\" \"+selected+\">\"+name+\"</option>\\r\\n\");").append(CommUtil.newLine());
			sbTmpl.append("            }").append(CommUtil.newLine());
			sbTmpl.append("        }");
			sbTmpl.append("    }");
	        sbTmpl.append("%>").append(CommUtil.newLine());
	        
	        // @blankoption@ is the only placeholder in this template; the data string was written
	        // into the text directly.
	        innerHtml = JspUtils.replaceTag(sbTmpl.toString(), "blankoption", comboBlankOption);
			
		}catch (Exception ex) {
			innerHtml = JspUtils.createComboBlankOption(true);
		}
        return innerHtml;
    }
    
    /**
     * Returns the JSP expression that prints a field from _row or from the first row of
     * _dl_<datatable>, optionally wrapped by FMT: formatting or a CODE: name lookup. For example,
     * table emp.list with FMT:YMD:hireDt reads hireDt from _dl_emp_list and formats it with
     * ConfigHolder.TIME_FORMAT_YMD.
     */
    public static String createDefaultValue(String datatable, String datafield) {
    	String name = datatable.replaceAll("[.]", "_");
    	
    	if(datafield.startsWith(format_expr)){
    		datafield = datafield.replaceFirst(format_expr,"");
    		// A format holding its own colon gives more than two parts and skips formatting; the
    		// prefix is already stripped, so the fallback below reads a field named by the rest,
    		// e.g. FMT:a:b:c reads field a:b:c.
    		String[] temp = datafield.split(":");
    		if(temp != null && temp.length == 2){
    			String format = temp[0];
    			datafield = temp[1];
    			if(format.equals("YM")){
    				return getDateFormatValue("TIME_FORMAT_YM", name, datafield);
    			}else if(format.equals("YMD") || format.equals("DATE")){
    				return getDateFormatValue("TIME_FORMAT_YMD", name, datafield);
    			}else if(format.equals("YMDH")){
    				return getDateFormatValue("TIME_FORMAT_YMDH", name, datafield);
    			}else if(format.equals("YMDHM")){
    				return getDateFormatValue("TIME_FORMAT_YMDHM", name, datafield);
    			}else if(format.equals("YMDHMS") || format.equals("DATETIME")){
    				return getDateFormatValue("TIME_FORMAT", name, datafield);
    			}else if(!format.equals("")){
    				return getNumberFormatValue(format, name, datafield);
    			}
    		}
    	}else if(datafield.startsWith(code_expr)){
    		datafield = datafield.replaceFirst(code_expr, "");
    		String[] temp = datafield.split(":");
    		if(temp != null){
    			// CODE:GENDER uses GENDER as both code id and field, CODE:GENDER:sexCd looks up
    			// the code name of field sexCd, and three or more parts fall through to the plain
    			// value.
    			if(temp.length == 1){
    				return getCodeDescription(temp[0], name, temp[0]);
    			}else if(temp.length == 2){
    				return getCodeDescription(temp[0], name, temp[1]);            				
    			}
    		}
    	}
    	
    	// _row is the per-row variable of list content; any other table reads row 0 of its
    	// declared list.
    	if(datatable.equals("_row")){
    		return "<%=JspUtils.getDefaultValue(_row.get(\"" + datafield + "\")) %>";
    	}else{
    		return "<%=JspUtils.getDefaultValue(_dl_" + name + ", \"" + datafield + "\") %>";
        }
    }
    
    /**
     * Prints null as an empty string rather than "null".
     */
    public static String getDefaultValue(Object value){
    	if(value == null) return "";
    	return String.valueOf(value);
    }
    
    /**
     * Only row 0 is read; a missing or empty list prints as "" instead of failing.
     */
    public static String getDefaultValue(DataList dataList, String key){
    	if(dataList == null || dataList.getRowCount() == 0) return "";
    	return dataList.getString(0, key);
    }
    
    /**
     * format is the name of a ConfigHolder constant, resolved when the page runs, not a pattern.
     */
    private static String getDateFormatValue(String format, String datatable, String datafield){
    	if(datatable.equals("_row")){
    		return "<%=JspUtils.formatDate(ConfigHolder." + format + ", JspUtils.getDefaultValue(_row.get(\"" + datafield + "\"))) %>";            			
    	}else{
    		return "<%=JspUtils.formatDate(ConfigHolder." + format + ", JspUtils.getDefaultValue(_dl_" + datatable + ", \"" + datafield + "\")) %>";
        }
    }
    
    /**
     * Unlike dates, the number pattern is written into the page as a string literal.
     */
    private static String getNumberFormatValue(String format, String datatable, String datafield){
    	if(datatable.equals("_row")){
    		return "<%=JspUtils.formatNumber(\"" + format + "\", JspUtils.getDefaultValue(_row.get(\"" + datafield + "\"))) %>";            			
    	}else{
    		return "<%=JspUtils.formatNumber(\"" + format + "\", JspUtils.getDefaultValue(_dl_" + datatable + ", \"" + datafield + "\")) %>";
        }
    }
    
    /**
     * Wraps the field read in ViewUtil.getCodeName, e.g. code GENDER on _row field sexCd gives
     * <%=ViewUtil.getCodeName("GENDER", JspUtils.getDefaultValue(_row.get("sexCd"))) %>.
     */
    private static String getCodeDescription(String codeId, String datatable, String datafield){
		StringBuffer sb = new StringBuffer();
		
		sb.append("<%=ViewUtil.getCodeName(\"" + codeId + "\", ");
		if(datatable.equals("_row")){
			sb.append("JspUtils.getDefaultValue(_row.get(\"" + datafield + "\"))");
		}else{
			sb.append("JspUtils.getDefaultValue(_dl_" + datatable + ", \"" + datafield + "\")");
		}
		sb.append(") %>");

    	return sb.toString();
    }
    
    /**
     * createParameterValue and createRequestValue produce the same EL form, ${paramMap.<name>}.
     */
    public static String createParameterValue(String attrid){
    	return "${paramMap." + attrid + "}";
    }
    
    public static String createRequestValue(String metaDefaultValue){
        return "${paramMap." + metaDefaultValue + "}";
    }
    
    public static String createSessionValue(String metaDefaultValue){
        return "${session." + metaDefaultValue + "}";
    }
    
    /**
     * Used for %[field] markers, so such markers always read the current list row _row.
     */
    public static String createDataValue(String metaDefaultValue){
        return "<%=JspUtils.getDefaultValue(_row.get(\"" + metaDefaultValue + "\")) %>";
    }

    /**
     * Writes the declaration of the page variable that option lists and default values read: type
     * CODE fetches "Code.<variable>" and DATA fetches the variable as named, e.g. CODE org.type
     * gives DataList _dl_org_type = ViewUtil.getResult().getDataList("Code.org.type");. Any other
     * type returns null.
     */
    public static String createSetStatement(MetaDeclaration metaDeclaration){
    	String rtnValue = null;
    	String type = metaDeclaration.type;
    	String variable = metaDeclaration.variable;
    	String name = variable.replaceAll("[.]", "_");
    	
    	if(type.equals("CODE")){
    		rtnValue = "DataList _dl_" + name + " = ViewUtil.getResult().getDataList(\"Code." + variable + "\");";
    	}else if(type.equals("DATA")){
    		rtnValue = "DataList _dl_" + name + " = ViewUtil.getResult().getDataList(\"" + variable + "\");";
    	}

    	return rtnValue;
    }
    
    public static String replaceSessionValue(String templatetag){
        String html = templatetag;
        String matchValue = "$[";
        String value = "";

        // Each pass replaces one $[name] with ${session.name}; the loop stops once
        // getBetweenString returns null, which holds because the replacement text contains no $[.
        while(true){
            String attribute = CommUtil.getBetweenString(html, matchValue,  "]");
            if (attribute == null) break;
            
            value = createSessionValue(attribute);
            html = TextString.replace(html, matchValue + attribute + "]", TextString.fixNull(value));            
        }
        return html;
    }
    
    public static String replaceRequestValue(String templatetag){
        String html = templatetag;
        String matchValue = "#[";
        String value = "";

        // Same loop for #[name], which becomes ${paramMap.name}.
        while(true){
            String attribute = CommUtil.getBetweenString(html, matchValue,  "]");
            if (attribute == null) break;
            
            value = createRequestValue(attribute);
            html = TextString.replace(html, matchValue + attribute + "]", TextString.fixNull(value));            
        }
        return html;
    }
    
	/**
	 * Header cells take plain attribute substitution, with no default value or checked handling.
	 */
	public static String generateListHeaderHtml(MetaAttribute[] moMetaAttributes, String templatetag) throws SystemException {	
		String thisMethod = thisName + ".generateListHeaderHtml(MetaAttribute[],String)";
		String html = "";
		try{
			html = generateHtml(moMetaAttributes, templatetag);	
			
		} catch (SystemException sysEx) {
			throw new SystemException(thisMethod + " failed! because that\n\tat " + sysEx.getErrDesc());
		} catch (Exception ex) {
			throw new SystemException(thisMethod + " failed! because that\n\tat " + ex.getMessage());
		}
		return html;
	}    
    
    /**
     * Renders each control of a list row in turn, each preceded by break_cnt line breaks, e.g.
     * break_cnt 2 adds two <br/> first. A break_cnt that parseInt rejects fails the whole call as
     * a SystemException.
     */
    public static String generateListContentHtml(MetaControl[] moMetaControls) throws SystemException{
    	String thisMethod = thisName + ".generateHtml(MetaControl[],DataSet,int)";
        StringBuffer html = new StringBuffer();
		try{
	        for(int j=0; j<moMetaControls.length; j++) {
				int break_cnt = Integer.parseInt(TextString.fixZero(moMetaControls[j].break_cnt));
				for(int cnt = 0; cnt < break_cnt; cnt++){
					html.append("<br/>");
				}
	        	// The control is changed in place so its value expressions read the current row
	        	// _row instead of a declared list; the caller's array keeps this change.
	        	moMetaControls[j].datatable = "_row";
	        	MetaControlView metaControlView = new JspControlView(moMetaControls[j]);
		        // Every match of CommUtil.newLine() is removed from the view's output so each
		        // control joins the row on one line.
		        html.append(metaControlView.getResult().replaceAll(CommUtil.newLine(), ""));
	        }
	        
		} catch (SystemException sysEx) {
			throw new SystemException(thisMethod + " failed! because that\n\tat " + sysEx.getErrDesc());
		} catch (Exception ex) {
			throw new SystemException(thisMethod + " failed! because that\n\tat " + ex.getMessage());
		}
		return html.toString();
    }
    
    public static String replaceDatafield(String templatetag) throws Exception{
        String html = templatetag;
        String matchValue = "%[";
        String value = "";

        while(true){
            String datafield = CommUtil.getBetweenString(html, matchValue,  "]");
            // Each %[field] becomes a read of that field from _row; the loop ends when no marker
            // is left.
            if (datafield == null) break;
            value = createDataValue(datafield);
            html = TextString.replace(html, matchValue + datafield + "]", TextString.fixNull(value));            
        }
        return html;
    }
    
    /**
     * Writes key:"value" with the value inserted verbatim, e.g. ("form", "f1") gives form:"f1".
     */
    public static String createJsonField(String key, String value){
    	StringBuffer sb = new StringBuffer();
    	sb.append(key);
    	sb.append(":");
    	sb.append("\"");
    	sb.append(value);
    	sb.append("\"");
    	return sb.toString();
    }
    
    /**
     * With doubleQuotation false the value is written bare, for a function name or other script
     * expression, e.g. beforeSubmit:checkForm.
     */
    public static String createJsonField(String key, String value, boolean doubleQuotation){
    	StringBuffer sb = new StringBuffer();
    	sb.append(key);
    	sb.append(":");
    	if(doubleQuotation){
        	sb.append("\"");
    	}
    	sb.append(value);
    	if(doubleQuotation){
    		sb.append("\"");
    	}
    	return sb.toString();
    }
			
	/**
	 * Builds one handler:{...} entry of a script object and returns "" when handler is null.
	 * Fields come in the fixed order selector, url, form, beforeSubmit, success, each only when
	 * its value is non-null.
	 */
	public static String createEventScript(MetaEvent metaEvent){
		StringBuffer sb = new StringBuffer();
		
		Spliter spliter = new Spliter();
		
		if(metaEvent.handler != null){
			sb.append(CommUtil.newTab(1));
			sb.append(metaEvent.handler);
			sb.append(":");
			sb.append("{");
			sb.append(CommUtil.newLine());
			if(metaEvent.selector != null){
				sb.append(CommUtil.newTab(2));
				sb.append(createJsonField("selector", metaEvent.selector, true));
				// onPrev is called after each written field except success, and spliter is
				// appended before every later field, so the separator depends on whether an
				// earlier field was written.
				spliter.onPrev();
			}
			if(metaEvent.operationId != null){
				sb.append(spliter);
				sb.append(CommUtil.newLine());
				sb.append(CommUtil.newTab(2));
				
				// The url is /<operationType in lower case>/<operationId>.ub plus ?parameters when
				// given, e.g. SELECT, getList and a=1 give url:"/select/getList.ub?a=1";
				// operationType is read whenever operationId is set.
				sb.append("url:\"");
				sb.append("/");
				sb.append(metaEvent.operationType.toLowerCase());
				sb.append("/");
				sb.append(metaEvent.operationId);
				sb.append(".ub");
				if(metaEvent.parameters != null){
					sb.append("?");
					sb.append(metaEvent.parameters);
				}
				sb.append("\"");
				spliter.onPrev();
			}
			if(metaEvent.form != null){
				sb.append(spliter);
				sb.append(CommUtil.newLine());
				sb.append(CommUtil.newTab(2));
				sb.append(createJsonField("form", metaEvent.form, true));
				spliter.onPrev();
			}
			if(metaEvent.beforeSubmit != null){
				sb.append(spliter);
				sb.append(CommUtil.newLine());
				sb.append(CommUtil.newTab(2));
				// beforeSubmit is written unquoted, so its value is script code rather than a
				// string.
				sb.append(createJsonField("beforeSubmit", metaEvent.beforeSubmit, false));
				spliter.onPrev();
			}
			if(metaEvent.success != null){
				sb.append(spliter);
				sb.append(CommUtil.newLine());
				sb.append(CommUtil.newTab(2));
				sb.append(createJsonField("success", metaEvent.success, true));
			}
	        sb.append(CommUtil.newLine());
			sb.append(CommUtil.newTab(1));
			sb.append("}");
		}
		return sb.toString();
	}    	    
    
    /**
     * Substitutes each attribute into the template; a defaultvalue or checked attribute, when a
     * page default is given, goes to replaceDefaultValueByType with the metadata value as the
     * control's own value. ellipsis is not substituted, and an ellipsis of "1" wraps the result in
     * a div carrying the recorded width.
     */
    public static String generateHtml(MetaAttribute[] moMetaAttribute, String templatetag, String defaultvalue, String  type, String defaultvalue_parsetype)
    throws SystemException{
    	String thisMethod = thisName + ".generateHtml(MetaAttribute[],String,String,String,String)";
        String html = templatetag;
        String att_defaultvalue = null;

        // ellipsis and width are gathered during the loop and used only after it, so their
        // position in the array does not matter.
        String ellipsis = "0";
        String width = "";
        
        boolean isDefaultvalue = false;
		try{
	        for(int i=0; i<moMetaAttribute.length; i++){
	            String attribute = moMetaAttribute[i].attribute;
	            String value = moMetaAttribute[i].value;
	            String parsetype = moMetaAttribute[i].parsetype;
	            if(attribute.equalsIgnoreCase("defaultvalue") || attribute.equalsIgnoreCase("checked")){
	            	if(defaultvalue != null){
	            		html = replaceDefaultValueByType(type, html, defaultvalue, value, parsetype, attribute);
	            		att_defaultvalue = value;
	            		isDefaultvalue = true;
	            	}else{
	            		html = JspUtils.replaceTag(html, attribute, value, parsetype);
	            	}
	            }else if(attribute.equalsIgnoreCase("ellipsis")){
	            	ellipsis = value;
	            }else if(attribute.equalsIgnoreCase("width")){
	            	width = value;
	            	html = JspUtils.replaceTag(html, attribute, value, parsetype);
	            }else{
					html = JspUtils.replaceTag(html, attribute, value, parsetype);
	            }
			}
			// A default with no matching attribute is still applied, but only when its parsetype
			// is known; att_defaultvalue is null here, so CHK and RDO templates are left unchanged
			// by this step.
			if(!isDefaultvalue && defaultvalue != null && defaultvalue_parsetype != null) {
        		html = JspUtils.replaceDefaultValueByType(type, html, defaultvalue, att_defaultvalue, defaultvalue_parsetype, "defaultvalue");
	        }
			if("1".equals(ellipsis)){
				// @ellipsis-align@ stays in the wrapper for replaceEllipsisAlign to fill once the
				// cell's alignment is known.
				String wrapHtml = "<div class=\"ellipsis\" @ellipsis-align@ >@@</div>";
				wrapHtml = CommUtil.replaceStyleTag(wrapHtml, "width", width);
				html = wrapHtml.replace("@@", html);
			}
		} catch (Exception ex) {
			throw new SystemException(thisMethod + " failed! because that\n\tat " + ex.getMessage());				
		}
        return html;
    }
    
	public static String replaceDefaultValueByType(String type, String templatetag, String defaultvalue, String att_defaultvalue, String defaultvalue_parsetype, String attribute) throws SystemException{
		String thisMethod = thisName + ".replaceDefaultValueByType(String,String,String,String,String,String)";
		try{
	    	// For CHK and RDO, the checked state is decided at render time by comparing the
	    	// control's own value with the default expression, after its <%= and %> markers are
	    	// stripped; a control with no value of its own gets neither. Other types just substitute
	    	// the default.
	    	if(type.equalsIgnoreCase("CHK") || type.equalsIgnoreCase("RDO")){
		    	if(attribute.equalsIgnoreCase("defaultvalue") && att_defaultvalue != null){
		    		defaultvalue = defaultvalue.replaceAll("<%=", "");
		    		defaultvalue = defaultvalue.replaceAll("%>", "");
		    		defaultvalue = defaultvalue.trim();
		    		templatetag = JspUtils.replaceTag(templatetag, "defaultvalue", att_defaultvalue, defaultvalue_parsetype);
		    		
		    		// Trace: control value Y with default "<%= curVal %>" writes Y into
		    		// @defaultvalue@ and <%= ("Y".equals(curVal))?"checked":"" %> into @checked@.
		    		String checkedExpression = "<%= (\"" +  att_defaultvalue + "\".equals(" + defaultvalue + "))?\"checked\":\"\" %>";
		    		templatetag = JspUtils.replaceTag(templatetag, "checked", checkedExpression, "REP");
		    	}
		    	
		    	// A literal default equal to the control's value also marks it checked through
		    	// ATT, which writes the bare attribute name.
		    	if(att_defaultvalue != null && att_defaultvalue.equals(defaultvalue)){
		    		templatetag = JspUtils.replaceTag(templatetag, "checked", "1", "ATT");
		    	}else if(attribute.equalsIgnoreCase("checked") && defaultvalue == null){
		    		templatetag = JspUtils.replaceTag(templatetag, "checked", att_defaultvalue, "ATT");
		    	}
			}else{
				// Types other than CHK and RDO ignore attribute and att_defaultvalue and only fill
				// @defaultvalue@.
				templatetag = JspUtils.replaceTag(templatetag, "defaultvalue", defaultvalue, defaultvalue_parsetype);        			
			}
		} catch (Exception ex) {
			throw new SystemException(thisMethod + " failed! because that\n\tat " + ex.getMessage());				
		}
		return templatetag;
	}
	
    /**
     * Shorthand for the REP parsetype.
     */
    public static String replaceTag(String templatetag, String attribute, String value) throws SystemException{
    	return replaceTag(templatetag, attribute, value, "REP");
    }
    
    public static String replaceTag(String templatetag, String attribute, String value, String parsetype) throws SystemException{
        if(parsetype.equalsIgnoreCase("REP")){        	
        	// A value starting with the locale resource prefix becomes a message tag with the
        	// prefix removed, e.g. prefix plus common.save gives <ub:message code="common.save"/>.
        	if(value.startsWith(ConfigHolder.LOCALE_RESOURCE_PREFIX)){
        		value = "<ub:message code=\"" + value.replaceAll(ConfigHolder.LOCALE_RESOURCE_PREFIX, "") + "\"/>";
        	}
        	
            templatetag = TextString.replaceIgnorecase(templatetag, "@" + attribute + "@", value);
        } else if(parsetype.equalsIgnoreCase("TAG")){
        	String tagName = "";
        	if(attribute.equalsIgnoreCase("defaultvalue")){
        		tagName = "value";
        	}else if(attribute.equalsIgnoreCase("tooltip")){
        		tagName = "title";
        	}else{
        		tagName = attribute;
        	}
            // For example, tooltip Help gives title="Help".
            templatetag = TextString.replaceIgnorecase(templatetag, "@" + attribute + "@", tagName + "=\"" + value + "\"");
        } else if(parsetype.equalsIgnoreCase("STL")){
			templatetag = CommUtil.replaceStyleTag(templatetag, attribute, value);
        } else if(parsetype.equalsIgnoreCase("ATT")){
			// Only "0" clears the placeholder; any other value, such as "1", writes the attribute
			// name, e.g. disabled gives disabled.
			if(value.equalsIgnoreCase("0")){
		        templatetag = TextString.replaceIgnorecase(templatetag, "@" + attribute + "@", "");
			}else{
        		templatetag = TextString.replaceIgnorecase(templatetag, "@" + attribute + "@", attribute);
			}
        } else if(parsetype.equalsIgnoreCase("PRM")){
	    	templatetag = TextString.replaceIgnorecase(templatetag, "@" + attribute + "@", "<param name=\"" + attribute+ "\" value=\"" + value + "\">");
        }

        return templatetag;
    }
    
    /**
     * With isblank false the result is "".
     */
    public static String createComboBlankOption(boolean isblank){
        String html = "";
        if(isblank) html = "<option value=''>선택안됨</option>";
        return html;
    }
    
    /**
     * Plain substitution with no default value, type or default parsetype.
     */
    public static String generateHtml(MetaAttribute[] moMetaAttribute, String templatetag) throws SystemException{
    	return generateHtml(moMetaAttribute, templatetag, null, null, null);
    }
    
    /**
     * A String is parsed and printed again with the same pattern, and text SimpleDateFormat cannot
     * parse comes back unchanged. java.sql.Date is formatted directly; anything else,
     * java.util.Date and null included, goes through String.valueOf, so null prints "null".
     */
    public static String formatDate(String formatString, Object value){
    	if(value instanceof String){
			String srcValue = (String)value;
			String rtnValue = srcValue;
			SimpleDateFormat format = new SimpleDateFormat(formatString);
			try {
				Date target = format.parse(srcValue);
				rtnValue = format.format(target);
			} catch (ParseException e) {
			}
			return rtnValue;
    	}else if(value instanceof java.sql.Date){
			SimpleDateFormat format = new SimpleDateFormat(formatString);
			return format.format(value);
    	}else{
    		return String.valueOf(value);
    	}
    }
    
    /**
     * "integer" and "currency" are shorthands for the built-in patterns. Every '9' then becomes
     * '#', so "999,999" acts as "###,###". For example, 1234567 with "#,##0" gives "1,234,567".
     * A String that is not a number is returned as it is.
     */
    public static String formatNumber(String formatString, Object value){
    	if(formatString.equalsIgnoreCase("integer")){
        	formatString ="#,##0";
    	}else if(formatString.equalsIgnoreCase("currency")){
        	formatString ="￦#,##0";
    	}
    	
    	formatString = formatString.replaceAll("9", "#");
    	if(value instanceof String){
			String srcValue = (String)value;
			String rtnValue = srcValue;
			try {
				// Strings go through double, so "12.5" with "#,##0" gives "12" under
				// DecimalFormat's default half-even rounding, and very long digit strings can lose
				// precision.
				Number target = Double.parseDouble(srcValue);
				DecimalFormat formatter = new DecimalFormat(formatString);
				rtnValue = formatter.format(target);
			} catch (NumberFormatException e) {
			}
			return rtnValue;
    	}else if(value instanceof Number){
			DecimalFormat formatter = new DecimalFormat(formatString);
			return formatter.format(value);
    	}else{
    		return String.valueOf(value);
    	}
    }
    
	/**
	 * Exact, case-sensitive match on attribute; the first match wins, and a null array or no match
	 * gives null.
	 */
	public static String getMetaAttributeValue(MetaAttribute[] metaAttributes, String attrid){
		if(metaAttributes != null){
			for(int i=0; i<metaAttributes.length; i++){
				if (metaAttributes[i].attribute.equals(attrid)) {
					return metaAttributes[i].value;
				}
			}
		}
		return null;
	}
	
	/**
	 * Left, center and right become margin rules that push the ellipsis box to that side; any
	 * other align only removes the placeholder, and text without the placeholder comes back as it
	 * was.
	 */
	public static String replaceEllipsisAlign(String cellHtml, String align){
		if(cellHtml.indexOf("@ellipsis-align@") > -1){
			if ("left".equalsIgnoreCase(align)) {
				cellHtml = CommUtil.replaceStyleTag(cellHtml, "margin-right", "auto");
			}else if ("center".equalsIgnoreCase(align)) {
				cellHtml = CommUtil.replaceStyleTag(cellHtml, "margin", "0 auto");
			}else if ("right".equalsIgnoreCase(align)) {
				cellHtml = CommUtil.replaceStyleTag(cellHtml, "margin-left", "auto");
			}
		}
		
		return cellHtml.replaceAll("@ellipsis-align@", "");
	}
}
