/*
 * Keeps three server lists in static fields shared by the whole process and fills each on first
 * demand. Every loader follows one pattern: if its field is set it notifies at once, otherwise it
 * asks a fresh DoctorApiImpl2 and, on success, stores the data before notifying, so the callback
 * can read the field. The getters return the field as it stands when they return, so a caller that
 * needs the loaded list reads it inside the callback.
 */
package com.cache;

import com.cyvoto.doctor.api.followup.DoctorApi2;
import com.cyvoto.doctor.api.followup.DoctorApiImpl2;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.download.BaseList;
import com.cyvoto.doctor.model.pojo.AreaInfos;
import com.cyvoto.doctor.model.pojo.TitleInfos;

/**
 * The app's in-memory copy of the server's reference lists (job titles, tumour types, provinces
 * with their areas), loaded once per process, and the local path of an avatar that has been saved
 * but not yet fetched back from the server (pendingKey).
 * <p>
 * Each loader calls its callback once the list is there: at once when it is already cached,
 * otherwise after a successful request. A null callback only loads. A failed request leaves the
 * list null, so the next call asks again.
 */
public class InfoCache {

    /** Job titles (GET data/title); null until loaded. */
    public static BaseList<TitleInfos> titleInfos;

    /** Tumour types (GET data/tumour); null until loaded. */
    public static BaseList<TitleInfos> disInfos;

    /** Provinces with their areas as children (GET data/area); null until loaded. */
    public static AreaInfos areaInfos;

    /** Local file of the avatar just uploaded, shown until the server's copy of the user arrives. */
    public static String pendingKey;

    /**
     * Carries no data: the listener reads the static field it asked for.
     */
    public interface Callback {
        void onCallback();
    }

    private InfoCache() {
    }

    /** The cached titles (null while not loaded); loads them if needed. */
    public static BaseList<TitleInfos> getTitleInfos(final Callback callback) {
        if (titleInfos != null) {
            notify(callback);
        } else {
            // Two calls made before the first answer arrives each send a request; each success
            // replaces the field and notifies its own callback.
            api().getTitles(new TypedCallback<BaseList<TitleInfos>>() {
                @Override
                public void onSuccess(BaseList<TitleInfos> data, String code, String msg) {
                    // Stored before notifying, because the callback has no argument and reads
                    // titleInfos.
                    titleInfos = data;
                    InfoCache.notify(callback);
                }

                @Override
                public void onFailed(String code, String msg, String text) {
                }
            });
        }
        // The field at this moment; loading may still be under way.
        return titleInfos;
    }

    /** The cached provinces (null while not loaded); loads them if needed. */
    public static AreaInfos getAreaInfos(final Callback callback) {
        if (areaInfos != null) {
            notify(callback);
        } else {
            api().getAreas(new TypedCallback<AreaInfos>() {
                @Override
                public void onSuccess(AreaInfos data, String code, String msg) {
                    areaInfos = data;
                    InfoCache.notify(callback);
                }

                @Override
                public void onFailed(String code, String msg, String text) {
                }
            });
        }
        return areaInfos;
    }

    /** Loads the tumour types into disInfos if needed. */
    public static void load(final Callback callback) {
        // Same pattern as the getters, but the caller reads disInfos itself since nothing is
        // returned.
        if (disInfos != null) {
            notify(callback);
        } else {
            api().getTumours(new TypedCallback<BaseList<TitleInfos>>() {
                @Override
                public void onSuccess(BaseList<TitleInfos> data, String code, String msg) {
                    disInfos = data;
                    InfoCache.notify(callback);
                }

                @Override
                public void onFailed(String code, String msg, String text) {
                }
            });
        }
    }

    private static DoctorApi2 api() {
        // A new client per request; no state is kept between calls.
        return new DoctorApiImpl2();
    }

    private static void notify(Callback callback) {
        if (callback != null) {
            callback.onCallback();
        }
    }
}
