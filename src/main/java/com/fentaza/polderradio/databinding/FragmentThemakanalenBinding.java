/*
 * Gives typed, direct access to the views in the fragment_themakanalen layout. inflate builds the
 * layout, optionally adds it to a parent, then calls bind. bind fetches each child by id in
 * declaration order and either throws for the first one it cannot find or returns a new instance
 * with every field set. Fields are final and non-null after construction, and getRoot hands back
 * the layout's root ConstraintLayout, which is also stored as fragmetThemakanalenTotal.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentaza.polderradio.R;

public final class FragmentThemakanalenBinding implements ViewBinding {
  /**
   * Returned by getRoot; holds the same root object that bind assigns to fragmetThemakanalenTotal.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumArtThemakanalenFragment;

  @NonNull
  public final LinearLayout artiestInformationVeldThemakanalenFragement;

  @NonNull
  public final TextView artiestTextThemakanalenFragment;

  @NonNull
  public final ImageView bannerImageViewThemakanalenFragment;

  /**
   * Filled by casting the root view rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout fragmetThemakanalenTotal;

  @NonNull
  public final ImageView imageViewCurveThemakanalenFragment;

  /**
   * Found by its own id somewhere under the root, unlike fragmetThemakanalenTotal, which is the
   * root itself.
   */
  @NonNull
  public final ConstraintLayout mediaplayerWidget;

  @NonNull
  public final ImageButton playStopButtonThemakanalenFragment;

  @NonNull
  public final RecyclerView themakanalenRecyclerView;

  @NonNull
  public final TextView titelTextThemakanalenFragment;

  /**
   * Only bind calls this, after each lookup has returned a non-null view, so the NonNull fields
   * hold in every instance.
   */
  private FragmentThemakanalenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView albumArtThemakanalenFragment,
      @NonNull LinearLayout artiestInformationVeldThemakanalenFragement,
      @NonNull TextView artiestTextThemakanalenFragment,
      @NonNull ImageView bannerImageViewThemakanalenFragment,
      @NonNull ConstraintLayout fragmetThemakanalenTotal,
      @NonNull ImageView imageViewCurveThemakanalenFragment,
      @NonNull ConstraintLayout mediaplayerWidget,
      @NonNull ImageButton playStopButtonThemakanalenFragment,
      @NonNull RecyclerView themakanalenRecyclerView, @NonNull TextView titelTextThemakanalenFragment) {
    this.rootView = rootView;
    this.albumArtThemakanalenFragment = albumArtThemakanalenFragment;
    this.artiestInformationVeldThemakanalenFragement = artiestInformationVeldThemakanalenFragement;
    this.artiestTextThemakanalenFragment = artiestTextThemakanalenFragment;
    this.bannerImageViewThemakanalenFragment = bannerImageViewThemakanalenFragment;
    this.fragmetThemakanalenTotal = fragmetThemakanalenTotal;
    this.imageViewCurveThemakanalenFragment = imageViewCurveThemakanalenFragment;
    this.mediaplayerWidget = mediaplayerWidget;
    this.playStopButtonThemakanalenFragment = playStopButtonThemakanalenFragment;
    this.themakanalenRecyclerView = themakanalenRecyclerView;
    this.titelTextThemakanalenFragment = titelTextThemakanalenFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThemakanalenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is left detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThemakanalenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the inflater build layout params for the
    // root from it; adding the view is left to the explicit step below.
    View root = inflater.inflate(R.layout.fragment_themakanalen, parent, false);
    // A true attachToParent together with a null parent makes addView throw a
    // NullPointerException, so both must be given together.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs only after the optional addView, so a lookup failure leaves the root already
    // inside parent.
    return bind(root);
  }

  /**
   * Requires the root to be a ConstraintLayout: the cast at the root assignment throws a
   * ClassCastException for any other root type, after the four lookups before it have passed.
   */
  @NonNull
  public static FragmentThemakanalenBinding bind(@NonNull View rootView) {
    // Any missing required child view breaks out to the error below with its id.
    int id;
    // Each failed check jumps past the return to the code after this block, where id still holds
    // the id that failed. For example, a layout lacking only titelTextThemakanalenFragment passes
    // the first eight checks and breaks with id equal to R.id.titelTextThemakanalenFragment.
    missingId: {
      id = R.id.albumArtThemakanalenFragment;
      // The generic result is cast to the declared local type, so a view of another type under
      // this id raises a ClassCastException rather than returning null.
      ImageView albumArtThemakanalenFragment = ViewBindings.findChildViewById(rootView, id);
      if (albumArtThemakanalenFragment == null) {
        break missingId;
      }

      id = R.id.artiestInformationVeldThemakanalenFragement;
      LinearLayout artiestInformationVeldThemakanalenFragement = ViewBindings.findChildViewById(rootView, id);
      if (artiestInformationVeldThemakanalenFragement == null) {
        break missingId;
      }

      id = R.id.artiestTextThemakanalenFragment;
      TextView artiestTextThemakanalenFragment = ViewBindings.findChildViewById(rootView, id);
      if (artiestTextThemakanalenFragment == null) {
        break missingId;
      }

      id = R.id.bannerImageViewThemakanalenFragment;
      ImageView bannerImageViewThemakanalenFragment = ViewBindings.findChildViewById(rootView, id);
      if (bannerImageViewThemakanalenFragment == null) {
        break missingId;
      }

      ConstraintLayout fragmetThemakanalenTotal = (ConstraintLayout) rootView;

      id = R.id.imageViewCurveThemakanalenFragment;
      ImageView imageViewCurveThemakanalenFragment = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCurveThemakanalenFragment == null) {
        break missingId;
      }

      id = R.id.mediaplayerWidget;
      ConstraintLayout mediaplayerWidget = ViewBindings.findChildViewById(rootView, id);
      if (mediaplayerWidget == null) {
        break missingId;
      }

      id = R.id.playStopButtonThemakanalenFragment;
      ImageButton playStopButtonThemakanalenFragment = ViewBindings.findChildViewById(rootView, id);
      if (playStopButtonThemakanalenFragment == null) {
        break missingId;
      }

      id = R.id.themakanalenRecyclerView;
      RecyclerView themakanalenRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (themakanalenRecyclerView == null) {
        break missingId;
      }

      id = R.id.titelTextThemakanalenFragment;
      TextView titelTextThemakanalenFragment = ViewBindings.findChildViewById(rootView, id);
      if (titelTextThemakanalenFragment == null) {
        break missingId;
      }

      // rootView is cast once more here for the private field; it and fragmetThemakanalenTotal end
      // up as one object.
      return new FragmentThemakanalenBinding((ConstraintLayout) rootView,
          albumArtThemakanalenFragment, artiestInformationVeldThemakanalenFragement,
          artiestTextThemakanalenFragment, bannerImageViewThemakanalenFragment,
          fragmetThemakanalenTotal, imageViewCurveThemakanalenFragment, mediaplayerWidget,
          playStopButtonThemakanalenFragment, themakanalenRecyclerView, titelTextThemakanalenFragment);
    }
    // The numeric id is resolved to its full resource name so the thrown message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
