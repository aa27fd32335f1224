/*
 * Shows a fixed list of tiles in a RecyclerView. Each row is inflated with the given context and
 * bound from a MenuItemModel's title and icon resource, and a tap reports the row's current
 * adapter position to the onClick callback.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemMenuBinding
import model.MenuItemModel

/** The home screen tiles; a tap hands the tile's position to onClick. */
class MenuAdapter(
    private val items: List<MenuItemModel>,
    private val context: Context,
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<MenuAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemMenuBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.binding.nameText.text = item.title
        holder.binding.iconImage.setImageResource(item.icon)
        // The position is read when the tap happens, not at bind time, so a recycled holder
        // reports the row it shows now; while the row is being removed it can be
        // RecyclerView.NO_POSITION.
        holder.binding.root.setOnClickListener { onClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = items.size

    class Holder(val binding: ItemMenuBinding) : RecyclerView.ViewHolder(binding.root)
}
