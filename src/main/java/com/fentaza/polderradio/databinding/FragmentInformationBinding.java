/*
 * Binds the information screen: album art, artist and title texts, a play/stop button, a
 * pull-to-refresh label, a SwipeRefreshLayout, a WebView and a nested ConstraintLayout named
 * mediaplayerWidget. Callers either use inflate, which loads R.layout.fragment_information and
 * delegates to bind, or call bind directly on a tree that is already inflated. bind resolves
 * eleven child ids in a fixed order and stops at the first one that is missing. Only when all
 * eleven are found does it build the object, so every public field is non-null afterwards. The
 * twelfth public field, fragmentInformationTotal, is the root cast to ConstraintLayout and is the
 * same object getRoot returns.
 */
package com.fentaza.polderradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentaza.polderradio.R;

/**
 * Instances are immutable: all thirteen final fields, rootView included, are set once by the
 * private constructor.
 */
public final class FragmentInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumArtInformationFragment;

  @NonNull
  public final LinearLayout artiestInformationVeldInformationFragement;

  @NonNull
  public final TextView artiestTextInformationFragment;

  @NonNull
  public final ImageView bannerImageViewInformationFragment;

  /**
   * This is not a child: it is rootView itself, so changes to it affect the whole inflated screen.
   */
  @NonNull
  public final ConstraintLayout fragmentInformationTotal;

  @NonNull
  public final ImageView imageViewCurveInformationFragment;

  @NonNull
  public final ConstraintLayout mediaplayerWidget;

  @NonNull
  public final ImageButton playStopButtonInformationFragment;

  @NonNull
  public final TextView pulltoRefreshText;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutInformationFragment;

  @NonNull
  public final TextView titelTextInformationFragment;

  @NonNull
  public final WebView webview;

  private FragmentInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView albumArtInformationFragment,
      @NonNull LinearLayout artiestInformationVeldInformationFragement,
      @NonNull TextView artiestTextInformationFragment,
      @NonNull ImageView bannerImageViewInformationFragment,
      @NonNull ConstraintLayout fragmentInformationTotal,
      @NonNull ImageView imageViewCurveInformationFragment,
      @NonNull ConstraintLayout mediaplayerWidget,
      @NonNull ImageButton playStopButtonInformationFragment, @NonNull TextView pulltoRefreshText,
      @NonNull SwipeRefreshLayout swipeRefreshLayoutInformationFragment,
      @NonNull TextView titelTextInformationFragment, @NonNull WebView webview) {
    this.rootView = rootView;
    this.albumArtInformationFragment = albumArtInformationFragment;
    this.artiestInformationVeldInformationFragement = artiestInformationVeldInformationFragement;
    this.artiestTextInformationFragment = artiestTextInformationFragment;
    this.bannerImageViewInformationFragment = bannerImageViewInformationFragment;
    this.fragmentInformationTotal = fragmentInformationTotal;
    this.imageViewCurveInformationFragment = imageViewCurveInformationFragment;
    this.mediaplayerWidget = mediaplayerWidget;
    this.playStopButtonInformationFragment = playStopButtonInformationFragment;
    this.pulltoRefreshText = pulltoRefreshText;
    this.swipeRefreshLayoutInformationFragment = swipeRefreshLayoutInformationFragment;
    this.titelTextInformationFragment = titelTextInformationFragment;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller is responsible for adding getRoot() to the view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. When attachToParent is true, the addView
    // call below attaches instead, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInformationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a lookup returns null the break leaves
    // id pointing at exactly that view for the message after the block.
    missingId: {
      id = R.id.albumArtInformationFragment;
      ImageView albumArtInformationFragment = ViewBindings.findChildViewById(rootView, id);
      if (albumArtInformationFragment == null) {
        break missingId;
      }

      id = R.id.artiestInformationVeldInformationFragement;
      LinearLayout artiestInformationVeldInformationFragement = ViewBindings.findChildViewById(rootView, id);
      if (artiestInformationVeldInformationFragement == null) {
        break missingId;
      }

      id = R.id.artiestTextInformationFragment;
      TextView artiestTextInformationFragment = ViewBindings.findChildViewById(rootView, id);
      if (artiestTextInformationFragment == null) {
        break missingId;
      }

      id = R.id.bannerImageViewInformationFragment;
      ImageView bannerImageViewInformationFragment = ViewBindings.findChildViewById(rootView, id);
      if (bannerImageViewInformationFragment == null) {
        break missingId;
      }

      // The root is cast rather than looked up by id. This runs after the first four checks, so
      // those views are reported missing before a wrong root type shows up as ClassCastException.
      ConstraintLayout fragmentInformationTotal = (ConstraintLayout) rootView;

      id = R.id.imageViewCurveInformationFragment;
      ImageView imageViewCurveInformationFragment = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCurveInformationFragment == null) {
        break missingId;
      }

      id = R.id.mediaplayerWidget;
      ConstraintLayout mediaplayerWidget = ViewBindings.findChildViewById(rootView, id);
      if (mediaplayerWidget == null) {
        break missingId;
      }

      id = R.id.playStopButtonInformationFragment;
      ImageButton playStopButtonInformationFragment = ViewBindings.findChildViewById(rootView, id);
      if (playStopButtonInformationFragment == null) {
        break missingId;
      }

      id = R.id.pulltoRefreshText;
      TextView pulltoRefreshText = ViewBindings.findChildViewById(rootView, id);
      if (pulltoRefreshText == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayoutInformationFragment;
      SwipeRefreshLayout swipeRefreshLayoutInformationFragment = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayoutInformationFragment == null) {
        break missingId;
      }

      id = R.id.titelTextInformationFragment;
      TextView titelTextInformationFragment = ViewBindings.findChildViewById(rootView, id);
      if (titelTextInformationFragment == null) {
        break missingId;
      }

      // This uses the same id name, webview, as the browser binding does. Because the search
      // starts at this rootView, each binding gets the WebView of its own layout.
      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // rootView is cast a second time for the constructor, so rootView and
      // fragmentInformationTotal refer to the same instance.
      return new FragmentInformationBinding((ConstraintLayout) rootView,
          albumArtInformationFragment, artiestInformationVeldInformationFragement,
          artiestTextInformationFragment, bannerImageViewInformationFragment,
          fragmentInformationTotal, imageViewCurveInformationFragment, mediaplayerWidget,
          playStopButtonInformationFragment, pulltoRefreshText,
          swipeRefreshLayoutInformationFragment, titelTextInformationFragment, webview);
    }
    // For example, if the layout has no pull-to-refresh label, seven lookups and the root cast
    // succeed and the eighth lookup returns null. The message then names the resource of
    // R.id.pulltoRefreshText, and later views such as the WebView are not checked at all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
