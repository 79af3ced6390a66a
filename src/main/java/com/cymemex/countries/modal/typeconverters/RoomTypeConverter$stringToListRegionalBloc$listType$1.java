package com.cymemex.countries.modal.typeconverters;

import b.f.c.c0.a;

import com.cymemex.countries.modal.RegionalBloc;

import java.util.List;

/**
 * Its generic argument supplies the target list type that stringToListRegionalBloc passes to Gson.
 */
public final class RoomTypeConverter$stringToListRegionalBloc$listType$1 extends a<List<? extends RegionalBloc>> {
}
