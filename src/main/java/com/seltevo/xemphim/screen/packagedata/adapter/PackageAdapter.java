/*
 * Binds each Package to an item_package card and lets an optional listener hear when a card's
 * button is pressed. The constructor stores the initial list through setItems. onBindViewHolder
 * fills the holder's four views from the item at that position. It also attaches a fresh click
 * handler that captures that item and its bound position. The listener field is read only when a
 * click happens, so a listener set after binding still receives clicks.
 */
package com.seltevo.xemphim.screen.packagedata.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.mvp.adapter.BaseListAdapter;
import com.seltevo.xemphim.network.dto.Package;

import java.util.List;

/**
 * One card per package: name, description, price per cycle and a button that subscribes, or
 * cancels for a package already registered (status 1). The button reports the package to the
 * listener.
 */
public class PackageAdapter extends BaseListAdapter<Package, PackageAdapter$ItemHolder> {

    public interface OnPackageClickListener {
        void onPackageClick(Package obj, int position);
    }

    /**
     * Stays null until setOnPackageClickListener is called; while it is null, button presses do
     * nothing.
     */
    private OnPackageClickListener listener;

    public PackageAdapter(Context context, List<Package> packages) {
        super(context);
        setItems(packages);
    }

    public void setOnPackageClickListener(OnPackageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public PackageAdapter$ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PackageAdapter$ItemHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_package, parent, false));
    }

    @Override
    public void onBindViewHolder(PackageAdapter$ItemHolder holder, final int position) {
        final Package item = getItem(position);
        holder.tvStatus.setText(item.getName());
        // Falls back to the full description only when the short description is null or empty.
        holder.tvContent.setText(TextUtils.isEmpty(item.getShortDescription()) ? item.getDescription() : item.getShortDescription());
        // With no cycle the fee text is shown alone; otherwise settings_package_price is formatted
        // with the fee and the cycle as its two arguments.
        holder.tvPrice.setText(TextUtils.isEmpty(item.getCycle()) ? item.getFee()
                : getContext().getString(R.string.settings_package_price, item.getFee(), item.getCycle()));
        // Only status 1 gives the cancel label; every other status value gives the subscribe
        // label.
        holder.btnRegister.setText(item.getStatus() == 1 ? R.string.cancel_payment : R.string.title_subcription_new_sub);
        // A new handler is set on every bind, replacing the one left on a recycled holder, so a
        // reused card reports its current item.
        holder.btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPackageClick(item, position);
                }
            }
        });
    }
}
