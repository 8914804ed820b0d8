/*
 * Shared behavior for film-detail screens. Playback is gated on network, login, a linked phone
 * number and age rating. After those checks, the stream status decides whether to start a player
 * activity or to offer purchase and subscription dialogs. filmDetail is the state everything
 * reads: onFilmDetailLoaded stores it, and the play path, purchase dialogs and startPlayer all
 * dereference it. Rentals and subscriptions are handed to the presenter through playContent and
 * playUrl. For the PIN check, the fragment registers itself as ControlPoup's dismiss listener.
 */
package com.seltevo.xemphim.screen.filmdetail;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.base.BaseActivity;
import com.seltevo.xemphim.base.BaseFragment;
import com.seltevo.xemphim.base.log.Logger2;
import com.seltevo.xemphim.common.prefs.AppPreferences;
import com.seltevo.xemphim.common.util.AppUtils;
import com.seltevo.xemphim.common.util.AuthFlow;
import com.seltevo.xemphim.common.util.DialogUtils;
import com.seltevo.xemphim.common.util.ImageLoader;
import com.seltevo.xemphim.common.util.NetworkUtils;
import com.seltevo.xemphim.movie.rent.RentMovieDialog;
import com.seltevo.xemphim.network.dto.Content;
import com.seltevo.xemphim.network.dto.DetailPopup;
import com.seltevo.xemphim.network.dto.FilmDetail;
import com.seltevo.xemphim.network.dto.Streams;
import com.seltevo.xemphim.screen.common.ContentPlayerView;
import com.seltevo.xemphim.screen.common.ContentPresenter;
import com.seltevo.xemphim.screen.player.activity.ExoPlayerActivity;
import com.seltevo.xemphim.screen.player.activity.PlayerActivity;
import com.seltevo.xemphim.screen.setting.fragment.control.AgeRestrictionChecker;
import com.seltevo.xemphim.screen.setting.fragment.control.ControlPoup;

