/*
 * Plain data holder for one element of the list carried by DictItemResp. It has six independent
 * string fields and a getter and setter for each, with no logic beyond storing values.
 */
package com.evnoro.net.resp;

/**
 * 字典子项目
 */

public class DictItem {
   //key
    private String item_id;
    //显示值
    private String display_value;
    //实际值
    private String fact_value;
    //显示名称
    private String display_name;
    //显示值
    private String displayValue;

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    /**
     * displayValue and display_value are distinct fields with their own accessors. Setting one
     * leaves the other null, so readers get only the one that was filled.
     */
    public String getDisplayValue() {
        return displayValue;
    }

    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }

    //实际值
    private String realValue;

    /**
     * realValue is likewise separate from fact_value; neither getter falls back to the other.
     */
    public String getRealValue() {
        return realValue;
    }

    public void setRealValue(String realValue) {
        this.realValue = realValue;
    }

    public String getDisplay_value() {
        return display_value;
    }

    public void setDisplay_value(String display_value) {
        this.display_value = display_value;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getFact_value() {
        return fact_value;
    }

    public void setFact_value(String fact_value) {
        this.fact_value = fact_value;
    }
}
