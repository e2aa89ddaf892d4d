package country

import com.dalsato.soda.widgets.indexable.IndexableEntity

/**
 * A country of the phone-login country picker: its name in the app's language, ISO code and
 * dialling code (digits, no plus sign), indexed by its name.
 */
class CountryEntity : IndexableEntity {
    var id: Long? = null
    var countryName: String = ""
    var countryCode: String = ""
    var countryPhoneCode: String = ""

    override val indexField: String
        get() = countryName

    override var indexLetter: String = ""

    override fun toString() = "CountryEntity(id=$id, countryName=$countryName, countryCode=$countryCode, countryPhoneCode=$countryPhoneCode)"
}
