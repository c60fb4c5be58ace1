/*
 * Tests two parts of payment without going through a server: the credit card page's save checks,
 * and the order JSON that PaymentMethodFragmentConfirm.makeParam builds. cardPage stores the
 * allowed brands in the site info before opening the card page. save then fills the fields,
 * presses save and reads the alert, so each check is reached by filling just enough fields to pass
 * the ones before it. order sets the confirm fragment's private fields by name through reflection
 * and calls makeParam by name, so renaming those fields or that method breaks these tests.
 */
package com.belrolio.ui.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belrolio.Session;
import com.belrolio.data.db.ProductHelper;
import com.belrolio.data.eventmessage.PaymentMessage;
import com.belrolio.data.model.ItemDeliveryPlace;
import com.belrolio.data.model.ItemPayment;
import com.belrolio.data.model.ModelCart;
import com.belrolio.data.model.ModelCoupon;
import com.belrolio.data.model.ModelReceipt;
import com.belrolio.ui.cart.OrderDateValue;
import com.belrolio.ui.cart.OrderTimeValue;
import com.belrolio.data.model.ProductDetail;
import com.belrolio.launcher.Host;
import com.belrolio.ui.base.FragmentFactory;
import com.belrolio.ui.common.NoMenuActivity;
import com.belrolio.ui.custom.InputTextWithHeader;
import com.belrolio.utils.SharedPrefUtils;
import com.fast_pick.app.R;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The payment rules: the card page's number, brand, name, expiry and code checks; the order JSON. */
@RunWith(RobolectricTestRunner.class)
public class PaymentRulesTest {
    /**
     * Five brands with their type codes, written in lenient single-quoted form; the brand alert
     * below joins their names with ", ".
     */
    private static final String ALL = "[{type:'1',name:'VISA'},{type:'2',name:'Mastercard'},{type:'4',name:'JCB'},"
            + "{type:'8',name:'American Express'},{type:'16',name:'Diners Club'}]";
    /**
     * One shared Gson; its fromJson reads the single-quoted, unquoted-name JSON used throughout
     * this class.
     */
    private static final Gson GSON = new Gson();

    @Test
    public void cardPageChecksNumberBrandNameExpiryAndCode() {
        Activity page = cardPage(ALL);
        String name = page.getString(R.string.message_card_user_name_required);
        // With every field empty, the number is the first thing checked.
        assertEquals(page.getString(R.string.message_card_number_required), save(page, "", "", ""));
        // A 12-digit number stops at the number check, before any brand check.
        assertEquals(page.getString(R.string.message_card_number_validate), save(page, "411111111111", "", ""));
        // Each brand family the page knows passes the brand check and stops at the empty name.
        for (String n : new String[]{"4111111111111111", "5555555555554444", "2221000000000009", "3530111333300000",
                "213100000000000", "378282246310005", "30569309025904"}) {
            // The number itself is the assertion message, so a failing family is named in the
            // report.
            assertEquals(n, name, save(page, n, "", ""));
        }
        // A 15-digit number starting with 4 fits none of the families and gets the brand alert
        // that lists every stored name.
        assertEquals("VISA, Mastercard, JCB, American Express, Diners Clubのブランドしか使えません。",
                save(page, "411111111111111", "", ""));
        // A holder name in Japanese characters is refused with the same message as an empty one.
        assertEquals(name, save(page, "4111111111111111", "山田", ""));
        assertEquals(page.getString(R.string.message_exp_time_required), save(page, "4111111111111111", "TARO", ""));
        // A month already past is invalid, unlike thisMonth below.
        assertEquals(page.getString(R.string.message_exp_time_invalid), save(page, "4111111111111111", "TARO", "2020/01"));
        // A card expiring this month is still good; the empty code is next.
        String thisMonth = new SimpleDateFormat("yyyy/MM").format(new Date());
        assertEquals(page.getString(R.string.message_code_required), save(page, "4111111111111111", "TARO", thisMonth));
        page.finish();
        // A known brand the site does not take is refused, naming the ones it takes.
        Activity visaOnly = cardPage("[{type:'1',name:'VISA'}]");
        // Only VISA is stored, so a number that passed the brand check above is now refused, and
        // the alert names VISA alone.
        assertEquals("VISAのブランドしか使えません。", save(visaOnly, "3530111333300000", "", ""));
    }

