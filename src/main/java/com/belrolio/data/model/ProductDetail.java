/*
 * Models one product as received from a JSON API, mapped by Gson through the SerializedName keys,
 * with price, tax, quantity and id held in the inherited BaseModelTax state. As a ParentListItem
 * it feeds an expandable list, where its options become the child rows and start collapsed.
 * Pricing builds upward: topping prices add to the unit price, that sum times quantity gives the
 * product line, and each option's own total is added on top. The same totals are also formatted as
 * grouped whole-number strings for display. Image getters pass stored paths through
 * StringUtils.makeUrlImage before returning them.
 */
package com.belrolio.data.model;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.belrolio.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProductDetail extends BaseModelTax implements ParentListItem{

    @SerializedName("table_product_id")
    private int table_product_id;

    @SerializedName("brand_id")
    private int brand_id;

    @SerializedName("category_id")
    private int category_id;

    @SerializedName("shop_id")
    private int shop_id;

    @SerializedName("contents")
    private String contents;

    @SerializedName("image_url1")
    private String image_url1;

    @SerializedName("image_url2")
    private String image_url2;

    @SerializedName("image_url3")
    private String image_url3;

    @SerializedName("stock_count")
    private String stock_count;

    @SerializedName("stock_status")
    private String stock_status;

    /**
     * Options and toppings start as empty lists, so totals and child rows work when the JSON omits
     * these keys.
     */
    @SerializedName("options")
    private List<ProductDetailOption> options = new ArrayList<>();

    @SerializedName("toppings")
    private List<ModelTopping> toppings = new ArrayList<>();

    @SerializedName("status")
    private String status ;

    @SerializedName("show_discount_coupon")
    private int show_discount_coupon ;

    @SerializedName("name")
    private String name = "";

    @SerializedName("base_stock_count")
    private int base_stock_count = 0;

    @SerializedName("sales_count")
    private int sales_count = 0;

    /**
     * The allergy flags are strings that default to "0". The default stays when the JSON lacks the
     * key, because Gson runs the no-arg constructor, which applies these initializers.
     */
    @SerializedName("allergies_wheat_flag")
    private String allergies_wheat_flag="0";

    @SerializedName("allergies_milk_flag")
    private String allergies_milk_flag="0";

    @SerializedName("allergies_egg_flag")
    private String allergies_egg_flag="0";

    @SerializedName("allergies_peanuts_flag")
    private String allergies_peanuts_flag="0";

    @SerializedName("allergies_soba_flag")
    private String allergies_soba_flag="0";

    @SerializedName("allergies_shrimp_flag")
    private String allergies_shrimp_flag="0";

    @SerializedName("allergies_crab_flag")
    private String allergies_crab_flag="0";

    @SerializedName("delivery_possible_time_type")
    private int deliveryPossibleTime;

    /**
     * Defaults to "1", the same value as NOT_HAVE_TOPPING below.
     */
    @SerializedName("flag_check_topping")
    private String flag_check_topping = "1";

    /**
     * Values for flag_check_topping: "0" marks a product with toppings and "1" one without.
     */
    public static final String HAVE_TOPPING = "0";
    public static final String NOT_HAVE_TOPPING = "1";

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

    @Override
    public List<ProductDetailOption> getChildItemList() {
        // Returns the live options field, so changes to that list show up as child rows. If
        // options was set to null, null is returned.
        return getOptions();
    }

    public ProductDetail() {
        super();

    }

    /**
     * product_id goes into the inherited id. The status argument is stored in stock_status, not in
     * status, so getStatus still reads the separate status field, which stays null here and is
     * reported as "0".
     */
    public ProductDetail(int table_product_id, String name, int brand_id, int category_id, int shop_id, int product_id, String contents, String image_url1, String image_url2, String image_url3, String tax_rate, String price_tax_included, int base_stock_count, String stock_count, String status, int qty, String flag_check_topping, int deliveryPossibleTime) {
        super();
        this.table_product_id = table_product_id;
        this.name = name;
        this.brand_id = brand_id;
        this.category_id = category_id;
        this.id = product_id;
        this.shop_id = shop_id;
        this.contents = contents;
        this.image_url1 = image_url1;
        this.image_url2 = image_url2;
        this.image_url3 = image_url3;
        this.tax_rate = tax_rate;
        this.price_tax_included = price_tax_included;
        this.base_stock_count = base_stock_count;
        this.stock_count = stock_count;
        this.stock_status = status;
        this.qty = qty;
        this.flag_check_topping = flag_check_topping;
        this.deliveryPossibleTime = deliveryPossibleTime;
    }

    /**
     * Adds the tax-included price of each topping whose id is 0 or more and skips ids of -1 or
     * lower. Each price is parsed from its string, so a non-numeric price throws
     * NumberFormatException and a null one throws NullPointerException. Example: "100" (id 3),
     * "50" (id 4) and "80" (id -1) give 150.
     */
    public double getTotalToppingPrice() {
        double totalPrice = 0;
        for (ModelTopping topping : toppings) {
            if (topping.getToppingId() > -1) {
                totalPrice += Double.parseDouble(topping.getPriceTaxIncluded());
            }
        }
        return totalPrice;
    }

    /**
     * Unit price with tax plus all counted topping prices, times quantity. With a price of 500,
     * toppings of 150 and qty 2 this is (500 + 150) * 2 = 1300.
     */
    public double getTotalPayWithTopping() {
        return (getPriceWithTax() + getTotalToppingPrice()) * getQty();
    }

    /**
     * The int cast drops any fraction before formatting. "%,d" groups digits with the default
     * locale's separator, and any '.' then becomes ',', so 1300.9 prints as 1,300 whether the
     * locale groups with ',' or '.'.
     */
    public String getTotalPayWithToppingString() {
        return String.format("%,d", (int)getTotalPayWithTopping()).replace(".", ",");
    }

    /**
     * Starts from the product-and-toppings total and adds each option's getTotalPay. A null or
     * empty options list leaves that total unchanged, and the 1300 example with one option
     * totalling 200 gives 1500.
     */
    public double getTotalPayProduct() {
        double totalPay = getTotalPayWithTopping();
        if (this.options != null && this.options.size() > 0) {
            for (ProductDetailOption option : this.options) {
                totalPay += option.getTotalPay();
            }
        }
        return totalPay;
    }

    /**
     * Mirrors getTotalPayProduct but starts from the inherited getOldTotalPay instead of
     * getTotalPayWithTopping, so getTotalToppingPrice is not called here. It then adds each
     * option's getOldTotalPay.
     */
    public double getOldTotalPayProduct() {
        double totalPay = getOldTotalPay();
        if (this.options != null && this.options.size() > 0) {
            for (ProductDetailOption option : this.options) {
                totalPay += option.getOldTotalPay();
            }
        }
        return totalPay;
    }

    public String getTotalPayProductString() {
        return String.format("%,d", (int)getTotalPayProduct()).replace(".", ",");
    }

    public String getOldTotalPayProductString() {
        return String.format("%,d", (int)getOldTotalPayProduct()).replace(".", ",");
    }

    public void setOptions(List<ProductDetailOption> options) {
        this.options = options;
    }

    public List<ProductDetailOption> getOptions() {
        return options;
    }

    public String getName() {
        return name;
    }
    public int getBrand_id() {
        return brand_id;
    }
    public int getCategory_id() {
        return category_id;
    }

    /**
     * Contents pass through StringUtils.FormatNull on each read, while the raw field keeps
     * whatever was set.
     */
    public String getContents() {
        return StringUtils.FormatNull(contents);
    }

    /**
     * Returns the first of the three image URLs that is non-empty after makeUrlImage, checked in
     * the order 1, 2, 3, or an empty string when all three are empty.
     */
    public String getAvaiableImage() {
        String img1 = getImage_url1();
        String img2 = getImage_url2();
        String img3 = getImage_url3();

        if(!img1.isEmpty()) {
            return img1;
        } else if(!img2.isEmpty()) {
            return img2;
        } else if(!img3.isEmpty()) {
            return img3;
        }
        return "";
    }
    public String getImage_url1() {
        return StringUtils.makeUrlImage(image_url1);
    }

    public String getImage_url2() {
        return StringUtils.makeUrlImage(image_url2);
    }

    public String getImage_url3() {
        return StringUtils.makeUrlImage(image_url3);
    }

    public int getBase_stock_count() {
        return base_stock_count;
    }

    public int getShop_id() {
        return shop_id;
    }

    public int getSales_count() {
        return sales_count;
    }

    public String getStock_count() {
        return stock_count;
    }

    public void setImage_url1(String image_url1) {
        this.image_url1 = image_url1;
    }

    public void setImage_url2(String image_url2) {
        this.image_url2 = image_url2;
    }

    public void setImage_url3(String image_url3) {
        this.image_url3 = image_url3;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setBase_stock_count(int base_stock_count) {
        this.base_stock_count = base_stock_count;
    }

    public void setStock_count(String stock_count) {
        this.stock_count = stock_count;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public String getStock_status() {
        return stock_status;
    }

    public int getTable_product_id() {
        return table_product_id;
    }

    public void setTable_product_id(int table_product_id) {
        this.table_product_id = table_product_id;
    }

    /**
     * Returns the list field itself, so edits made by callers change what getTotalToppingPrice
     * sums.
     */
    public List<ModelTopping> getToppingList() {
        return toppings;
    }

    public void setToppingList(List<ModelTopping> tops) {
        this.toppings =  tops;
    }

    public String getFlag_check_topping() {
        return flag_check_topping;
    }

    public void setFlag_check_topping(String flag_check_topping) {
        this.flag_check_topping = flag_check_topping;
    }
    public int getDeliveryPossibleTime() {
        return deliveryPossibleTime;
    }

    /**
     * A missing status is reported as "0" rather than null.
     */
    public String getStatus() {
        if(status == null) {
            return "0";
        }
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAllergies_wheat_flag() {
        return allergies_wheat_flag;
    }

    public String getAllergies_milk_flag() {
        return allergies_milk_flag;
    }

    public String getAllergies_egg_flag() {
        return allergies_egg_flag;
    }

    public String getAllergies_peanuts_flag() {
        return allergies_peanuts_flag;
    }

    public String getAllergies_soba_flag() {
        return allergies_soba_flag;
    }

    public String getAllergies_shrimp_flag() {
        return allergies_shrimp_flag;
    }

    public String getAllergies_crab_flag() {
        return allergies_crab_flag;
    }

    public int getShow_discount_coupon() {
        return show_discount_coupon;
    }

}
