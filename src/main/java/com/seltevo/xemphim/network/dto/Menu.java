/*
 * Plain model for one menu entry: id, display name, type code, icon resource id, collection id and
 * selection state, all mutable through setters. TYPE_HAVE_ALL_REC_MARK and TYPE_NO_ICON are values
 * for the type field.
 */
package com.seltevo.xemphim.network.dto;

public class Menu {

    public static final int TYPE_HAVE_ALL_REC_MARK = 0;

    public static final int TYPE_NO_ICON = 2;

    private int mIconResId;

    private String mName;

    private String mId;

    private String mMenuCollectionId;

    private int mType;

    private boolean mIsSelected;

    /**
     * Sets the collection id to an empty string, while the five-argument constructor leaves it
     * null, so getMenuCollectionId differs depending on which constructor built the item.
     */
    public Menu() {
        mMenuCollectionId = "";
    }

    /**
     * Icon, type and selection are stored exactly as given; the no-argument path instead leaves
     * the icon id and type at 0 and selection false.
     */
    public Menu(String id, String name, int type, boolean isSelected, int iconResId) {
        mId = id;
        mName = name;
        mType = type;
        mIsSelected = isSelected;
        mIconResId = iconResId;
    }

    public int getIconResId() {
        return mIconResId;
    }

    public String getId() {
        return mId;
    }

    public String getMenuCollectionId() {
        return mMenuCollectionId;
    }

    public String getName() {
        return mName;
    }

    public int getType() {
        return mType;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setIconResId(int iconResId) {
        mIconResId = iconResId;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setMenuCollectionId(String menuCollectionId) {
        mMenuCollectionId = menuCollectionId;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }

    public void setType(int type) {
        mType = type;
    }
}
