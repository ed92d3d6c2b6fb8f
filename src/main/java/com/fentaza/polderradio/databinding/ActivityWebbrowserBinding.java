/*
 * Binds the web-browser layout, turning a banner, a curve image, a SwipeRefreshLayout and a
 * WebView into typed fields. inflate loads R.layout.activity_webbrowser and passes the root to
 * bind. bind checks the four child ids in order and throws on the first one that is absent, so a
 * returned object never holds a null view. fragmentWebbrowserTotal and getRoot() both return the
 * root instance.
 */
package com.fentaza.polderradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentaza.polderradio.R;

public final class ActivityWebbrowserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bannerImageViewWebbrowser;

  @NonNull
  public final ConstraintLayout fragmentWebbrowserTotal;

  @NonNull
  public final ImageView imageViewCurveWebbrowser;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutWebbrowser;

  @NonNull
  public final WebView webview;

  private ActivityWebbrowserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bannerImageViewWebbrowser,
      @NonNull ConstraintLayout fragmentWebbrowserTotal,
      @NonNull ImageView imageViewCurveWebbrowser,
      @NonNull SwipeRefreshLayout swipeRefreshLayoutWebbrowser, @NonNull WebView webview) {
    this.rootView = rootView;
    this.bannerImageViewWebbrowser = bannerImageViewWebbrowser;
    this.fragmentWebbrowserTotal = fragmentWebbrowserTotal;
    this.imageViewCurveWebbrowser = imageViewCurveWebbrowser;
    this.swipeRefreshLayoutWebbrowser = swipeRefreshLayoutWebbrowser;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebbrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebbrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attaching happens only through addView below, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_webbrowser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebbrowserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bannerImageViewWebbrowser;
      ImageView bannerImageViewWebbrowser = ViewBindings.findChildViewById(rootView, id);
      if (bannerImageViewWebbrowser == null) {
        break missingId;
      }

      // This is taken from rootView by a cast, not by id, because it is the root itself. It comes
      // after the banner check, so a missing banner is reported before a wrong root type is
      // detected.
      ConstraintLayout fragmentWebbrowserTotal = (ConstraintLayout) rootView;

      id = R.id.imageViewCurveWebbrowser;
      ImageView imageViewCurveWebbrowser = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCurveWebbrowser == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayoutWebbrowser;
      SwipeRefreshLayout swipeRefreshLayoutWebbrowser = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayoutWebbrowser == null) {
        break missingId;
      }

      // The search starts at this rootView, so a view with the same webview id in another layout
      // does not affect the result.
      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityWebbrowserBinding((ConstraintLayout) rootView, bannerImageViewWebbrowser,
          fragmentWebbrowserTotal, imageViewCurveWebbrowser, swipeRefreshLayoutWebbrowser, webview);
    }
    // id still names the lookup that failed. For example, a layout lacking the swipe container
    // yields the resource name of R.id.swipeRefreshLayoutWebbrowser in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
