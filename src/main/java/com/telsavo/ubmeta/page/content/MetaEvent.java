/*
 * Public fields for one control event that JspUtils.createEventScript reads; it leaves unset
 * fields out of the script.
 */
package com.telsavo.ubmeta.page.content;

/**
 * 컨트롤 이벤트의 처리 정보.
 * 
 */
public class MetaEvent {

    public String handler;

    public String selector;

    public String operationId;

    public String operationType;

    public String parameters;

    public String form;

    public String beforeSubmit;

    public String success;
}