    @Test
    public void orderJsonCarriesTheReceiveTypeCouponAndReceipt() throws Exception {
        Activity host = cardPage(ALL);
        PaymentMethodFragmentConfirm confirm = PaymentMethodFragmentConfirm.newInstance();
        ((FragmentActivity) host).getSupportFragmentManager().beginTransaction().add(confirm, "confirm").commitNow();
        ProductHelper products = new ProductHelper(host);
        products.upgradeDB4(); // as MainActivity.onResume does on a fresh install
        products.upgradeDB5();
        // The row's 7, 42, price "500" and quantity 2 reappear below as shop_id, product_id, unit
        // price and qty; 500 × 2 gives the 1000 total.
        products.insertData(new ProductDetail(0, "バーガー", 1, 1, 7, 42, "", "", "", "", "10", "500", 1, "10", "1", 2, "0", 0));

        // Store pickup, paid in store, a fixed slot, no coupon, no receipt.
        JSONObject o = order(confirm, host, 3, "{receive_type:0}", "", "10:30", 0);
        assertEquals(0, o.get("receive_type"));
        // No coupon is stored on this pass, so no code key is written.
        assertFalse(o.has("code"));
        assertEquals(7, o.getInt("shop_id"));
        assertEquals(3, o.getInt("payment_method"));
        assertEquals(1000.0, o.getDouble("total_price_tax_included"), 0);
        assertEquals("2030-01-02", o.getString("order_date"));
        assertEquals("10:30", o.getString("order_time"));
        assertEquals("", o.getString("receipt_sheet_name"));
        JSONObject line = o.getJSONArray("products").getJSONObject(0);
        assertEquals(42, line.getInt("product_id"));
        assertEquals(2, line.getInt("qty"));
        assertEquals(500, line.getInt("unit_price_tax_included"));
        assertEquals(1000, line.getInt("total_price_tax_included"));

        // Drive-through by card, a coupon, a receipt, and an "in N minutes" slot.
        SharedPrefUtils.setCouponCode(host, "SAVE100");
        o = order(confirm, host, 1, "{receive_type:1,vehicleNumber:'八王子 500 あ 12-34',vehicleType:{idType:2},"
                + "vehicleColor:{idType:3}}", "{code:'SAVE100',discount_target_flag:'1',discountPrice:100}", "", 30);
        assertEquals("1", o.get("receive_type"));
        assertEquals("SAVE100", o.getString("code"));
        // The 1000 total minus the coupon's discountPrice of 100 gives 900.
        assertEquals(900.0, o.getDouble("total_price_tax_included"), 0);
        assertEquals("八王子 500 あ 12-34", o.getString("drive_through_car_no"));
        assertEquals("2", o.getString("drive_through_car_type"));
        assertEquals("3", o.getString("drive_through_car_color"));
        assertEquals("山田商事", o.getString("receipt_sheet_name"));
        assertEquals("お品代", o.getString("receipt_sheet_content"));
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        String soon = hm.format(new Date(System.currentTimeMillis() + 30 * 60000L));
        String later = hm.format(new Date(System.currentTimeMillis() + 29 * 60000L));
        // makeParam computed now plus 30 minutes a moment earlier. If the clock has crossed a
        // minute since then, the test's now plus 29 minutes matches instead.
        assertEquals(true, o.getString("order_time").equals(soon) || o.getString("order_time").equals(later));

        // Delivery by LINE Pay: the address from the first postcode entry, the fee in the total.
        o = order(confirm, host, 2, "{receive_type:2,deliveryZipcode:'1920083',deliveryAddress:'旭町1-1',"
                + "deliveryAddressRoom:'101',deliveryName:'配達 花子',deliveryPhone:'0426000000',deliveryContact:'置き配',"
                + "itemZipcode:{deliveryArea:{delivery_price_tax_included:'300'},postCode:[{pref:'東京都',city:'八王子市',"
                + "town:'旭町'}]}}", "", "12:00", 0);
        assertEquals("2", o.get("receive_type"));
        // The 1000 total plus the area's delivery price of 300 gives 1300.
        assertEquals(1300.0, o.getDouble("total_price_tax_included"), 0);
        String[] kv = {"delivery_zip", "1920083", "delivery_pref", "東京都", "delivery_city", "八王子市", "delivery_town", "旭町",
                "delivery_address1", "旭町1-1", "delivery_address2", "101", "delivery_name", "配達 花子", "delivery_tel",
                "0426000000", "delivery_comment", "置き配", "delivery_receive_type", "1", "delivery_price_tax_included", "300"};
        for (int k = 0; k < kv.length; k += 2) {
            assertEquals(kv[k], kv[k + 1], o.getString(kv[k]));
        }
        // The date's valueServer and the slot are joined with a single space.
        assertEquals("2030-01-02 12:00", o.getString("delivery_expectation_datetime"));
    }

