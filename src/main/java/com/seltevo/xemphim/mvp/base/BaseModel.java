/*
 * Model base that holds its presenter and the Rx subscriptions it has started, so dispose can
 * cancel them all at once.
 */
package com.seltevo.xemphim.mvp.base;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public abstract class BaseModel<P extends Presenter> implements Model<P> {
    private P presenter;
    private List<Disposable> disposables;

    public BaseModel(P presenter) {
        this.presenter = presenter;
        disposables = new ArrayList<>();
    }

    public P getPresenter() {
        return presenter;
    }

    /**
     * Keeps a subscription for dispose to cancel.
     */
    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void dispose() {
        // Subscriptions that are already disposed are skipped. Clearing the list afterwards lets
        // the model keep adding new ones and makes a repeated dispose a no-op.
        if (disposables != null && !disposables.isEmpty()) {
            for (Disposable disposable : disposables) {
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            disposables.clear();
        }
    }
}