public abstract class DetailFragmentBase<P extends ContentPlayerView, A extends BaseActivity>
        extends BaseFragment<P, A>
        implements ContentPresenter<P>, ControlPoup.DismissListener {
    /**
     * Cover image shown on the detail screen, filled by loadCoverImage.
     */
    @BindView(R.id.detail_cover_non_play_iv)
    ImageView mCoverNotLoginIv;

    /**
     * Last loaded film detail. It is null until onFilmDetailLoaded runs, and the play click
     * returns early while it is null.
     */
    protected FilmDetail filmDetail;
    protected String emptyMessage = "";
    /**
     * Selected part index. startPlayer uses it to pick which part's id and name to send.
     */
    protected int partIndex;
    protected DetailPopup detailPopup;
    protected int favoriteAction;

    /**
     * Last report flag given to startPlayer. checkStreamsAndPlay passes it back in, so a later
     * play repeats it.
     */
    boolean reportRequired = false;

    protected void checkStreamsAndPlay() {
        // The stream error code decides the next step: 401 opens login, 200 plays, and any other
        // code (403, for example) opens purchase options with the stream's popup and isValidated
        // set to true.
        int errorCode = filmDetail.getStreams().getErrorCode();
        int ok = 200;
        int notLoggedIn = 401;

        if (errorCode == notLoggedIn) {
            AuthFlow.openLoginScreen(getTypedActivity());
        } else if (errorCode != ok) {
            showPurchaseOptions(filmDetail.getStreams().getDetailPopup(), true, filmDetail.getContent().getType().name(), filmDetail.getContent().getName());
        } else {
            startPlayer(reportRequired);
        }
    }

    /**
     * Chooses a purchase path for a blocked stream. A logged-out user is sent to login only when
     * isValidated is true; otherwise nothing happens. A null popup re-runs onFilmDetailLoaded so
     * its status handling shows the stream message.
     */
    public void showPurchaseOptions(final DetailPopup detailPopup, final boolean isValidated, final String contentType, final String contentName) {
        if (!AppPreferences.isLoggedIn(getActivity())) {
            if (isValidated)
                AuthFlow.openLoginScreen(getActivity());

            return;
        }

        if (detailPopup == null) {
            onFilmDetailLoaded(filmDetail, true);
        } else {
            // For subscriptions, the register dialog appears only when the user has neither fast
            // registration nor SMS confirmation. Either flag skips straight to the subscribe
            // dialog.
            if (detailPopup.isRegisterSub()) {
                final boolean isRegister = AppPreferences.isRegisterFast(getBaseActivity());
                if (!isRegister) {
                    final boolean isShowLoginSms = AppPreferences.isConfirmSms(getBaseActivity());
                    if (!isShowLoginSms) {
                        showRegisterDialog(detailPopup, detailPopup.getPackageId(), contentType, contentName);
                    } else {
                        showSubscribeDialog(detailPopup, contentType, contentName);
                    }
                } else {
                    showSubscribeDialog(detailPopup, contentType, contentName);
                }
            } else if (detailPopup.isBuyPlayList() || detailPopup.isBuyVideo()) {
                // First-time buyers see the rent dialog directly. Earlier buyers first get a
                // confirm alert, whose go-to-rent button opens the same dialog.
                if (!detailPopup.isEverBuyPlaylist()) {
                    // show dialog rent
                    RentMovieDialog rentDialog = RentMovieDialog.newInstance(filmDetail, detailPopup);
                    // Renting one video plays its video detail id as VOD. Renting the full set
                    // plays the content id as PLAYLIST.
                    rentDialog.setPurchaseListeners(new RentMovieDialog.RentListener() {
                        @Override
                        public void onRent(FilmDetail fd) {
                            ContentPlayerView presenter = getPresenter();
                            presenter.playContent(fd.getVideoDetail().getId(), Content.Type.VOD);
                            Logger2.logTaggedWarning("appdev", "buy retail id===" + fd.getVideoDetail().getId());
                        }
                    }, new RentMovieDialog.FullRentListener() {
                        @Override
                        public void onRentFull(FilmDetail filmDetail) {
                            ContentPlayerView presenter = getPresenter();
                            presenter.playContent(filmDetail.getContent().getId(), Content.Type.PLAYLIST);
                        }
                    });
                    rentDialog.show(getFragmentManager(), "RentMovieDialogFragment");
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity(), R.style.MyPoupTheme);
                    builder.setTitle(getString(R.string.rent_movie_2));
                    builder.setMessage(detailPopup.getConfirm());
                    builder.setNegativeButton(getString(R.string.go_to_rent), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            RentMovieDialog rentDialog = RentMovieDialog.newInstance(filmDetail, detailPopup);
                            rentDialog.setPurchaseListeners(new RentMovieDialog.RentListener() {
                                @Override
                                public void onRent(FilmDetail fd) {
                                    ContentPlayerView presenter = getPresenter();
                                    presenter.playContent(fd.getVideoDetail().getId(), Content.Type.VOD);
                                    Logger2.logTaggedWarning("appdev", "buy retail id===" + fd.getVideoDetail().getId());
                                }
                            }, new RentMovieDialog.FullRentListener() {
                                @Override
                                public void onRentFull(FilmDetail filmDetail) {
                                    ContentPlayerView presenter = getPresenter();
                                    presenter.playContent(filmDetail.getContent().getId(), Content.Type.PLAYLIST);
                                }
                            });
                            rentDialog.show(getFragmentManager(), "RentMovieDialogFragment");
                        }
                    });
                    // The cancel button only closes the alert.
                    builder.setPositiveButton(getString(R.string.cancel_payment), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }


        }
    }

    /**
     * A non-blank DRM content id selects PlayerActivity; otherwise ExoPlayerActivity is used. The
     * id, title, cover and report flag are always added as extras.
     */
    protected void startPlayer(boolean isReported) {
        boolean isVod = !AppUtils.isBlank(filmDetail.getContent().getDrmContentId());
        // Stored so that the next play through checkStreamsAndPlay repeats the same report flag.
        reportRequired = isReported;
        Intent intent;
        if (isVod) {
            intent = new Intent(getActivity(), PlayerActivity.class);
        } else {
            intent = new Intent(getActivity(), ExoPlayerActivity.class);
        }

        intent.putExtra("id", filmDetail.getContent().getId());
        intent.putExtra("title", filmDetail.getContent().getName());
        intent.putExtra("cover_image_url", filmDetail.getContent().getCoverImage());
        intent.putExtra("report", isReported);

        // Part extras are added only when parts exist. At index 0, a non-blank video detail id
        // takes priority over the first part. Any other index reads parts directly, so
        // partIndex must be below parts.size(); for example, index 2 of 5 parts sends
        // parts.get(2)'s id and name.
        if (filmDetail.getParts() != null && filmDetail.getParts().size() > 0) {
            int defaultIndex = partIndex;
            if (filmDetail.getVideoDetail() != null && !AppUtils.isBlank(filmDetail.getVideoDetail().getId())
                    && defaultIndex == 0) {
                intent.putExtra("item_id", filmDetail.getVideoDetail().getId());
                intent.putExtra("alias", filmDetail.getVideoDetail().getName());
            } else {
                intent.putExtra("item_id", filmDetail.getParts().get(defaultIndex).getId());
                intent.putExtra("alias", filmDetail.getParts().get(defaultIndex).getName());
            }
        }

        // The fragment must be attached here, because getActivity() is dereferenced without a
        // check.
        getActivity().startActivity(intent);
    }

    protected void loadCoverImage(String coverImageUrl) {
        ImageLoader.loadImage(getActivity(), coverImageUrl, mCoverNotLoginIv, true);
    }

    /**
     * Errors only hide progress; the message itself is not shown.
     */
    @Override
    public void showError(String message) {
        hideProgress();
    }

    @Override
    public void showMessage(String message) {
        hideProgress();
        // Progress is hidden first, so a finishing activity still gets that call but no toast.
        if (getActivity().isFinishing()) return;
        DialogUtils.showShortToast(getActivity(), message);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }

    /**
     * Progress hooks do nothing at this level, so showError and showMessage have no visible
     * progress effect unless a subclass overrides these methods.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void resumePlayback() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick(R.id.ivPlayMovie)
    public void onPlayerCoverClicked() {
        // Reset before any gate, so a click stopped by login leaves play (0) as the pending action.
        favoriteAction = 0;
        // Taps while offline are ignored without feedback.
        if (!NetworkUtils.isConnected(getBaseActivity())) {
            return;
        }
        if (!AppPreferences.isLoggedIn(getActivity())) {
            AuthFlow.openLoginScreen(getActivity());
            return;
        }

        // A logged-in user without a linked phone number is sent to social linking instead of
        // playback.
        if (AppPreferences.isMsisdnEmpty(getActivity())) {
            AuthFlow.openSocialLink(getActivity());
        } else {
            // Missing detail or streams means the data has not loaded, so the tap does nothing.
            if (filmDetail == null || filmDetail.getStreams() == null) return;

            // A restricted rating opens the PIN popup with the stored PIN. Otherwise the stream
            // status decides the next step immediately.
            boolean isRatingRestricted = AgeRestrictionChecker.getInstance().isRatingRestricted(getBaseActivity(), filmDetail.getContent().getContentFilter());
            if (isRatingRestricted) {
                String pinCode = AppPreferences.getControlPinCode(getBaseActivity());

                ControlPoup controlPoup = new ControlPoup(getBaseActivity(), pinCode);
                controlPoup.setDismissListener(this);
                controlPoup.show();
            } else {
                checkStreamsAndPlay();
            }

        }
    }

    /**
     * Shares plain text through a chooser: the first localized string, the quoted name, the second
     * localized string, then the id. For example, name X and id 42 produce "<first> 'X' <second>
     * 42".
     */
    protected void shareFilm(String id, String name) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.i_recommended_you_see)
                + " '" + name + "' "
                + getString(R.string.enjoy_it_on_video_play)
                + " " + id);
        getActivity().startActivity(Intent.createChooser(intent, getString(R.string.title_share)));
    }

    /**
     * Asks the user to register. The register button opens showSubscribeDialog with the same
     * popup, so a subscription takes two confirmations.
     */
    protected void showRegisterDialog(final DetailPopup dmgRegisterPopup, String pakId, final String contentType, final String contentName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity(), R.style.MyPoupTheme);
        // The new-subscription title requires both the new and temporary flags. Either flag alone
        // gets the buy-package title.
        if (dmgRegisterPopup.isNewSub() && dmgRegisterPopup.isTempSub()) {
            builder.setTitle(getString(R.string.title_subcription_new_sub));
        } else {
            builder.setTitle(getString(R.string.buy_package));
        }
        String confirm = dmgRegisterPopup.getConfirm();
        builder.setMessage(confirm);
        builder.setNegativeButton(getString(R.string.register_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showSubscribeDialog(dmgRegisterPopup, contentType, contentName);
            }
        });
        builder.setPositiveButton(getString(R.string.cancel_payment), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    protected void showSubscribeDialog(final DetailPopup dmgSubcribe, final String contentType, final String contentName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity(), R.style.MyPoupTheme);
        // Same title rule as showRegisterDialog.
        if (dmgSubcribe.isNewSub() && dmgSubcribe.isTempSub()) {
            builder.setTitle(getString(R.string.title_subcription_new_sub));
        } else {
            builder.setTitle(getString(R.string.buy_package));
        }
        String confirm = dmgSubcribe.getConfirm();
        builder.setMessage(confirm);
        // A null confirm text skips the text comparison and goes straight to the accept and cancel
        // buttons.
        if (dmgSubcribe.getConfirm() != null) {
            // already subscribed but the charge failed: only an acknowledge button is offered
            if (dmgSubcribe.getConfirm().equals("You are already subscribed , but we couldn’t charged the service. Please, make a re-charge to keep enjoying Nimbus Play")
                    || dmgSubcribe.getConfirm().equals("Ya estás suscrito pero no hemos podido cobrar el servicio. Por favor, haz una recarga para seguir disfrutando de Nimbus Play")) {
                builder.setPositiveButton(getString(R.string.understand_payment), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            } else {
                // Accept passes the popup's package id, content type and name to the presenter's
                // playUrl.
                builder.setNegativeButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ContentPlayerView presenter = getPresenter();
                        presenter.playUrl(dmgSubcribe.getPackageId(), contentType, contentName);
                    }
                });
                builder.setPositiveButton(getString(R.string.cancel_payment), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            }
        } else {
            builder.setNegativeButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ContentPlayerView presenter = getPresenter();
                    presenter.playUrl(dmgSubcribe.getPackageId(), contentType, contentName);
                }
            });
            builder.setPositiveButton(getString(R.string.cancel_payment), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Stores the detail before any check, so later taps see it even when streams are missing. The
     * argument must be non-null, because getStreams is called on it directly.
     */
    public void onFilmDetailLoaded(FilmDetail filmDetail, boolean isValidated) {
        this.filmDetail = filmDetail;

        int errorCode = 200;
        int notLoggedIn = 401;
        Streams streams = filmDetail.getStreams();
        if (streams == null) return;


        // Codes 401 and 403 release the presenter's player. Any other non-200 code shows the
        // stream message in a confirm dialog, but only when isValidated is true. Code 200 does
        // nothing here.
        if (streams.getErrorCode() == notLoggedIn || filmDetail.getStreams().getErrorCode() == 403) {
            ContentPlayerView presenter = getPresenter();
            presenter.release();
        } else if (isValidated && streams.getErrorCode() != errorCode) {
            DialogUtils.showConfirmDialog(getBaseActivity(), "", streams.getMessage()
                    , getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
        }
    }
}