    /** Gives the confirm page the state its initOnCreateView reads (cart table, stored coupon) and asks for the order JSON. */
    private static JSONObject order(PaymentMethodFragmentConfirm confirm, Activity host, int method, String payment,
                                    String coupon, String slot, int afterMinute) {
        // The cart is rebuilt from the product table on each call, so it holds the row inserted by
        // the test.
        ModelCart cart = new ModelCart();
        cart.setData(new ProductHelper(host).getList());
        SharedPrefUtils.setCouponItem(host, coupon);
        // An empty coupon string leaves the cart without a coupon; one is parsed and set only when
        // the stored item is not empty.
        if (!SharedPrefUtils.getCouponItem(host).isEmpty()) {
            cart.setCoupon(GSON.fromJson(SharedPrefUtils.getCouponItem(host), ModelCoupon.class));
        }
        // A receipt name and content are filled only when a coupon is passed, so of the three
        // calls only the second carries the receipt it asserts.
        ModelReceipt receipt = coupon.isEmpty() ? new ModelReceipt("", "") : new ModelReceipt("山田商事", "お品代");
        // The field names must match the confirm fragment's fields exactly; ReflectionHelpers
        // throws when a name is not found.
        ReflectionHelpers.setField(confirm, "cart", cart);
        ReflectionHelpers.setField(confirm, "message", new PaymentMessage(method, null, receipt));
        ReflectionHelpers.setField(confirm, "itemPayment", GSON.fromJson(payment, ItemPayment.class));
        ReflectionHelpers.setField(confirm, "itemDeliveryPlace", new ItemDeliveryPlace(1, "置き配"));
        ReflectionHelpers.setField(confirm, "dateValue", GSON.fromJson("{valueServer:'2030-01-02'}", OrderDateValue.class));
        // afterMinute 0 keeps the fixed slot. A positive value makes the order time now plus that
        // many minutes, as the second call checks.
        ReflectionHelpers.setField(confirm, "timeValue",
                GSON.fromJson("{afterMinute:" + afterMinute + ",valueServer:'" + slot + "'}", OrderTimeValue.class));
        return ReflectionHelpers.callInstanceMethod(confirm, "makeParam");
    }

    /** The card registration page as the payment page opens it, with the site's allowed brands stored. */
    private static Activity cardPage(String cards) {
        Session.device();
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // The site info holds only listCard, the brands the card page accepts.
        SharedPrefUtils.setSiteInfo(app, "{listCard:" + cards + "}");
        return Host.start(new Intent(app, NoMenuActivity.class).putExtra(FragmentFactory.TAG, FragmentFactory.CREDIT_CARD));
    }

    /** Fills the card page, presses save and returns the alert's message (closing it). */
    private static String save(Activity page, String number, String holder, String expiry) {
        ((InputTextWithHeader) page.findViewById(R.id.txt_card)).setText(number);
        ((InputTextWithHeader) page.findViewById(R.id.txt_card_name)).setText(holder);
        ((InputTextWithHeader) page.findViewById(R.id.txt_card_datettime)).setText(expiry);
        ((InputTextWithHeader) page.findViewById(R.id.txt_card_security_code)).setText("");
        // The security code is always set empty, so the furthest any call can get is the
        // code-required message.
        page.findViewById(R.id.btn_sign_up).performClick();
        Host.idle();
        // The latest dialog is the alert raised by this save. Its OK is pressed so that the next
        // call starts with no alert open.
        Dialog d = ShadowDialog.getLatestDialog();
        String text = ((TextView) d.findViewById(R.id.mdialog_message)).getText().toString();
        d.findViewById(R.id.mdialog_ok).performClick();
        Host.idle();
        return text;
    }
}
