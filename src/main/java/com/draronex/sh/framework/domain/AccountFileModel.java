/*
 * Plain record of six string properties with matching accessors. It carries no XStream aliases, so
 * under XStream's defaults its element names would follow the field names.
 */
package com.draronex.sh.framework.domain;

public class AccountFileModel {
    private String termNo;
    private String currency;
    private String outgoAccNo;
    private String incomeAccNo;
    private String incomeAccName;
    /**
     * Held as text, so no number format, scale or sign is checked when it is set.
     */
    private String amount;

    public String getTermNo() {
        return termNo;
    }

    public void setTermNo(String termNo) {
        this.termNo = termNo;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getOutgoAccNo() {
        return outgoAccNo;
    }

    public void setOutgoAccNo(String outgoAccNo) {
        this.outgoAccNo = outgoAccNo;
    }

    public String getIncomeAccNo() {
        return incomeAccNo;
    }

    public void setIncomeAccNo(String incomeAccNo) {
        this.incomeAccNo = incomeAccNo;
    }

    public String getIncomeAccName() {
        return incomeAccName;
    }

    public void setIncomeAccName(String incomeAccName) {
        this.incomeAccName = incomeAccName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
