/*
 * Holds the state of a countries screen: the repository's shared countries list, two lists of
 * randomly picked countries and an error stream. refresh() records which random list is wanted,
 * then picks from the list already in memory, else from the local database, else from the network.
 * Network results come back through the CountryHandler callbacks, which parse the body with the
 * repository's Gson, publish the list, pick random countries and save the list locally. Failed
 * loads end up in errorLiveData, and all Rx subscriptions are disposed when the ViewModel is
 * cleared.
 */
package app.countries.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.util.network.NetworkUtils
import com.cymemex.countries.App
import com.cymemex.countries.R
import com.cymemex.countries.modal.Countries
import com.cymemex.countries.modal.base.BaseErrorResponse
import com.crashlytics.android.Crashlytics
import app.data.ApiResponses
import app.data.CountryHandler
import app.data.CountryRepository
import app.db.CountryDaoImpl
import app.model.ApiResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.random.Random
import timber.log.Timber

class CountriesViewModel : ViewModel(), CountryHandler {

    private val disposables = CompositeDisposable()
    val primaryRandomCountries = MutableLiveData<ArrayList<Countries>>()
    val secondaryRandomCountries = MutableLiveData<ArrayList<Countries>>()
    /**
     * Set only by refresh(); pickRandomCountries reads these to choose which LiveData gets the
     * picks.
     */
    var primaryEnabled = false;
    var secondaryEnabled = false;
    val errorLiveData = MutableLiveData<BaseErrorResponse>()
    private val repository = CountryRepository.getInstance(App.INSTANCE);
    /**
     * This is the repository's LiveData, not a copy, so writes here reach every observer of the
     * repository.
     */
    val countriesLiveData = repository.countriesLiveData
    fun fetchCountries() {
        if (NetworkUtils.isNetworkAvailable(App.INSTANCE)) {
            Timber.d("Data fetch remote start")
            publish(repository.api.allCountries)
        } else {
            // When offline no request is made; the error goes through onLoadFailed, so observers
            // only see errorLiveData change.
            onLoadFailed(createErrorResponse(App.INSTANCE.resources.getString(R.string.internet_unavailable)))
        }
    }

    override fun onCountriesLoaded(response: ApiResponse) {
        // The error branch needs both conditions, so a response with success false but statusCode
        // 200 takes the else branch and is parsed as a country list.
        if (!response.success && response.statusCode != 200) {
            var errorResponse: BaseErrorResponse
            if (response.body != null)
                errorResponse = repository.gson.fromJson<BaseErrorResponse>(
                        response.body.string(),
                        BaseErrorResponse::class.java)
            else
                errorResponse = BaseErrorResponse()
            // The message from the ApiResponse replaces any message parsed from the body.
            errorResponse.errorMessage = response.errorMessage
            errorLiveData.value = errorResponse
        } else {
            if (response.body != null) {
                // The list must be set before pickRandomCountries, which reads
                // countriesLiveData.value.
                countriesLiveData.value = repository.gson.fromJson(response.body.string(), CountriesListType().type)
                pickRandomCountries()
                try {
                    // The save runs on the io scheduler and is tracked so onCleared can cancel it;
                    // exceptions thrown while building the chain are logged, not rethrown.
                    disposables.add(repository.saveCountries(countriesLiveData.value!!)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(SyncSuccessAction.INSTANCE, SyncErrorAction.INSTANCE)
                    )

                } catch (e: Exception) {
                    e.printStackTrace()
                    Crashlytics.logException(e)
                }
            } else {
                onLoadFailed(createErrorResponse(App.INSTANCE.resources.getString(R.string.error_message)))

            }

        }
    }

    /**
     * Wraps a plain message in an ApiResponse so that every local failure can reuse onLoadFailed.
     */
    private fun createErrorResponse(message: String): ApiResponse {
        val builder = ApiResponse.Builder()
        builder.errorMessage = message
        return ApiResponse(builder)
    }

    override fun onLoadFailed(response: ApiResponse) {
        var errorResponse: BaseErrorResponse
        errorResponse = BaseErrorResponse()
        errorResponse.errorMessage = response.errorMessage
        errorLiveData.value = errorResponse
    }

    fun <T> publish(responseObservable: T) {
        // Passes this ViewModel to ApiResponses as the CountryHandler for the observable.
        ApiResponses.publish(this, responseObservable)
    }

    private val random = Random.Default;

    // Picks ten random countries (repeats possible) for whichever list is enabled
    private fun pickRandomCountries() {
        if (primaryEnabled || secondaryEnabled) {
            var randomCountries = ArrayList<Countries>()
            var items = countriesLiveData.value;
            // 0..9 is inclusive, so ten picks are made; an empty list gives none.
            for(i in 0..9){
                if (!items.isNullOrEmpty()) {
                    // The upper bound of nextInt is exclusive: with 250 countries the index runs
                    // from 0 to 249.
                    randomCountries.add(items.get(random.nextInt(0, items.size)))
                }
            }
            // If both flags are set, only the secondary list is updated.
            if (secondaryEnabled) {
                secondaryRandomCountries.value = randomCountries;
            } else if (primaryEnabled) {
                primaryRandomCountries.value = randomCountries;
            }
        }

    }


    fun refresh(primaryEnabled: Boolean = false, secondaryEnabled: Boolean = false) {
        this.primaryEnabled = primaryEnabled;
        this.secondaryEnabled = secondaryEnabled;
        // A non-empty list in memory skips both the database read and the network.
        if (countriesLiveData.value != null && countriesLiveData.value!!.isNotEmpty()) {
            pickRandomCountries();
            return
        }
        disposables.add((repository.countryDao as CountryDaoImpl).allCountries
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Timber.d("Data fetch locally Success: $it")
                    // An empty database result is treated like a missing cache and falls back to
                    // the network.
                    if (it.isNotEmpty()) {
                        countriesLiveData.value = ArrayList(it)
                        pickRandomCountries()
                    } else {
                        retryFetch()
                    }
                }, {
                    // A database error also falls back to the network before it is logged.
                    retryFetch();
                    Timber.e(it, "Data fetch locally error: $it")
                })
        )
    }

    private fun retryFetch() {
        fetchCountries();
    }

    public override fun onCleared() {
        // Disposing cancels any database read or save still in flight.
        disposables.dispose()
    }

}
