/*
 * Coordinates the trailer screen. It holds the trailer list, starts a stream load through
 * TrailerPresenterImpl when a trailer is tapped, and sends the result to the TrailerView. Either
 * playTrailer or an error message follows. The tapped trailer is stored, so the later stream
 * result can be paired with it.
 */
package com.seltevo.xemphim.newdesign.screen.detail.trailer;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.mvp.base.BasePresenter;
import com.seltevo.xemphim.network.dto.Trailer;

import java.util.List;

public class TrailerModelImpl extends BasePresenter<TrailerView, TrailerPresenter> implements TrailerModel {

    private List<Trailer> trailers;
    /**
     * This field is overwritten on every tap. Whatever stream result arrives is shown with the
     * trailer tapped last.
     */
    private Trailer selectedTrailer;

    public TrailerModelImpl() {

    }

    @Override
    public void selectTrailer(Trailer trailer) {
        // The trailer must be stored before the load starts, because showStream reads it when the
        // response arrives.
        selectedTrailer = trailer;
        getModel().loadTrailer(trailer.getId());
    }

    public void setTrailers(List<Trailer> trailers) {
        // Must be called before the fragment's view is created, because the list is read only in
        // onViewCreated.
        this.trailers = trailers;
    }

    @Override
    public void showError() {
        // Both a failed request and a response without a usable stream end here.
        getView().showMessage(R.string.general_error_message);
    }

    @Override
    public List<Trailer> getTrailers() {
        return trailers;
    }

    @Override
    public TrailerView createView() {
        return new TrailerFragment();
    }

    @Override
    public TrailerPresenter createModel() {
        return new TrailerPresenterImpl(this);
    }

    @Override
    public void showStream(String stream, String ads) {
        // The second argument carries the preview image URL from TrailerPresenterImpl and is
        // passed on as previewUrl.
        getView().playTrailer(stream, selectedTrailer, ads);
    }
}
