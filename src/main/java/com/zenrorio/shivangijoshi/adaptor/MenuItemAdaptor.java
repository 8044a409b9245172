/*
 * Lists MenuItemData entries as rows with an icon and a text label in an ArrayAdapter. The same
 * array is passed to the superclass, which gives the count, and getView reads from that array by
 * position. Each call inflates a new row and ignores convertView, so rows are never recycled.
 */
package com.zenrorio.shivangijoshi.adaptor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrorio.shivangijoshi.R;
import com.zenrorio.shivangijoshi.model.MenuItemData;

public class MenuItemAdaptor extends ArrayAdapter<MenuItemData> {
    private MenuItemData[] mMenuItemList;
    private Context mContext;

    public MenuItemAdaptor(Context context, MenuItemData[] menuItemList) {
        super(context,R.layout.layout_menu_item, menuItemList);
        mContext = context;
        mMenuItemList = menuItemList;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.layout_menu_item, parent,false);

        ImageView imageView = view.findViewById(R.id.imgMenuItemImage);
        TextView textView = view.findViewById(R.id.txtMenuItemText);

        // The position indexes the array directly, and it stays in range because the count comes
        // from the same array.
        MenuItemData menuData = mMenuItemList[position];
        imageView.setImageResource(menuData.mResourceId);
        textView.setText(menuData.mResourceName);
        return view;
    }
}
