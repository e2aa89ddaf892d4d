package com.dalsato.soda.widgets.indexable

/**
 * An item of an [IndexableLayout]: [indexField] is the text it is sorted and indexed by;
 * [indexLetter] is the index letter ("A".."Z", or "#") the adapter gives it.
 */
interface IndexableEntity {
    val indexField: String

    var indexLetter: String
}
