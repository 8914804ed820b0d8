/*
 * Shows Menu items as navigation rows, marks the selected ones and reports taps to an optional
 * listener. bindMenu chooses the background, icon visibility, font and text color of each row from
 * the Menu's id, type, selected flag and displayed name. The selection lives in each Menu's own
 * selected flag. selectMenu and selectMenuByCollectionId change those flags and then call
 * notifyDataSetChanged, so every row is rebound. insertMenu and removeMenu edit the backing list
 * in place and send single-item notifications.
 */
package com.seltevo.xemphim.newdesign.screen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.util.FontManager;
import com.seltevo.xemphim.common.view.FontTextView;
import com.seltevo.xemphim.mvp.adapter.BaseListAdapter;
import com.seltevo.xemphim.mvp.adapter.BaseViewHolder;
import com.seltevo.xemphim.network.dto.Menu;

public class MenuAdapter extends BaseListAdapter<Menu, MenuAdapter.ItemHolder> {
    private OnMenuClickListener listener;
    /**
     * Holds the last id that selectMenu applied from a matching row or from the notification case.
     * It is read back when a logout selection is requested while the user is logged in.
     */
    private String selectedId = "";

    public void setListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    public MenuAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.bindMenu(getItem(position), position);
    }

    public class ItemHolder extends BaseViewHolder<Menu> {
        @BindView(R.id.rootView)
        ConstraintLayout rootView;

        @BindView(R.id.ivRectangleMark)
        ImageView ivRectangleMark;

        @BindView(R.id.ivIcon)
        ImageView ivIcon;

        @BindView(R.id.tvMenuTitle)
        FontTextView tvMenuTitle;

        public ItemHolder(View itemView) {
            super(itemView);
        }

        public void bindMenu(Menu menu, int position) {
            // The watch-later row gets the bordered ripple background and every other row gets the
            // plain one. The background is set on every bind, so a recycled holder is reset.
            // getId() must not return null here.
            if (menu.getId().equals("MENU_WATCH_LATER")) {
                rootView.setBackgroundResource(R.drawable.bg_ripple_menu_item_border);
            } else {
                rootView.setBackgroundResource(R.drawable.bg_ripple_menu_item);
            }
            // Only the two named types change visibility. For type 1, or any value not listed,
            // ivIcon and ivRectangleMark keep whatever visibility the recycled view had.
            switch (menu.getType()) {
                case Menu.TYPE_HAVE_ALL_REC_MARK:
                    ivRectangleMark.setVisibility(View.VISIBLE);
                    ivIcon.setVisibility(View.VISIBLE);
                    ivIcon.setBackgroundResource(menu.getIconResId());
                    break;
                case 1:
                    break;
                case Menu.TYPE_NO_ICON:
                    ivIcon.setVisibility(View.GONE);
                    break;
            }
            tvMenuTitle.setText(menu.getName());

            // Selected rows get the semibold font and rootView's selected state. All other rows
            // get the regular font with that state cleared, so both are rewritten on every bind.
            if (menu.isSelected()) {
                tvMenuTitle.setTypeface(FontManager.getInstance().getTypeface(MenuAdapter.this.getContext(), "fonts/SanFranciscoText-Semibold.ttf"));
                rootView.setSelected(true);
            } else {
                tvMenuTitle.setTypeface(FontManager.getInstance().getTypeface(MenuAdapter.this.getContext(), "fonts/SanFranciscoText-Regular.ttf"));
                rootView.setSelected(false);
            }

            // The color is chosen by comparing the displayed title, ignoring case, with the
            // title_postage_package string. That row is therefore recognised by its text rather
            // than by its id.
            String title = tvMenuTitle.getText().toString();
            if (title.equalsIgnoreCase(MenuAdapter.this.getContext().getString(R.string.title_postage_package)))
                tvMenuTitle.setTextColor(ContextCompat.getColor(MenuAdapter.this.getContext(), R.color.menu_package_text_color));
            else  tvMenuTitle.setTextColor(ContextCompat.getColor(MenuAdapter.this.getContext(), R.color.menu_text_color));

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMenuClick(menu, position);
                    }
                }
            });
        }
    }

    /**
     * When logged in, MENU_LOGOUT reapplies selectedId. MENU_NEW_NOTIFICATION clears every flag.
     * Any other id selects the matching rows and clears the rest. When logged out, MENU_LOGOUT is
     * handled like any other id. Example: with items A, B and C, selectMenu("B") leaves only B
     * selected and sets selectedId to "B". An id that matches no item clears every flag and leaves
     * selectedId unchanged.
     */
    public void selectMenu(String menuId) {
        if (AppPreferences.isLoggedIn(getContext())) {
            if (menuId.equals("MENU_LOGOUT")) {
                // Logging out keeps the previous selection
                selectMenu(selectedId);
            } else if (menuId.equals("MENU_NEW_NOTIFICATION")) {
                // selectedId is assigned inside the loop. With an empty list it keeps its old
                // value; otherwise it becomes MENU_NEW_NOTIFICATION and no row stays selected.
                for (int i = 0; i < getItemCount(); i++) {
                    selectedId = menuId;
                    getItem(i).setSelected(false);
                }
                notifyDataSetChanged();
            } else {
                // Every row whose id equals menuId is selected, so if two items share an id, both
                // become selected.
                for (int i = 0; i < getItemCount(); i++) {
                    if (getItem(i).getId().equals(menuId)) {
                        selectedId = menuId;
                        getItem(i).setSelected(true);
                    } else {
                        getItem(i).setSelected(false);
                    }
                }
                notifyDataSetChanged();
            }

        } else {
            // This mirrors the logged-in notification case. The single notifyDataSetChanged after
            // both branches refreshes the rows in either case.
            if (menuId.equals("MENU_NEW_NOTIFICATION")) {
                for (int i = 0; i < getItemCount(); i++) {
                        selectedId = menuId;
                        getItem(i).setSelected(false);
                }
            } else {
                for (int i = 0; i < getItemCount(); i++) {
                    if (getItem(i).getId().equals(menuId)) {
                        selectedId = menuId;
                        getItem(i).setSelected(true);
                    } else {
                        getItem(i).setSelected(false);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Matches on the menu collection id instead of the id, and does not touch selectedId. A later
     * logged-in MENU_LOGOUT request therefore restores the last selectMenu choice, not this one.
     * Each item's getMenuCollectionId() must not return null.
     */
    public void selectMenuByCollectionId(Menu menuCollection) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).getMenuCollectionId().equals(menuCollection.getMenuCollectionId())) {
                getItem(i).setSelected(true);
            } else {
                getItem(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns early if any existing item already has the same id, so calling this again with the
     * same menu adds it only once. index must lie between 0 and the current count, as List.add
     * requires.
     */
    public void insertMenu(Menu menu, int index) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).getId().equals(menu.getId())) {
                return;
            }
        }

        getItems().add(index, menu);
        // Only the new row is announced. Rows after index move down, but their click listeners
        // keep the positions captured at their last bind.
        notifyItemInserted(index);
    }

    /**
     * Removes by position without checking ids. index must name an existing row, as List.remove
     * requires.
     */
    public void removeMenu(int index) {
        getItems().remove(index);
        notifyItemRemoved(index);
    }

    /**
     * Gets the tapped Menu and the position captured when its row was bound.
     */
    public interface OnMenuClickListener {
        void onMenuClick(Menu menu, int position);
    }
}
