/*
 * Fetches the stream for a trailer and reports back to the TrailerModel. The request runs on the
 * io scheduler and its result is handled on the main thread. A stream URL goes to showStream;
 * every other outcome goes to showError.
 */
package com.seltevo.xemphim.newdesign.screen.detail.trailer;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.belretra.viettelottcommons.WindmillConfiguration;
import com.seltevo.xemphim.mvp.base.BaseModel;
import com.seltevo.xemphim.network.ServiceBuilder;
import com.seltevo.xemphim.network.dto.ResponseDTO;
import com.seltevo.xemphim.network.dto.TrailerResponse;
import com.seltevo.xemphim.screen.home.language.LanguageManager;

@SuppressLint("CheckResult")
public class TrailerPresenterImpl extends BaseModel<TrailerModel> implements TrailerPresenter {

    public TrailerPresenterImpl(TrailerModel model) {
        super(model);
    }

    @Override
    public void loadTrailer(String trailerId) {
        // The request sends the trailer id, the device id, the fixed platform string "WEB_ANDROID"
        // and the current language code. The subscription is handed to BaseModel's addDisposable.
        addDisposable(ServiceBuilder.getService().fetchTrailer(trailerId,
                WindmillConfiguration.deviceId, "WEB_ANDROID",
                LanguageManager.getCurrentLanguage().getCode())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<ResponseDTO<TrailerResponse>>() {
                @Override
                public void accept(ResponseDTO<TrailerResponse> result) throws Exception {
                    // A null result or a null stream ends in an error without reading further.
                    if (result.getResult() != null && result.getResult().getStream() != null) {
                        String stream = result.getResult().getStream().getUrlStreaming();
                        String previewUrl = result.getResult().getStream().getPreviewImage();
                        // TextUtils.isEmpty is true for both null and "". For example, a stream
                        // with an empty URL and a valid preview image still ends in showError.
                        if (!TextUtils.isEmpty(stream)) {
                            getPresenter().showStream(stream, previewUrl);
                        } else {
                            getPresenter().showError();
                        }
                    } else {
                        getPresenter().showError();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Network and parsing failures give the same general error as a missing
                    // stream.
                    getPresenter().showError();
                }
            }));
    }

}
