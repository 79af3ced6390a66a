package com.cymemex.countries.modal

/**
 * One titled row of the detail screen's general section.
 */
data class DVGeneralData(val title: String?, val dataValue: String?)
