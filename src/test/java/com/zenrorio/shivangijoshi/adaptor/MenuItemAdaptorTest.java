/*
 * Builds a MenuItemAdaptor over two MenuItemData rows and checks that getView, given no view to
 * recycle, produces a row whose image shows that row's drawable and whose text is its
 * mResourceName.
 */
package com.zenrorio.shivangijoshi.adaptor;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrorio.shivangijoshi.R;
import com.zenrorio.shivangijoshi.model.MenuItemData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MenuItemAdaptorTest {
    @Test
    public void eachRowShowsItsOwnImageAndLabel() {
        Context context = RuntimeEnvironment.getApplication();
        MenuItemData[] rows = {
                new MenuItemData(R.drawable.img_20190507_175050, "Rate Us"),
                new MenuItemData(R.drawable.img_20190507_175119, "Share App")};
        MenuItemAdaptor adaptor = new MenuItemAdaptor(context, rows);
        // The count must equal the array's length.
        assertEquals(2, adaptor.getCount());
        ListView list = new ListView(context);
        for (int i = 0; i < rows.length; i++) {
            // A null convertView forces a fresh row each time, and the ListView serves as the
            // parent for layout.
            View row = adaptor.getView(i, null, list);
            ImageView image = row.findViewById(R.id.imgMenuItemImage);
            int expected = BitmapFactory.decodeResource(context.getResources(), rows[i].mResourceId).getPixel(0, 0);
            // The image is read at once, with no wait, so the adaptor must set the drawable during
            // getView itself.
            assertEquals(expected, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
            assertEquals(rows[i].mResourceName, ((TextView) row.findViewById(R.id.txtMenuItemText)).getText().toString());
        }
    }
}
