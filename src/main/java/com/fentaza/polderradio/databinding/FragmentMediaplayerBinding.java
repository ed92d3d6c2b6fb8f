/*
 * Gives typed access to the sixteen views of the fragment_mediaplayer layout, among them image
 * buttons, text views, a MediaRouteButton and nested ConstraintLayout and LinearLayout containers.
 * inflate loads the layout and passes its root to bind. bind checks fifteen ids in field order and
 * casts the root for the remaining field. It then either returns a complete binding or throws a
 * NullPointerException naming the first missing id. The object keeps no other state and never
 * changes its references after construction.
 */
package com.fentaza.polderradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentaza.polderradio.R;

/**
 * Every reference is final and set only by the private constructor, so a binding always reflects
 * the tree it was built from; a newly inflated layout needs a new binding.
 */
public final class FragmentMediaplayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton actieButton;

  @NonNull
  public final ConstraintLayout actieView;

  @NonNull
  public final ImageView advertentieBtn;

  @NonNull
  public final ImageView albumArt;

  @NonNull
  public final ConstraintLayout albumartView;

  @NonNull
  public final TextView artiestText;

  @NonNull
  public final ImageView bannerImageViewMediaplayerFragment;

  @NonNull
  public final ConstraintLayout darkLightModeView;

  /**
   * This is not a child view: bind assigns the cast root here, so it is identical to getRoot().
   */
  @NonNull
  public final ConstraintLayout fragmentMediaplayerTotal;

  @NonNull
  public final ImageView imageViewCurveMediaplayerFragment;

  @NonNull
  public final LinearLayout informatieView;

  @NonNull
  public final TextView kanaalText;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final ImageButton playStopButtonMediaplayerFragment;

  @NonNull
  public final ConstraintLayout playView;

  @NonNull
  public final TextView titelText;

  private FragmentMediaplayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton actieButton, @NonNull ConstraintLayout actieView,
      @NonNull ImageView advertentieBtn, @NonNull ImageView albumArt,
      @NonNull ConstraintLayout albumartView, @NonNull TextView artiestText,
      @NonNull ImageView bannerImageViewMediaplayerFragment,
      @NonNull ConstraintLayout darkLightModeView,
      @NonNull ConstraintLayout fragmentMediaplayerTotal,
      @NonNull ImageView imageViewCurveMediaplayerFragment,
      @NonNull LinearLayout informatieView, @NonNull TextView kanaalText,
      @NonNull MediaRouteButton mediaRouteButton,
      @NonNull ImageButton playStopButtonMediaplayerFragment, @NonNull ConstraintLayout playView,
      @NonNull TextView titelText) {
    this.rootView = rootView;
    this.actieButton = actieButton;
    this.actieView = actieView;
    this.advertentieBtn = advertentieBtn;
    this.albumArt = albumArt;
    this.albumartView = albumartView;
    this.artiestText = artiestText;
    this.bannerImageViewMediaplayerFragment = bannerImageViewMediaplayerFragment;
    this.darkLightModeView = darkLightModeView;
    this.fragmentMediaplayerTotal = fragmentMediaplayerTotal;
    this.imageViewCurveMediaplayerFragment = imageViewCurveMediaplayerFragment;
    this.informatieView = informatieView;
    this.kanaalText = kanaalText;
    this.mediaRouteButton = mediaRouteButton;
    this.playStopButtonMediaplayerFragment = playStopButtonMediaplayerFragment;
    this.playView = playView;
    this.titelText = titelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaplayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root stays detached and the caller must add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView rather than to the inflater, so parent must be non-null
    // whenever attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_mediaplayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaplayerBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor call. The statements after the block run
    // only when a view is missing, with id holding that view's id.
    missingId: {
      id = R.id.actieButton;
      ImageButton actieButton = ViewBindings.findChildViewById(rootView, id);
      if (actieButton == null) {
        break missingId;
      }

      id = R.id.actieView;
      ConstraintLayout actieView = ViewBindings.findChildViewById(rootView, id);
      if (actieView == null) {
        break missingId;
      }

      id = R.id.advertentieBtn;
      ImageView advertentieBtn = ViewBindings.findChildViewById(rootView, id);
      if (advertentieBtn == null) {
        break missingId;
      }

      id = R.id.albumArt;
      ImageView albumArt = ViewBindings.findChildViewById(rootView, id);
      if (albumArt == null) {
        break missingId;
      }

      id = R.id.albumartView;
      ConstraintLayout albumartView = ViewBindings.findChildViewById(rootView, id);
      if (albumartView == null) {
        break missingId;
      }

      id = R.id.artiestText;
      TextView artiestText = ViewBindings.findChildViewById(rootView, id);
      if (artiestText == null) {
        break missingId;
      }

      id = R.id.bannerImageViewMediaplayerFragment;
      ImageView bannerImageViewMediaplayerFragment = ViewBindings.findChildViewById(rootView, id);
      if (bannerImageViewMediaplayerFragment == null) {
        break missingId;
      }

      id = R.id.darkLightModeView;
      ConstraintLayout darkLightModeView = ViewBindings.findChildViewById(rootView, id);
      if (darkLightModeView == null) {
        break missingId;
      }

      // The root is cast instead of searched for. The eight lookups above run first, so their
      // absence is reported before a root of another type fails with ClassCastException.
      ConstraintLayout fragmentMediaplayerTotal = (ConstraintLayout) rootView;

      id = R.id.imageViewCurveMediaplayerFragment;
      ImageView imageViewCurveMediaplayerFragment = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCurveMediaplayerFragment == null) {
        break missingId;
      }

      id = R.id.informatieView;
      LinearLayout informatieView = ViewBindings.findChildViewById(rootView, id);
      if (informatieView == null) {
        break missingId;
      }

      id = R.id.kanaalText;
      TextView kanaalText = ViewBindings.findChildViewById(rootView, id);
      if (kanaalText == null) {
        break missingId;
      }

      // The id spelled media_route_button fills the mediaRouteButton field. A layout that renames
      // this id must change this lookup, since the field name plays no part in it.
      id = R.id.media_route_button;
      MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.playStopButtonMediaplayerFragment;
      ImageButton playStopButtonMediaplayerFragment = ViewBindings.findChildViewById(rootView, id);
      if (playStopButtonMediaplayerFragment == null) {
        break missingId;
      }

      id = R.id.playView;
      ConstraintLayout playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.titelText;
      TextView titelText = ViewBindings.findChildViewById(rootView, id);
      if (titelText == null) {
        break missingId;
      }

      // rootView is cast again for the constructor, yielding the same object already held in
      // fragmentMediaplayerTotal.
      return new FragmentMediaplayerBinding((ConstraintLayout) rootView, actieButton, actieView,
          advertentieBtn, albumArt, albumartView, artiestText, bannerImageViewMediaplayerFragment,
          darkLightModeView, fragmentMediaplayerTotal, imageViewCurveMediaplayerFragment,
          informatieView, kanaalText, mediaRouteButton, playStopButtonMediaplayerFragment, playView,
          titelText);
    }
    // For example, if only titelText is absent, fourteen lookups succeed, the fifteenth returns
    // null, and the message carries the resource name of R.id.titelText. If several views are
    // missing, only the earliest in the order above is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
