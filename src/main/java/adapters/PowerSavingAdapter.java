/*
 * Lists the ultra power saving steps in a RecyclerView. Each row's text comes from the
 * PowerSavingItem at its position, and its icon comes from a fixed table chosen by position alone,
 * so icons follow row order rather than the item.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellezo.freevpn.unlimitedvpn.R;

import java.util.List;

import models.PowerSavingItem;

/** The ultra power saving steps: each row shows the step's name and the icon of its position. */
public class PowerSavingAdapter extends RecyclerView.Adapter<PowerSavingAdapter.Holder> {
    /**
     * Six icons in step order; a list with more rows reuses them from the start.
     */
    private static final int[] ICONS = {
            R.drawable.ic_limit_brightness, R.drawable.ic_decrease_performance, R.drawable.ic_consuming_apps,
            R.drawable.ic_black_white, R.drawable.ic_battery_draining, R.drawable.ic_close_service
    };

    private final List<PowerSavingItem> items;

    public PowerSavingAdapter(List<PowerSavingItem> items) {
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_power_saving, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(items.get(position).getName());
        // The modulo keeps the index in range: position 7 gives 7 % 6 = 1, the second icon,
        // ic_decrease_performance.
        holder.icon.setImageResource(ICONS[position % ICONS.length]);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            name = view.findViewById(R.id.name);
        }
    }
}
