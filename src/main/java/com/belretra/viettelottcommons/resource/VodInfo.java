/*
 * Contract for an item exposing a title, logo URL, Schedule, Vod, locator and purchase flag, plus
 * check-point and like actions; because it extends Parcelable, implementations must also write
 * themselves to a Parcel.
 */
package com.belretra.viettelottcommons.resource;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;

public interface VodInfo extends Parcelable {

    String getTitle();

    String getLogoUrl(Activity activity);

    Schedule getSchedule();

    void setData(Object vod);

    boolean isPurchased();
    void setPurchase(boolean purchase);

    Vod getVod();


    String getLocator();

    void leaveCheckPoint(long timeChannellProgram, int floweringTime, int liked);

    void removeCheckPoint(long liveChannelProgram, int floweringTime);

    void leaveLike(Context context);
}
