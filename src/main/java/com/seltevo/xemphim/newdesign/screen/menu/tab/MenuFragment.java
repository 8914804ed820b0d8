/*
 * Shows the side menu as a vertical list and keeps it in step with events on the default EventBus.
 * onViewCreated builds the MenuAdapter, gives it a click listener that posts the tapped Menu as a
 * TaggedValue with index 2, then asks the presenter to load entries, which come back through
 * showMenus. While its view exists the fragment is registered on the bus, and
 * onLoginLogoutListener uses incoming TaggedValue events to select an entry or to add or remove a
 * trailing logout entry.
 */
package com.seltevo.xemphim.newdesign.screen.menu.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.mvp.base.BaseMvpFragment;
import com.seltevo.xemphim.media.util.TaggedValue;
import com.seltevo.xemphim.network.dto.Menu;
import com.seltevo.xemphim.newdesign.screen.adapter.MenuAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuFragment extends BaseMvpFragment<MenuPresenter> implements MenuView {

    @BindView(R.id.rvMenu)
    RecyclerView rvMenu;
    @BindView(R.id.accountCotainer)
    FrameLayout accountContainer;
    @BindView(R.id.notificationContainer)
    FrameLayout notificationContainer;
    /**
     * Created in setupRecyclerView; showMenus and the event handler both assume it already exists.
     */
    private MenuAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_menu;
    }

    @Override
    public void showMenus(List<Menu> menus) {
        adapter.setItems(menus);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreateView can run again for the same fragment instance, and EventBus throws when one
        // subscriber registers twice, so the check keeps re-creation from failing; onDestroyView
        // undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread because every branch changes the adapter. Only indexes 6, 1004
     * and 1003 are handled, and events with any other index are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginLogoutListener(TaggedValue data) {
        switch (data.getIndex()) {
            case 6:
                // select a menu entry either by its id or by its collection
                if (data.getPayload() instanceof String) {
                    adapter.selectMenu((String) data.getPayload());
                } else if (data.getPayload() instanceof Menu) {
                    adapter.selectMenuByCollectionId((Menu) data.getPayload());
                }
                break;
            case 1004:
                // The entry is removed only when the last one is the logout entry, so a repeated
                // event leaves the list unchanged.
                if (adapter.getItem(adapter.getItemCount() - 1).getId().equals("MENU_LOGOUT")) {
                    adapter.removeMenu(adapter.getItemCount() - 1);
                }
                break;
            // Like case 1004, this reads the item at getItemCount() - 1, so the list must be
            // non-empty.
            case 1003:
                // append the logout entry when it is not already last
                if (!adapter.getItem(adapter.getItemCount() - 1).getId().equals("MENU_LOGOUT")) {
                    Menu logout = new Menu();
                    logout.setName(getString(R.string.title_logout));
                    logout.setId("MENU_LOGOUT");
                    logout.setType(Menu.TYPE_NO_ICON);
                    // Inserting at getItemCount() appends after the current last entry, and the id
                    // check above keeps a repeated event from adding a second logout entry.
                    adapter.insertMenu(logout, adapter.getItemCount());
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the click listener is set on the adapter created here, and loadMenus ends
        // in showMenus, which calls adapter.setItems.
        setupRecyclerView();
        setupClickListener();

        if (getPresenter() != null)
            getPresenter().loadMenus();
    }

    private void setupRecyclerView() {
        adapter = new MenuAdapter(getContext());
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvMenu.setLayoutManager(llm);
        rvMenu.setNestedScrollingEnabled(false);
        rvMenu.setAdapter(adapter);
    }

    private void setupClickListener() {
        adapter.setListener(new MenuAdapter.OnMenuClickListener() {
            @Override
            public void onMenuClick(Menu menu, int position) {
                // The tapped Menu goes out under index 2 for other subscribers; the position
                // argument is not passed on.
                EventBus.getDefault().post(new TaggedValue(2, menu));
            }
        });
    }
}
