/*
 * Keeps a single process-wide repository that pairs the Retrofit countries API with the Room
 * country DAO and a Glide request builder for flag images. Callers get the instance through
 * getInstance, and the Context passed on the first call supplies the database and Glide for the
 * life of the process. saveCountries returns a deferred Completable that writes the list through
 * the DAO only when something subscribes to it.
 */
package app.data;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import androidx.lifecycle.MutableLiveData;

import app.db.CountryDao;
import app.image.AppRequestManager;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.cymemex.countries.R;
import com.cymemex.countries.modal.Countries;
import com.cymemex.countries.room.LocalDatabase;

import io.reactivex.Completable;

import kotlin.Unit;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the countries API and caches countries in a local database (Room).
 */
public final class CountryRepository {

    /**
     * Volatile so that the double-checked lock in Companion.getInstance publishes a fully
     * constructed repository to other threads.
     */
    public static volatile CountryRepository INSTANCE;
    public static final Companion Companion = new Companion();
    public final MutableLiveData<ArrayList<Countries>> countriesLiveData = new MutableLiveData<>();
    public Gson gson = new Gson();
    public CountriesApi api;
    public CountryDao countryDao;
    public RequestBuilder<PictureDrawable> flagRequestBuilder;

    public CountryRepository(Context context) {
        api = RetrofitClientSingleton.INSTANCE.getRetrofit().create(CountriesApi.class);
        countryDao = LocalDatabase.Companion.getInstance(context).countriesDao();
        // The cast requires Glide.with to return the app's AppRequestManager. The builder decodes
        // to PictureDrawable, uses one drawable for both placeholder and error, and plays a
        // zoom-in animation.
        flagRequestBuilder = ((AppRequestManager) Glide.with(context))
                .as(PictureDrawable.class)
                .error(R.drawable.abc_cab_background_top_material)
                .placeholder(R.drawable.abc_cab_background_top_material)
                .transition(GenericTransitionOptions.with(R.anim.zoom_in));
    }

    public final Completable saveCountries(final List<Countries> countries) {
        // fromCallable delays the insert until subscription and reports any DAO exception through
        // onError. The returned Unit only satisfies the callable and is discarded.
        return Completable.fromCallable(() -> {
            getCountryDao().insertCountries(countries);
            Timber.d("Data synced locally" + countries.size() + countries.toString());
            return Unit.INSTANCE;
        });
    }

    public static CountryRepository getInstance(Context context) {
        return Companion.getInstance(context);
    }

    public final CountryDao getCountryDao() {
        return countryDao;
    }

    public static final class Companion {

        public final CountryRepository getInstance(Context context) {
            CountryRepository instance = CountryRepository.INSTANCE;
            if (instance == null) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building a repository. Later calls ignore their Context argument.
                synchronized (this) {
                    instance = CountryRepository.INSTANCE;
                    if (instance == null) {
                        instance = new CountryRepository(context);
                        CountryRepository.INSTANCE = instance;
                    }
                }
            }
            return instance;
        }
    }
}
