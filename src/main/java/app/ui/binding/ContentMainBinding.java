/*
 * Declares the views of the main content layout as public final fields for data binding. A
 * generated subclass fills these fields from the view tree. The two bind methods attach a binding
 * to a view that was already inflated, routing through the data binding library by layout id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pellezo.freevpn.unlimitedvpn.R;
import com.skyfishjy.library.RippleBackground;

public abstract class ContentMainBinding extends ViewDataBinding {
  public final CardView bottomCard;

  public final RelativeLayout activationCard;

  public final RippleBackground ripple;

  public final Toolbar toolbar;

  /**
   * The three state images share one declaration. The constructor takes them as btnConnect,
   * btnConnecting, btnDisconnect.
   */
  public final ImageView btnConnect, btnConnecting, btnDisconnect;

  public final RecyclerView menuRecycler;

  public final TextView txtStatus;

  /**
   * _localFieldCount is the number of observable fields the binding tracks, and the shown subclass
   * passes 0.
   */
  protected ContentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView bottomCard, ImageView btnConnect, ImageView btnConnecting, ImageView btnDisconnect,
      RelativeLayout activationCard, RecyclerView menuRecycler, RippleBackground ripple,
      Toolbar toolbar, TextView txtStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomCard = bottomCard;
    this.btnConnect = btnConnect;
    this.btnConnecting = btnConnecting;
    this.btnDisconnect = btnDisconnect;
    this.activationCard = activationCard;
    this.menuRecycler = menuRecycler;
    this.ripple = ripple;
    this.toolbar = toolbar;
    this.txtStatus = txtStatus;
  }

  public static ContentMainBinding bind(View view) {
    // Uses the library-wide default component, which is null unless one has been set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentMainBinding bind(View view, Object _bindingComponent) {
    // Lets the library pick the binding registered for content_main and casts the result.
    return (ContentMainBinding) ViewDataBinding.bind(_bindingComponent, view, R.layout.content_main);
  }
}
