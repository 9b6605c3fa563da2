/*
 * Lists a profile's custom buttons, one row each: the row root shows the button's title, and a tap
 * goes to a ClickDispatcher built from the holder and the button. The untyped listener is handed
 * unchanged to every holder.
 */
package app.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickDispatcher
import com.garreno.app.databinding.ItemCustomButtonBinding
import com.garreno.persistence.model.CustomButton

/** A custom button of the profile; a tap is ClickDispatcher kind 23, which runs its action through [listener]'s MainFragment. */
class CustomButtonViewHolder(val binding: ItemCustomButtonBinding, val listener: Any?) : RecyclerView.ViewHolder(binding.root)

class CustomButtonAdapter(private val listener: Any?, private val buttons: List<CustomButton>) : RecyclerView.Adapter<CustomButtonViewHolder>() {

    override fun getItemCount() = buttons.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CustomButtonViewHolder(ItemCustomButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener)

    override fun onBindViewHolder(holder: CustomButtonViewHolder, position: Int) {
        val button = buttons[position]
        holder.binding.root.text = button.title
        // Set again on every bind, because a recycled holder must dispatch the button now at its
        // position, not the one it showed before.
        holder.binding.root.setOnClickListener(ClickDispatcher(23, holder, button))
    }
}
