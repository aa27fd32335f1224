/*
 * Lists VPN servers in a RecyclerView from the adapter's own copy of the list, showing each
 * server's name and its flag image loaded from a URI string. setServers replaces the whole list
 * and redraws every row. A tap passes the bound VpnServer to the listener set through
 * setSelectListener, and taps do nothing while no listener is set.
 */
package adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellezo.freevpn.unlimitedvpn.R;

import java.util.ArrayList;
import java.util.List;

import model.VpnServer;

/** The server list: a row shows the server's flag and name; a tap selects it. */
public class ServerAdapter extends RecyclerView.Adapter<ServerAdapter.Holder> {
    public interface ServerSelectListener {
        void onServerSelected(VpnServer server);
    }

    private final Context context;
    private final List<VpnServer> servers = new ArrayList<>();
    private ServerSelectListener selectListener;

    public ServerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the entries, so later changes to the caller's list show only after another setServers
     * call.
     */
    public void setServers(List<VpnServer> servers) {
        this.servers.clear();
        this.servers.addAll(servers);
        notifyDataSetChanged();
    }

    public void setSelectListener(ServerSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_server, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        VpnServer server = servers.get(position);
        holder.name.setText(server.getName());
        holder.flag.setImageURI(Uri.parse(server.getFlag()));
        // The listener field is read at tap time, so a listener set after binding still receives
        // taps. The lambda keeps the server of this bind, and each rebind installs a new lambda.
        holder.itemView.setOnClickListener(v -> {
            if (selectListener != null) {
                selectListener.onServerSelected(server);
            }
        });
    }

    @Override
    public int getItemCount() {
        return servers.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView flag;
        final TextView name;

        Holder(View view) {
            super(view);
            flag = view.findViewById(R.id.flag);
            name = view.findViewById(R.id.serverName);
        }
    }
}
