/*
 * Gson type token for a list of Double, used to rebuild typed lists.
 */
package com.cymemex.countries.modal.typeconverters;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class DoubleListType extends TypeToken<List<? extends Double>> {
}
