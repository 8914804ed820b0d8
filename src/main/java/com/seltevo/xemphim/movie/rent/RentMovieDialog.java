/*
 * Bottom sheet offering to rent or buy a single video or the whole playlist of a film. newInstance
 * stores the film and popup data in fields. onViewCreated then finds the views and sets their
 * visibility and labels, attaches click handlers, and fills title, poster, year, prices, country
 * and used time. A button tap hands the film to the listener given to setPurchaseListeners and
 * closes the sheet.
 */
package com.seltevo.xemphim.movie.rent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.seltevo.xemphim.R;
import com.seltevo.xemphim.common.util.AppUtils;
import com.seltevo.xemphim.common.view.FontTextView;
import com.seltevo.xemphim.network.dto.Content;
import com.seltevo.xemphim.network.dto.DetailPopup;
import com.seltevo.xemphim.network.dto.FilmDetail;
import com.seltevo.xemphim.media.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class RentMovieDialog extends BottomSheetDialogFragment {
    /**
     * Set only by newInstance; findViews reads both without null checks, so they must be non-null
     * when the view is created.
     */
    private FilmDetail filmDetail;
    private DetailPopup detailPopup;
    private Button rentButton;
    private Button rentFullButton;
    /**
     * Either listener may be null; a tap on its button then just closes the sheet.
     */
    private RentListener rentListener;
    private FullRentListener fullRentListener;
    private View rootView;
    private SimpleDraweeView posterImage;
    private FontTextView cancelText;
    private FontTextView headerText;
    private FontTextView titleText;
    private FontTextView yearText;
    private FontTextView countryText;
    private FontTextView priceText;
    private FontTextView fullPriceText;
    private FontTextView expiredText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancel disabled, back presses and outside taps do not close the sheet; only the
        // cancel text and the two buttons call dismiss.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_rent_movie, container, false);
        // The window spans the full width, with a fixed height taken from the rent_dialog_height
        // dimension.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.rent_dialog_height));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: findViews assigns the view fields that setClickListeners and bindContent
        // then use.
        findViews();
        setClickListeners();
        bindContent();
    }

    private void findViews() {
        headerText = rootView.findViewById(R.id.tvTitle);
        cancelText = rootView.findViewById(R.id.tvCancel);
        posterImage = rootView.findViewById(R.id.ivPoster);
        titleText = rootView.findViewById(R.id.tvMovieTitle);
        yearText = rootView.findViewById(R.id.tvMovieYear);
        priceText = rootView.findViewById(R.id.tvPrice);
        fullPriceText = rootView.findViewById(R.id.tvPriceFull);
        rentButton = rootView.findViewById(R.id.btnRent);
        rentFullButton = rootView.findViewById(R.id.btnRentFull);
        countryText = rootView.findViewById(R.id.tvMovieCountry);
        expiredText = rootView.findViewById(R.id.tvExpiredTime);

        // The popup flags drive visibility: isBuyVideo shows the single price and button,
        // isBuyPlayList the full-playlist pair; with both false only the cancel text is left.
        if (detailPopup.isBuyVideo()) {
            priceText.setVisibility(View.VISIBLE);
            rentButton.setVisibility(View.VISIBLE);
        } else {
            priceText.setVisibility(View.GONE);
            rentButton.setVisibility(View.GONE);
        }

        if (detailPopup.isBuyPlayList()) {
            fullPriceText.setVisibility(View.VISIBLE);
            rentFullButton.setVisibility(View.VISIBLE);
        } else {
            fullPriceText.setVisibility(View.GONE);
            rentFullButton.setVisibility(View.GONE);
        }

        // A DRM content id selects the hire wording, and its absence the buy or unlimited wording.
        // The film's content must be non-null here, whereas bindContent checks for it.
        if (filmDetail.getContent().getDrmContentId() != null) {
            headerText.setText(R.string.rent_movie_2);
            rentButton.setText(R.string.hire_part);
            rentFullButton.setText(R.string.hire_full_part);
        } else {
            headerText.setText(R.string.rent_movie_unlimit);
            rentButton.setText(R.string.buy_part);
            rentFullButton.setText(R.string.buy_full_part);
        }
    }

    private void setClickListeners() {
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called only when the film has streams with a detail popup, but
                // dismiss runs either way, so a tap always closes the sheet.
                if (rentListener != null && filmDetail != null && filmDetail.getStreams() != null && filmDetail.getStreams().getDetailPopup() != null) {
                    rentListener.onRent(filmDetail);
                }
                dismiss();
            }
        });
        rentFullButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullRentListener != null && filmDetail != null && filmDetail.getStreams() != null && filmDetail.getStreams().getDetailPopup() != null) {
                    fullRentListener.onRentFull(filmDetail);
                }
                dismiss();
            }
        });
    }

    private void bindContent() {
        // Nothing is bound unless the film, its content and its video detail all exist; otherwise
        // the views keep their layout defaults.
        if (filmDetail != null && filmDetail.getContent() != null
                && filmDetail.getVideoDetail() != null) {
            Content content = filmDetail.getContent();
            String price = filmDetail.getVideoDetail().getPricePlay();
            // The empty default makes the isEmpty check below skip the full price when the content
            // has none.
            String priceFull = "";
            if (filmDetail.getContent() != null
                    && filmDetail.getContent().getPrice() != null) {
                priceFull = filmDetail.getContent().getPrice();
            }
            if (!TextUtils.isEmpty(content.getName())) {
                titleText.setText(content.getName());
            }
            if (!TextUtils.isEmpty(content.getCoverImage())) {
                int width = getResources().getDimensionPixelSize(R.dimen.dialog_cover_width);
                int height = getResources().getDimensionPixelSize(R.dimen.dialog_cover_height);
                ImageLoader.loadResizedImage(posterImage, content.getCoverImage(), width, height);
            }
            if (!TextUtils.isEmpty(content.getYearOfProduct())) {
                // The text is the label, a space, then the year, for example "<year_of_product>
                // 2015".
                yearText.setText(getString(R.string.year_of_product) + " " + content.getYearOfProduct());
            }
            if (!TextUtils.isEmpty(price)) {
                priceText.setText(AppUtils.formatPrice(price));
            }
            if (!TextUtils.isEmpty(priceFull)) {
                fullPriceText.setText(AppUtils.formatPrice(priceFull));
            }
            if (!TextUtils.isEmpty(content.getCountry())) {
                countryText.setText(getString(R.string.country) + " " + content.getCountry());
            }else {
                // With no country the label still shows on its own, so the row is never blank; the
                // used-time row below follows the same rule.
                countryText.setText(getString(R.string.country));
            }
            if (!TextUtils.isEmpty(content.getBuyStatusText())) {
                expiredText.setText(getString(R.string.used_time) + " " + content.getBuyStatusText());
            } else {
                expiredText.setText(getString(R.string.used_time));
            }
        }
    }

    /**
     * Must be called before a button is tapped for the taps to reach any listener.
     */
    public void setPurchaseListeners(RentListener rentListener, FullRentListener fullRentListener) {
        this.rentListener = rentListener;
        this.fullRentListener = fullRentListener;
    }

    public interface RentListener {
        void onRent(FilmDetail film);
    }

    public interface FullRentListener {
        void onRentFull(FilmDetail film);
    }

    /**
     * The arguments go straight into fields rather than into a fragment arguments bundle.
     */
    public static RentMovieDialog newInstance(FilmDetail filmDetail, DetailPopup detailPopup) {
        RentMovieDialog dialog = new RentMovieDialog();
        dialog.detailPopup = detailPopup;
        dialog.filmDetail = filmDetail;
        return dialog;
    }
}
