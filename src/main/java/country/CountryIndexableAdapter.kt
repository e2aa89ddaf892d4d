/*
 * Fills IndexableAdapter's view hooks with two view bindings. Title rows show the index letter,
 * and country rows show the name and the dialling code. The base adapter decides which rows are
 * titles and calls the matching create and bind hooks, so each cast here matches the holder that
 * this class's own create method made.
 */
package country

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.soda.databinding.LayoutAdapterItemCountryBinding
import com.dalsato.soda.databinding.LayoutAdapterItemCountryIndexBinding
import com.dalsato.soda.widgets.indexable.IndexableAdapter

/**
 * The country picker's indexed list: a letter title row above each letter's countries, each
 * country with its dialling code.
 */
class CountryIndexableAdapter : IndexableAdapter<CountryEntity>() {

    class IndexViewHolder(val binding: LayoutAdapterItemCountryIndexBinding) : RecyclerView.ViewHolder(binding.root)

    class CountryViewHolder(val binding: LayoutAdapterItemCountryBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateTitleViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        IndexViewHolder(LayoutAdapterItemCountryIndexBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onCreateContentViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        CountryViewHolder(LayoutAdapterItemCountryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindTitleViewHolder(holder: RecyclerView.ViewHolder, indexTitle: String) {
        (holder as IndexViewHolder).binding.tvIndex.text = indexTitle
    }

    /**
     * The text is built from a literal and a code rather than from a string resource, so the lint
     * check is suppressed.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, entity: CountryEntity) {
        val binding = (holder as CountryViewHolder).binding
        binding.tvName.text = entity.countryName
        // countryPhoneCode holds digits only, so the plus is added here; "44" shows as "+44".
        binding.tvCode.text = "+${entity.countryPhoneCode}"
    }
}
