/*
 * Shows stored SpeedTest rows in a RecyclerView, formatting each run's millisecond timestamp as a
 * date and placing its saved download and upload text into the speed_value string.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.roomdb.entity.SpeedTest
import app.ui.binding.ItemSpeedtestBinding
import com.pellezo.freevpn.unlimitedvpn.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** One row a stored run: its date, download and upload speed. */
class SpeedTestResultsAdapter(private val context: Context, private val results: List<SpeedTest>) :
    RecyclerView.Adapter<SpeedTestResultsAdapter.Holder>() {

    /**
     * Built once per adapter and reused for every row; month names follow the device's default
     * locale.
     */
    private val dateFormat = SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemSpeedtestBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val result = results[position]
        holder.binding.datetime.text = dateFormat.format(Date(result.timeStamp))
        // The speeds are stored as already formatted text, so they go into the string unchanged.
        holder.binding.tvDownloadSpeed.text = context.getString(R.string.speed_value, result.downloadSpeed)
        holder.binding.tvUploadSpeed.text = context.getString(R.string.speed_value, result.uploadSpeed)
    }

    override fun getItemCount(): Int = results.size

    class Holder(val binding: ItemSpeedtestBinding) : RecyclerView.ViewHolder(binding.root)
}
