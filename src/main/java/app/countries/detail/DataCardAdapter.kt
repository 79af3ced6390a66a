/*
 * Feeds a ViewPager with one card per item of a single detail section, choosing the card layout
 * and the fields to bind from the DetailSection given at construction. The items list is cast to
 * the element type that section implies, so callers must pass a list whose elements match
 * dataType. instantiateItem inflates, colours, binds and attaches a card, then returns that same
 * view as the page key. isViewFromObject matches that key by identity and destroyItem detaches it
 * again. addItems appends to the same list and then notifies the pager, so getCount reports the
 * new size.
 */
package app.countries.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewpager.widget.PagerAdapter
import app.ViewIds
import com.cymemex.countries.R
import com.cymemex.countries.modal.Currency
import com.cymemex.countries.modal.DVGeneralData
import com.cymemex.countries.modal.Language
import com.cymemex.countries.modal.RegionalBloc
import kotlin.random.Random

/**
 * items is held by reference and grown in place by addItems, and colors is the palette each card's
 * colour is drawn from.
 */
class DataCardAdapter<T> constructor(context: Context, private val items : ArrayList<T>, private val dataType : DetailSection, private var colors : IntArray) : PagerAdapter() {

    private val random : Random.Default = Random
    /**
     * The inflater is fetched once from the context and reused for every page.
     */
    private var inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The page key is the card view itself, as returned by instantiateItem, so an identity
        // comparison decides whether a view belongs to a page.
        return view === `object` as CardView
    }

    override fun getCount(): Int {
        return items.size
    }

    /**
     * Appends newData to items after casting both to the element type of dataType, so for
     * CURRENCIES both must hold Currency objects. The function's own type parameter T is separate
     * from the class's T.
     */
    fun <T> addItems(newData : List<T>) {

        when(dataType) {
            DetailSection.GENERAL -> (items as ArrayList<DVGeneralData>).addAll(newData as ArrayList<DVGeneralData>)

            DetailSection.CURRENCIES -> (items as ArrayList<Currency>).addAll(newData as ArrayList<Currency>)

            DetailSection.LANGUAGES -> (items as ArrayList<Language>).addAll(newData as ArrayList<Language>)

            DetailSection.MEMBER_OF -> (items as ArrayList<RegionalBloc>).addAll(newData as ArrayList<RegionalBloc>)

            DetailSection.BORDERS, DetailSection.OTHER_NAMES, DetailSection.TRANSLATIONS -> (items as ArrayList<String>).addAll(newData as ArrayList<String>)
        }
        // Without this call the pager keeps its old page count and the added items are never
        // shown.
        notifyDataSetChanged()
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as CardView)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // LANGUAGES and MEMBER_OF reuse the general card because they also bind a title and an
        // info text, and the three string sections share the single-value card.
        val layout = when(dataType) {

            DetailSection.GENERAL -> R.layout.dv_general_data_card

            DetailSection.CURRENCIES -> R.layout.dv_currencies_data_card

            DetailSection.LANGUAGES -> R.layout.dv_general_data_card

            DetailSection.MEMBER_OF -> R.layout.dv_general_data_card

            DetailSection.BORDERS, DetailSection.OTHER_NAMES, DetailSection.TRANSLATIONS -> R.layout.dv_single_data_card
        }

        // attachToRoot is false because the view is added to container at the end of this method.
        // The colour below comes from nextInt(0, colors.size), so a 4-entry palette gives index 0
        // to 3, and an empty palette makes nextInt throw.
        val cardItemView  = inflater.inflate(layout, container, false)

        // each card gets a randomly picked background colour
        val color = colors[random.nextInt(0, colors.size)]

        when(dataType) {

            DetailSection.GENERAL -> {

                val item = items[position] as DVGeneralData

                val containerLl = cardItemView.findViewById<LinearLayout>(ViewIds.container)
                val titleTv = cardItemView.findViewById<TextView>(ViewIds.titleTv)
                val infoTv = cardItemView.findViewById<TextView>(ViewIds.infoTv)

                containerLl.setBackgroundColor(color)
                titleTv.text = item.title
                infoTv.text = item.dataValue

            }

            DetailSection.CURRENCIES -> {

                val item = items[position] as Currency

                val containerLl = cardItemView.findViewById<LinearLayout>(ViewIds.container)
                val symbolTv = cardItemView.findViewById<TextView>(ViewIds.symbolTv)
                val codeTv = cardItemView.findViewById<TextView>(ViewIds.codeTv)
                val nameTv = cardItemView.findViewById<TextView>(ViewIds.nameTv)

                containerLl.setBackgroundColor(color)
                symbolTv.text = item.symbol
                // Code and name get fixed text prefixes, while the symbol is shown on its own.
                codeTv.text = "Code :- ${item.code}"
                nameTv.text = "Name :- ${item.name}"
            }

            DetailSection.LANGUAGES -> {

                val item = items[position] as Language

                val containerLl = cardItemView.findViewById<LinearLayout>(ViewIds.container)
                val titleTv = cardItemView.findViewById<TextView>(ViewIds.titleTv)
                val infoTv = cardItemView.findViewById<TextView>(ViewIds.infoTv)

                containerLl.setBackgroundColor(color)
                titleTv.text = item.name
                infoTv.text = item.nativeName

            }

            DetailSection.MEMBER_OF -> {

                val item = items[position] as RegionalBloc

                val containerLl = cardItemView.findViewById<LinearLayout>(ViewIds.container)
                val infoTv = cardItemView.findViewById<TextView>(ViewIds.infoTv)
                val titleTv = cardItemView.findViewById<TextView>(ViewIds.titleTv)

                containerLl.setBackgroundColor(color)
                titleTv.text = item.acronym
                infoTv.text = item.name
            }

            DetailSection.BORDERS, DetailSection.OTHER_NAMES, DetailSection.TRANSLATIONS -> {

                // These sections hold plain strings, and the string itself is the whole card
                // content.
                val item = items[position] as String

                val name = cardItemView.findViewById<TextView>(ViewIds.nameTv)

                // Casts the root to CardView so the colour goes on the card itself rather than on
                // an inner container layout.
                cardItemView as CardView
                cardItemView.setCardBackgroundColor(color)
                name.text = item
            }
        }

        // Adding the page to container is the adapter's job under PagerAdapter, and the returned
        // view becomes the key later passed to isViewFromObject and destroyItem.
        container.addView(cardItemView)

        return cardItemView
    }
}
