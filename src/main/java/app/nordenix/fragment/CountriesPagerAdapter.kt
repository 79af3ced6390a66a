/*
 * Feeds a ViewPager one inflated page for each country in items. Each page gets its name, location
 * and currency texts through TextFormatter, and its flag through the repository's shared flag
 * request builder. The page view itself is the key object the ViewPager tracks, so
 * instantiateItem, isViewFromObject and destroyItem all work on that same view.
 */
package app.nordenix.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import app.ViewIds
import app.countries.detail.FlagImageListener
import app.data.CountryRepository
import app.image.TextFormatter
import com.cymemex.countries.R
import com.cymemex.countries.modal.Countries

/**
 * One page a country: its flag, name, capital with region, and currencies.
 */
class CountriesPagerAdapter(private val context: Context, private val items: ArrayList<Countries>) : PagerAdapter() {

    override fun getCount(): Int = items.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    /**
     * Appends the countries after the pages already there.
     */
    fun addItems(list: List<Countries>) {
        items.addAll(list)
        // Without this call the ViewPager would see getCount change unannounced and throw.
        notifyDataSetChanged()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val country = items[position]
        // The page is inflated with attachToRoot false so it can be added exactly once, below, and
        // returned as its own key.
        val page = LayoutInflater.from(context).inflate(R.layout.nordenix_country_page, container, false)
        page.findViewById<TextView>(ViewIds.countryNameTv).text = country.name
        page.findViewById<TextView>(ViewIds.locationTv).text = TextFormatter.companion.formatLocation(country)
        page.findViewById<TextView>(ViewIds.currenciesTv).text = TextFormatter.companion.formatCurrencies(country.currencies)
        CountryRepository.getInstance(context).flagRequestBuilder
            .listener(FlagImageListener())
            .load(country.flag)
            .into(page.findViewById<ImageView>(ViewIds.flagIv))
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
