/*
 * Adds tax-included pricing to BaseModel. It keeps rates and prices as strings and quantity as an
 * int, parses them to doubles on demand, multiplies price by quantity for totals, and formats
 * results as whole numbers with comma grouping. Subclasses can reach tax_rate, price_tax_included
 * and qty directly.
 */
package com.belrolio.data.model;

public class BaseModelTax extends BaseModel{

    private String total_price_tax_included;
    private String unit_price_tax_included;
    protected String tax_rate;
    protected String price_tax_included;
    private String del_flag;
    protected int qty;

    /**
     * Seeds the parsed fields with "0" so the getters can parse them on a fresh instance, giving
     * totals of 0.
     */
    public BaseModelTax() {
        tax_rate = "0";
        price_tax_included = "0";
        qty = 0;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getTax_rate() {
        return tax_rate;
    }

    public double getTaxRate() {
        return Double.parseDouble(tax_rate);
    }

    public String getTaxRateString() {

        // Scales the rate to a percent and truncates: "0.1" gives 10.000000000000002, shown as
        // "10".
        return "" + (int) (Double.parseDouble(tax_rate) * 100);
    }

    public double getPriceTaxIncluded() {
        return Double.parseDouble(this.price_tax_included);
    }

    public double getOldPriceTaxIncluded() {
        // unit_price_tax_included must hold numeric text first; the constructor does not seed it,
        // and parseDouble throws on null or non-numeric input.
        return Double.parseDouble(this.unit_price_tax_included);
    }

    public double getPriceWithTax() {
        return getPriceTaxIncluded();
    }

    public double getOldPriceWithTax() {
        return getOldPriceTaxIncluded();
    }

    public String getPriceWithTaxString() {
        // %,d groups digits by the default locale; replacing dots forces a comma, so 1234.9
        // becomes "1,234" even where the locale groups with dots.
        return String.format("%,d", (int) getPriceWithTax()).replace(".", ",");
    }
    public String getOldPriceWithTaxString() {
        return String.format("%,d", (int) getOldPriceWithTax()).replace(".", ",");
    }


    public double getTotalPay() {
        // Example: a price of 1234.5 with qty 3 gives 3703.5.
        return getPriceWithTax() * getQty();
    }

    public double getOldTotalPay() {
        return getOldPriceWithTax() * getQty();
    }

    public String getTotalPayString() {
        // Floors before the cast, so 3703.5 shows as "3,703"; for negatives, floor turns -2.5 into
        // -3 where a plain cast gives -2.
        return String.format("%,d", (int) Math.floor(getTotalPay())).replace(".", ",");
    }


    public String getOldTotalPayString() {
        return String.format("%,d", (int) Math.floor(getOldTotalPay())).replace(".", ",");
    }

    public void setTax_rate(String tax_rate) {
        this.tax_rate = tax_rate;
    }

    public void setPrice_tax_excluded(String price_tax_included) {
        this.price_tax_included = price_tax_included;
    }

    public String getPrice_tax_included() {
        return price_tax_included;
    }

    public String getUnit_price_tax_excluded() {
        return unit_price_tax_included;
    }

    public String getTotal_price_tax_included() {
        return total_price_tax_included;
    }
}
