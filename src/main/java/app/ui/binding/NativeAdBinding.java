/*
 * Declares the views of a native ad layout as public final fields for data binding, filled once by
 * the generated subclass.
 */
package app.ui.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class NativeAdBinding extends ViewDataBinding {
  public final View actionButtonTitle;

  public final View adBodyView;

  public final View adHeadlineView;

  public final View adLabelView;

  public final CardView iconCard;

  public final CardView mediaCard;

  /**
   * Parameter order differs from field order: adBodyView comes first and actionButtonTitle last,
   * and callers must pass views in exactly this order.
   */
  protected NativeAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View adBodyView, View adHeadlineView, View adLabelView,
      CardView iconCard, CardView mediaCard, View actionButtonTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adBodyView = adBodyView;
    this.adHeadlineView = adHeadlineView;
    this.adLabelView = adLabelView;
    this.iconCard = iconCard;
    this.mediaCard = mediaCard;
    this.actionButtonTitle = actionButtonTitle;
  }
}
