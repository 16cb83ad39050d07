/*
 * Holds the country list for CountryListFragment. It loads the repository's countries once at
 * creation, sorts them by name and publishes them, and on request filters that loaded list into a
 * separate search results stream. Selection is a third stream, set on the main thread. The filter
 * reads the already published list, so a search made before loading finishes finds nothing.
 */
package app.country

import android.text.TextUtils
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.chat2.Country
import app.repository.Repository
import app.scheduler.SchedulerProvider
import com.syrano.nativechat.SyranoChatApp
import io.reactivex.Single
import io.reactivex.functions.Consumer
import timber.log.Timber
class CountryListViewModel(application: SyranoChatApp, dataSource: Repository, schedulerProvider: SchedulerProvider) : BaseViewModel<Any?>(application, dataSource, schedulerProvider) {

    private val loading = ObservableBoolean(false)
    private val countries = MutableLiveData<List<Country>>()
    private val searchResults = MutableLiveData<List<Country>>()
    private val selectedCountry = MutableLiveData<Country>()

    init {
        // Loading starts as soon as the view model is created, before any fragment observes.
        loadCountries()
    }

    fun search(query: String) {
        if (TextUtils.isEmpty(query)) {
            // An empty query republishes the current list unchanged, so observers replace any
            // search results with the full list.
            countries.postValue(countries.value)
        } else {
            val disposable = Single.fromCallable<List<Country>>({ searchByQuery(query) })
                    .subscribeOn(schedulerProvider.io())
                    .subscribe(Consumer { this.postSearchResults(it!!) }, Consumer { error: Throwable? -> Timber.e(error) })
            disposables.add(disposable)
        }
    }

    private fun searchByQuery(query: String): List<Country> {
        val lowerCaseQuery = query.lowercase(java.util.Locale.getDefault())
        return filterCountries(lowerCaseQuery)
    }

    private fun postSearchResults(countryList: List<Country>) {
        searchResults.postValue(countryList)
    }

    private fun filterCountries(lowerCaseQuery: String): List<Country> {
        val results = ArrayList<Country>()
        countries.getValue()?.let {
            for (country in it) {
                val lowercaseName = country.name.lowercase(java.util.Locale.getDefault())
                // The name matches anywhere, the dialing code only from its start: "an" finds
                // "France" and "Japan", and a country with code "44" matches "4" but not "444".
                // The continue stops one country being added twice.
                if (lowercaseName.contains(lowerCaseQuery)) {
                    results.add(country)
                    continue
                }
                val lowercaseDialingCode = country.dialingCode.lowercase(java.util.Locale.getDefault())
                if (lowercaseDialingCode.startsWith(lowerCaseQuery)) {
                    results.add(country)
                }
            }
        }
        return results
    }

    private fun loadCountries() {
        loading.set(true)
        val disposable = Single.fromCallable<List<Country>>({ fetchCountries() })
                .subscribeOn(schedulerProvider.io())
                .doFinally({ hideLoading() })
                .subscribe(Consumer { result: List<Country> -> this.postCountries(result) }, Consumer { error: Throwable? -> Timber.e(error) })
        disposables.add(disposable)
    }

    private fun fetchCountries(): List<Country> {
        return dataSource.countryList
    }

    private fun hideLoading() {
        getLoading().set(false)
    }

    private fun postCountries(countryList: List<Country>) {
        // sortedBy compares names as plain strings, so the order is case-sensitive and not
        // locale-aware.
        val sortedCountries = countryList.sortedBy { it.name }
        countries.postValue(sortedCountries)
    }

    fun getCountries(): LiveData<List<Country>> {
        return countries
    }

    fun getLoading(): ObservableBoolean {
        return loading
    }

    fun getSearchResults(): LiveData<List<Country>> {
        return searchResults
    }

    fun getSelectedCountry(): LiveData<Country> {
        return selectedCountry
    }

    fun selectCountry(country: Country) {
        Timber.d("onCountrySelected: %s", country.name)
        // setValue requires the main thread, unlike the postValue calls used by the background
        // work above.
        selectedCountry.setValue(country)
    }

}
