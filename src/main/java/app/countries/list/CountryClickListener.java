package app.countries.list;

import android.view.View;

import com.cymemex.countries.modal.Countries;

public final class CountryClickListener implements View.OnClickListener {
    public final AdapterCallback viewModel;
    public final Countries country;

    public CountryClickListener(AdapterCallback viewModel, Countries country) {
        super();
        this.viewModel = viewModel;
        this.country = country;
    }

    /**
     * Casts the callback to CountriesFragment, so any other AdapterCallback throws
     * ClassCastException on click.
     */
    @Override
    public final void onClick(View view) {
        ((CountriesFragment) this.viewModel).openDetail(this.country);
    }
}
