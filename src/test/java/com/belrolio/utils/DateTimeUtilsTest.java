/*
 * Tests the cart's date and time lists from DateTimeUtils. Each shop is parsed with Gson from JSON
 * built around today, so the expected lists hold on any calendar day. day, weekday and weekdaysBut
 * turn offsets from today into server dates and weekday codes through DateTimeUtils.convertDay.
 * servers and slots reduce the result objects to strings the asserts can compare.
 */
package com.belrolio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belrolio.data.model.ModelShop;
import com.belrolio.data.model.ProductDetail;
import com.belrolio.ui.cart.OrderDateValue;
import com.belrolio.ui.cart.OrderTimeValue;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** The cart's order date and time rules: holidays, delivery weekdays, lead times, windows. */
@RunWith(RobolectricTestRunner.class)
public class DateTimeUtilsTest {
    /**
     * Robolectric's application context, passed to every DateTimeUtils call that takes one.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void orderDatesSkipHolidaysAndStartAfterTheLeadDays() {
        // no order times: today is never past its last order time
        String shop = "{\"reservation_period\":\"4\",\"holiday\":[{\"holiday_date\":\"" + day(1) + "T00:00:00.000Z\"}],"
                + "\"holiday_week\":\"" + weekday(3) + "\",\"delivery_week\":\"" + weekdaysBut(4) + "\"}";
        ModelShop model = new Gson().fromJson(shop, ModelShop.class);

        // Trace with reservation_period 4: today is kept, day 1 is dropped as a listed holiday,
        // day 3 is dropped as the weekly holiday, and the list ends with five dates at day 6.
        List<OrderDateValue> dates = DateTimeUtils.createListOrderDate(context, model, false, 0);
        assertEquals(Arrays.asList(day(0), day(2), day(4), day(5), day(6)), servers(dates));
        assertTrue(dates.get(0).isToday());
        // With 2 as the last argument, and also with true as the third argument, the list starts
        // at day 2. It still has five dates, so it runs on to day 7.
        assertEquals(Arrays.asList(day(2), day(4), day(5), day(6), day(7)), servers(DateTimeUtils.createListOrderDate(context, model, false, 2)));
        assertEquals(Arrays.asList(day(2), day(4), day(5), day(6), day(7)), servers(DateTimeUtils.createListOrderDate(context, model, true, 0)));
        // The delivery variant also drops day 4, whose weekday was replaced by 0 in delivery_week,
        // and runs on to day 7 instead.
        assertEquals(Arrays.asList(day(0), day(2), day(5), day(6), day(7)), servers(DateTimeUtils.createListOrderDateDelivery(context, model, false, 0)));
    }

    @Test
    public void aLeadPastMidnightIsNotTodayAndNoDeliveryDayMeansNoDate() throws InterruptedException {
        // a lead of one day in minutes always ends tomorrow, after today's last order time
        ModelShop shop = new Gson().fromJson("{\"reservation_period\":\"2\",\"pm_order_time_to\":\"2359\",\"holiday_week\":\"\",\"delivery_week\":\"1,2,3,4,5,6,7\"}", ModelShop.class);
        // With reservation_period 2 and a lead of 1440, the list is day 1 and day 2, and its first
        // entry is not marked as today.
        List<OrderDateValue> dates = DateTimeUtils.createListOrderDate(context, shop, false, 24 * 60);
        assertEquals(Arrays.asList(day(1), day(2)), servers(dates));
        assertFalse(dates.get(0).isToday());
        assertFalse(DateTimeUtils.createListOrderDateDelivery(context, shop, false, 24 * 60).get(0).isToday());
        ModelShop noDelivery = new Gson().fromJson("{\"reservation_period\":\"2\",\"holiday_week\":\"\",\"delivery_week\":\"\"}", ModelShop.class);
        // run aside, so that a date search that never ends fails here instead of hanging the suite
        List<List<OrderDateValue>> found = new ArrayList<>();
        // If the search never returns, found stays empty and the assert fails after the 10000 ms
        // join. The thread is a daemon, so a search left running does not keep the JVM alive.
        Thread search = new Thread(() -> found.add(DateTimeUtils.createListOrderDateDelivery(context, noDelivery, false, 0)));
        search.setDaemon(true);
        search.start();
        search.join(10000);
        // With an empty delivery_week, the search must return, and return an empty list.
        assertEquals(Collections.singletonList(Collections.emptyList()), found);
    }

    @Test
    public void orderTimesFollowTheWindowsTheLeadAndTheDeliveryTime() {
        // another day: 10-minute slots from the window start plus the lead, to the end
        List<String> plain = slots(DateTimeUtils.createListOrderTimeDelivery(context, 1, false, "1000", "1100", "1700", "1730", null, null, null, null, 0, 0));
        // A lead argument of 1 with windows 1000-1100 and 1700-1730 gives slots from 1010 to 1100
        // and from 1710 to 1730, with nothing between the windows.
        assertEquals(Arrays.asList("1010", "1020", "1030", "1040", "1050", "1100", "1710", "1720", "1730"), plain);
        // A lead of 6 makes the first slot 1020, and a lead of 11 makes it 1030.
        assertEquals("1020", slots(DateTimeUtils.createListOrderTimeDelivery(context, 6, false, "1000", "1100", null, null, null, null, null, null, 0, 0)).get(0));
        assertEquals("1030", slots(DateTimeUtils.createListOrderTimeDelivery(context, 11, false, "1000", "1100", null, null, null, null, null, null, 0, 0)).get(0));
        // The second-to-last argument, 45, moves the first slot from 1010 to 1050.
        assertEquals("1050", slots(DateTimeUtils.createListOrderTimeDelivery(context, 1, false, "1000", "1100", null, null, null, null, null, null, 45, 0)).get(0));
        // delivery: the area's delivery time moves both ends
        List<String> delivery = slots(DateTimeUtils.createListOrderTimeDelivery(context, 1, false, "1000", "1100", null, null, null, null, null, null, 0, 30));
        // A delivery time of 30 moves the first slot from 1010 to 1040 and the last from 1100 to
        // 1130.
        assertEquals("1040", delivery.get(0));
        assertEquals("1130", delivery.get(delivery.size() - 1));
    }

    @Test
    public void leadTimeAndPastSlotsOfTheCart() {
        assertEquals(3, DateTimeUtils.getMaxPossibleTime(products(3, 20, 2)));
        assertEquals(30, DateTimeUtils.getMaxPossibleTime(products(20, 30, 0)));
        assertEquals(0, DateTimeUtils.getMaxPossibleTime(products(0)));

        OrderTimeValue fixed = new OrderTimeValue(0, "10:00", "10:00", "1000");
        OrderTimeValue relative = new OrderTimeValue(10, "", "10分後", "");
        // With a fixed 10:00 slot, yesterday counts as out of date and tomorrow does not. A
        // relative "10 minutes later" slot, whose compare value is empty, is not out of date even
        // today.
        assertTrue(DateTimeUtils.isOutDate(new OrderDateValue(day(-1), day(-1), day(-1)), fixed));
        assertFalse(DateTimeUtils.isOutDate(new OrderDateValue(day(1), day(1), day(1)), fixed));
        assertFalse(DateTimeUtils.isOutDate(new OrderDateValue(day(0), day(0), day(0)), relative));
    }

    /**
     * Builds one ProductDetail per value, passing it as the last constructor argument. Every other
     * field is identical across products.
     */
    private static ArrayList<ProductDetail> products(int... leads) {
        ArrayList<ProductDetail> list = new ArrayList<>();
        for (int lead : leads) list.add(new ProductDetail(0, "p", 1, 1, 1, 1, "", "", "", "", "0.08", "100", 0, "", "1", 1, "1", lead));
        return list;
    }

    private static List<String> servers(List<OrderDateValue> dates) {
        List<String> out = new ArrayList<>();
        for (OrderDateValue date : dates) out.add(date.getValueServer());
        return out;
    }

    private static List<String> slots(List<OrderTimeValue> times) {
        List<String> out = new ArrayList<>();
        for (OrderTimeValue time : times) out.add(time.getValueCompare());
        return out;
    }

    /**
     * Uses the current time in the default zone. Adding days rolls over month and year ends, so
     * day(-1) on the 1st gives the previous month.
     */
    private static Calendar at(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar;
    }

    /**
     * Same yyyy-MM-dd form the asserts compare with getValueServer.
     */
    private static String day(int days) {
        return new SimpleDateFormat("yyyy-MM-dd").format(at(days).getTime());
    }

    private static String weekday(int days) {
        return DateTimeUtils.convertDay(at(days).get(Calendar.DAY_OF_WEEK));
    }

    /**
     * Replaces this day's weekday code with 0 in the full list. If convertDay returns a code not
     * found in the list, the string comes back unchanged.
     */
    private static String weekdaysBut(int days) {
        return "1,2,3,4,5,6,7".replace(weekday(days), "0");
    }
}
