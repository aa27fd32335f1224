/*
 * Binds one speed test result row: a date text, two image views and the download and upload speed
 * texts. inflate creates the row and passes its root to bind. bind finds the five children by id
 * in a fixed order and stops at the first missing one, throwing with its resource name. On
 * success, all five children and the root go into the final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pellezo.freevpn.unlimitedvpn.R;

import androidx.viewbinding.ViewBindings;

public final class ItemSpeedtestBinding {
  private final ConstraintLayout rootView;

  public final TextView datetime;

  /**
   * imgView and network are both ImageView, and the constructor receives them in that order.
   */
  public final ImageView imgView, network;

  public final TextView tvDownloadSpeed;

  public final TextView tvUploadSpeed;

  private ItemSpeedtestBinding(ConstraintLayout rootView, TextView datetime,
      ImageView imgView, ImageView network,
      TextView tvDownloadSpeed, TextView tvUploadSpeed) {
    this.rootView = rootView;
    this.datetime = datetime;
    this.imgView = imgView;
    this.network = network;
    this.tvDownloadSpeed = tvDownloadSpeed;
    this.tvUploadSpeed = tvUploadSpeed;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemSpeedtestBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. It is attached to below just when asked, and must then
    // be non-null.
    View root = inflater.inflate(R.layout.item_speedtest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSpeedtestBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run datetime, imgView, network, tvDownloadSpeed, tvUploadSpeed. For example, if
      // network and tvUploadSpeed are both absent, the message names network because the block is
      // left there.
      id = R.id.datetime;
      TextView datetime = ViewBindings.findChildViewById(rootView, id);
      if (datetime == null) {
        break missingId;
      }

      id = R.id.imgView;
      ImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.network;
      ImageView network = ViewBindings.findChildViewById(rootView, id);
      if (network == null) {
        break missingId;
      }

      id = R.id.tvDownloadSpeed;
      TextView tvDownloadSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadSpeed == null) {
        break missingId;
      }

      id = R.id.tvUploadSpeed;
      TextView tvUploadSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadSpeed == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, and any other root type throws
      // ClassCastException.
      return new ItemSpeedtestBinding((ConstraintLayout) rootView, datetime, imgView, network,
          tvDownloadSpeed, tvUploadSpeed);
    }
    // id may name any of the five lookups, and getResourceName throws its own exception if the
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
