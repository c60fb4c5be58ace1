/*
 * Receipt sheet name and content pair, set through its single constructor.
 */
package com.belrolio.data.model;

public class ModelReceipt {
    /**
     * The constructor always replaces these empty-string initializers with its arguments,
     * including null if null is passed.
     */
    private String receipt_sheet_name = "";
    private String receipt_sheet_content = "";

    public ModelReceipt(String receipt_sheet_name, String receipt_sheet_content) {
        this.receipt_sheet_name = receipt_sheet_name;
        this.receipt_sheet_content = receipt_sheet_content;
    }

    public String getReceipt_sheet_name() {
        return receipt_sheet_name;
    }

    public String getReceipt_sheet_content() {
        return receipt_sheet_content;
    }
}
