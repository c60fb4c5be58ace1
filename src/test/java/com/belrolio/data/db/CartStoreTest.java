/*
 * Runs the cart's local store through one product's life: the store is created and upgraded before
 * each test, then a product, one option and one topping are inserted, read back, given new
 * quantities and deleted. The option and topping are linked to the product by the row id that
 * ProductHelper.insertData returns, not by the product's own id. Every lookup by table product id
 * uses that row.
 */
package com.belrolio.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belrolio.data.model.ModelTopping;
import com.belrolio.data.model.ProductDetail;
import com.belrolio.data.model.ProductDetailOption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The cart's local store as the app uses it: created at start, upgraded on resume, then the helpers. */
@RunWith(RobolectricTestRunner.class)
public class CartStoreTest {
    private ProductHelper products;
    private OptionHelper options;
    private ToppingHelper toppings;

    /**
     * Runs before each test. createDatabase comes first, then upgradeDB4 and upgradeDB5 in that
     * order, and only then are the option and topping helpers opened on the same context.
     */
    @Before
    public void openStore() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new DatabaseConnection(context).createDatabase();
        products = new ProductHelper(context);
        products.upgradeDB4();
        products.upgradeDB5();
        options = new OptionHelper(context);
        toppings = new ToppingHelper(context);
    }

    @Test
    public void productWithOptionAndToppingIsStoredUpdatedAndDeleted() {
        ProductDetail product = new ProductDetail(0, "Curry", 3, 4, 5, 77, "hot", "a.png", "", "",
                "0.08", "800", 10, "9", "1", 2, "1", 0);
        int row = (int) products.insertData(product);
        assertTrue(row > 0);
        assertTrue(options.insertData(new ProductDetailOption(11, 3, row, 5, "Large", "100", "0.08", 10, "5", 1)) >= 0);
        assertTrue(toppings.insertData(new ModelTopping(0, 21, 31, "0.08", "50", row, "Cheese", "Extra")) > 0);

        List<ProductDetail> cart = products.getList();
        assertEquals(1, cart.size());
        // getId keeps the product id 77 given to the constructor, while getTable_product_id is the
        // store's row.
        assertEquals(77, cart.get(0).getId());
        assertEquals(row, cart.get(0).getTable_product_id());
        assertEquals("Large", options.getListByTableProductId(row).get(0).getName());
        assertEquals("Cheese", toppings.getListByTableProductId(row).get(0).getName());
        // The product's 2 becomes 4 after setQty(4), so countProduct follows the row's quantity,
        // not the number of rows.
        assertEquals(2, products.countProduct());

        ProductDetail changed = products.getById(row);
        changed.setQty(4);
        products.updateVolumeProduct(changed);
        ProductDetailOption option = options.getListByTableProductId(row).get(0);
        option.setQty(3);
        options.updateVolumeOption(option);
        assertEquals(4, products.countProduct());
        assertEquals(3, options.countTotalOption());

        // Option and topping are deleted first, by row, and then the product itself.
        options.hardDeleteOption(row, 11);
        toppings.deleteToppingByProduct(row);
        products.hardDelete(row);
        assertTrue(products.getList().isEmpty());
        assertTrue(options.getListByTableProductId(row).isEmpty());
        assertTrue(toppings.getListByTableProductId(row).isEmpty());
    }
}
