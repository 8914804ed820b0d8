// Stands in for the Realm-generated proxy interface of Notification (named io.realm.d0 in the
// code): the realmGet$/realmSet$ accessors of its fields.
package io.realm;

public interface d0 {
    String realmGet$mNotifyId();

    void realmSet$mNotifyId(String value);

    long realmGet$userId();

    void realmSet$userId(long value);

    String realmGet$phoneNumber();

    void realmSet$phoneNumber(String value);

    int realmGet$mStatus();

    void realmSet$mStatus(int value);

    long realmGet$mUpdateTime();

    void realmSet$mUpdateTime(long value);

    String realmGet$mImage();

    void realmSet$mImage(String value);

    String realmGet$mImageH();

    void realmSet$mImageH(String value);

    String realmGet$mName();

    void realmSet$mName(String value);

    String realmGet$mMessage();

    void realmSet$mMessage(String value);

    String realmGet$mAction();

    void realmSet$mAction(String value);

    String realmGet$mDetailId();

    void realmSet$mDetailId(String value);

    String realmGet$mCreatedAt();

    void realmSet$mCreatedAt(String value);

    String realmGet$mIDVideo();

    void realmSet$mIDVideo(String value);

    String realmGet$mType();

    void realmSet$mType(String value);
}
