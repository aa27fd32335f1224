/*
 * Declares the views of the VPN status layout as public final fields for data binding. These
 * include the traffic, duration, address, log and server texts and the layouts around them. The
 * generated subclass supplies each view once through the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class VpnStatusBinding extends ViewDataBinding {
  public final TextView byteInText;

  public final TextView byteOutText;

  public final TextView countryNameText;

  public final TextView durationText;

  public final TextView ipAddressText;

  public final TextView logText;

  public final LinearLayout connectionStatusLayout;

  public final LinearLayout purchaseLayout;

  public final LinearLayout statusTimeLayout;

  public final LinearLayout vpnButton;

  public final RelativeLayout connectionStatusImage;

  public final RelativeLayout currentConnectionLayout;

  public final ImageView selectedServerIcon;

  /**
   * Constructor order is not field order. It runs byteInText, byteOutText, connectionStatusLayout,
   * connectionStatusImage, countryNameText, currentConnectionLayout, durationText, logText,
   * purchaseLayout, selectedServerIcon, statusTimeLayout, ipAddressText, vpnButton. A subclass
   * must match it exactly, because many neighboring parameters share a type and a swap would still
   * compile.
   */
  protected VpnStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView byteInText, TextView byteOutText, LinearLayout connectionStatusLayout,
      RelativeLayout connectionStatusImage, TextView countryNameText,
      RelativeLayout currentConnectionLayout, TextView durationText, TextView logText,
      LinearLayout purchaseLayout, ImageView selectedServerIcon, LinearLayout statusTimeLayout,
      TextView ipAddressText, LinearLayout vpnButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.byteInText = byteInText;
    this.byteOutText = byteOutText;
    this.connectionStatusLayout = connectionStatusLayout;
    this.connectionStatusImage = connectionStatusImage;
    this.countryNameText = countryNameText;
    this.currentConnectionLayout = currentConnectionLayout;
    this.durationText = durationText;
    this.logText = logText;
    this.purchaseLayout = purchaseLayout;
    this.selectedServerIcon = selectedServerIcon;
    this.statusTimeLayout = statusTimeLayout;
    this.ipAddressText = ipAddressText;
    this.vpnButton = vpnButton;
  }
}
