package com.belrolio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.fast_pick.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** The rules order history and detail rest on: the cancel window and the status labels. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {
    private final TimeZone deviceZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(deviceZone);
    }

    /** Cancel is allowed only while the expected time is more than the brand's minutes ahead, whatever the device's zone. */
    @Test
    public void cancelWindowFollowsTheBrandsMinutes() {
        for (String zone : new String[]{"Asia/Tokyo", "America/New_York", "UTC"}) {
            TimeZone.setDefault(TimeZone.getTimeZone(zone));
            assertTrue(zone, DateTimeUtils.isCancelAble(utcIn(35), 30));
            assertFalse(zone, DateTimeUtils.isCancelAble(utcIn(25), 30));
            assertFalse(zone, DateTimeUtils.isCancelAble(utcIn(-5), 0));
            assertTrue(zone, DateTimeUtils.isCancelAble(utcIn(24 * 60), 30));
        }
    }

    /** Each order_status code has its own label and colour; 6 (past the pick-up time, still open and cancellable) is not "handed over". */
    @Test
    public void statusLabelsAndColours() {
        String[] codes = {"1", "2", "3", "4", "6"};
        int[] labels = {R.string.txt_order_status_label_1, R.string.txt_order_status_label_2, R.string.txt_order_status_label_3,
                R.string.txt_order_status_label_4, R.string.txt_order_status_label_6};
        for (int n = 0; n < codes.length; n++) {
            assertEquals(labels[n], CommonUtils.getTextStatus(codes[n]));
            for (int k = 0; k < n; k++) {
                assertNotEquals(CommonUtils.getBackgroundOrderStatusColor(codes[k]), CommonUtils.getBackgroundOrderStatusColor(codes[n]));
            }
        }
        assertEquals(R.string.txt_order_status_label_other, CommonUtils.getTextStatus(null));
        assertEquals(R.string.txt_order_status_label_other, CommonUtils.getTextStatus("5"));
        assertEquals(R.color.order_status_other, CommonUtils.getBackgroundOrderStatusColor(null));
        assertNotEquals(CommonUtils.getTextStatus("3"), CommonUtils.getTextStatus("6"));
    }

    /** The server's form of a time the given minutes from now. */
    private static String utcIn(int minutes) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(System.currentTimeMillis() + minutes * 60000L));
    }
}
