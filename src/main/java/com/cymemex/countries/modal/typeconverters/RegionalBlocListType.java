/*
 * Gson type token for a list of RegionalBloc, used to rebuild typed lists.
 */
package com.cymemex.countries.modal.typeconverters;

import com.google.gson.reflect.TypeToken;

import com.cymemex.countries.modal.RegionalBloc;

import java.util.List;

public final class RegionalBlocListType extends TypeToken<List<? extends RegionalBloc>> {
}
