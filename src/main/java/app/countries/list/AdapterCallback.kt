package app.countries.list

import com.cymemex.countries.modal.Countries

/**
 * Told when a country card is tapped.
 */
interface AdapterCallback {
    fun openDetail(countries: Countries)
}
