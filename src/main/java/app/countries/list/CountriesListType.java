package app.countries.list;

import com.google.gson.reflect.TypeToken;
import com.cymemex.countries.modal.Countries;

import java.util.ArrayList;

// Gson type token for a list of countries.
public final class CountriesListType extends TypeToken<ArrayList<Countries>> {
}
