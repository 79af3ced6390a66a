/*
 * Shows a list of countries and narrows it by a text query. updateData replaces the full list,
 * onBindViewHolder fills each card and starts its flag load, and CountriesFilter builds a subset
 * from the full list and publishes it as the shown list. After every data or filter change the
 * callback, which must be a CountriesFragment, is told whether the shown list is empty.
 */
package app.countries.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.data.CountryRepository
import com.bumptech.glide.GenericTransitionOptions
import com.cymemex.countries.R
import com.cymemex.countries.modal.Countries
import java.util.Locale
import timber.log.Timber

class CountriesAdapter(var allCountries: ArrayList<Countries>, private val context: Context, private val itemClickListener: AdapterCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    /**
     * Starts as the same list object as allCountries, so the two are one list until a filter
     * publishes a result.
     */
    var filteredCountries: ArrayList<Countries> = allCountries

    fun updateData(list: ArrayList<Countries>) {
        Timber.d("Got new data %s", list.size)
        // Copies the input so later changes to the caller's list do not reach the adapter.
        val newList = ArrayList<Countries>()
        newList.addAll(list)
        filteredCountries = newList
        // Both fields now share the copy, so any active filter is dropped until the next query
        // runs.
        allCountries = filteredCountries
        Timber.d("new data %s", allCountries.size)
        notifyDataSetChanged()
        (itemClickListener as CountriesFragment).setNoDataVisible(filteredCountries.isEmpty())
    }

    override fun getItemCount(): Int = filteredCountries.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, p1: Int) {
        if (holder is CountryViewHolder) {
            val countries = filteredCountries[p1]
            // The listener is set again on every bind because a holder is reused for other
            // positions.
            holder.containerView.setOnClickListener(CountryClickListener(itemClickListener, countries))

            // The flag load goes through SvgLoadListener, which may recolour this card from the
            // flag image once it is ready.
            CountryRepository.getInstance(context)
                .flagRequestBuilder
                .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                .listener(SvgLoadListener(holder))
                .load(countries.flag)
                .into(holder.flagView)

            holder.countryNameView.text = countries.name
            holder.capitalNameView.text = countries.capital
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): RecyclerView.ViewHolder {
        val cardView = LayoutInflater.from(context).inflate(R.layout.countries_item_card, parent, false)
        return CountryViewHolder(cardView)
    }

    override fun getFilter(): Filter {
        return CountriesFilter()
    }

    inner class CountriesFilter : Filter() {

        /**
         * Filter runs this off the main thread and passes the result to publishResults on the main
         * thread.
         */
        override fun performFiltering(charSequence: CharSequence?): Filter.FilterResults {
            val query = charSequence.toString()

            // A country matches when its name, region, subregion or capital contains the query
            val filterCountries = if (query.isEmpty()) {
                // An empty query returns allCountries itself, not a copy.
                allCountries
            } else {
                ArrayList<Countries>().apply {
                    for (country in allCountries) {
                        // Matching ignores case under the default locale, and a null field never
                        // matches. The first matching field adds the country, so it appears once.
                        // For example, the query "ber" adds a country whose capital is "Berlin"
                        // even when no other field contains it.
                        when {
                            country.name?.toLowerCase(Locale.getDefault())?.contains(query.toLowerCase(Locale.getDefault())) == true -> add(country)
                            country.region?.toLowerCase(Locale.getDefault())?.contains(query.toLowerCase(Locale.getDefault())) == true -> add(country)
                            country.subregion?.toLowerCase(Locale.getDefault())?.contains(query.toLowerCase(Locale.getDefault())) == true -> add(country)
                            country.capital?.toLowerCase(Locale.getDefault())?.contains(query.toLowerCase(Locale.getDefault())) == true -> add(country)
                        }
                    }
                }
            }

            val results = Filter.FilterResults()
            results.values = filterCountries
            return results
        }

        override fun publishResults(charSequence: CharSequence?, results: Filter.FilterResults?) {
            // The item count and all bindings now follow this subset.
            filteredCountries = results?.values as ArrayList<Countries>
            notifyDataSetChanged()
            (itemClickListener as CountriesFragment).setNoDataVisible(filteredCountries.isEmpty())
        }
    }
}
