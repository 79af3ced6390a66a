/*
 * Binds one country to a click: any click on the view passes the stored country to the callback's
 * openDetail. Both are fixed at construction.
 */
package app.countries.list;

import android.view.View;

import com.cymemex.countries.modal.Countries;

public final class CountryClickListener implements View.OnClickListener {
    public final AdapterCallback callback;
    public final Countries country;

    public CountryClickListener(AdapterCallback callback, Countries country) {
        super();
        this.callback = callback;
        this.country = country;
    }

    @Override
    public final void onClick(View view) {
        this.callback.openDetail(this.country);
    }
}
