package com.belrolio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.belrolio.BelroLioApplication;
import com.belrolio.data.db.DatabaseConnection;
import com.belrolio.data.db.ProductHelper;
import com.belrolio.data.model.ProductDetail;
import com.belrolio.network.api.APIList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What logging out, withdrawing and a refused token leave behind: only the push token. */
@RunWith(RobolectricTestRunner.class)
public class ClearLocalDataTest {

    @Test
    public void clearsSessionCartAndMemberButKeepsThePushToken() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new DatabaseConnection(context).createDatabase();
        ProductHelper products = new ProductHelper(context);
        products.upgradeDB4();
        products.upgradeDB5();
        products.insertData(new ProductDetail(0, "Curry", 3, 4, 5, 77, "hot", "a.png", "", "",
                "0.08", "800", 10, "9", "1", 2, "1", 0));
        SharedPrefUtils.setFireBase(context, "fcm-token");
        SharedPrefUtils.setTokenLogin(context, "token");
        SharedPrefUtils.setUSer(context, "{\"id\":1}");
        SharedPrefUtils.setShopCart(context, "{\"id\":1}");
        ((BelroLioApplication) context).initUser();

        CommonUtils.clearLocalData(context);

        assertEquals("fcm-token", SharedPrefUtils.getFireBase(context));
        assertFalse(APIList.isLogin(context));
        assertEquals("", SharedPrefUtils.getShopCart(context));
        assertEquals(0, products.countProduct());
        assertNull(((BelroLioApplication) context).getmUser());
    }
}
