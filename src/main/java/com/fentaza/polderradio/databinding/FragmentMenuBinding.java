/*
 * Holds typed references to the views of the fragment_menu layout so callers can reach them
 * without repeated lookups. Either inflate overload builds the layout and hands its root to bind.
 * bind looks up each required child by id in a fixed order and throws on the first one it cannot
 * find; otherwise it passes all of them to the private constructor. Every field is final and set
 * once, and getRoot returns the layout's top-level ConstraintLayout.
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

public final class FragmentMenuBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind fills it with the same root object it also
   * stores in fragmetMenuTotal.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumArtMenuFragment;

  @NonNull
  public final LinearLayout artiestInformationVeldMenuFragement;

  @NonNull
  public final TextView artiestTextMenuFragment;

  @NonNull
  public final ImageView bannerImageViewMenuFragment;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so it and getRoot always
   * refer to one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout fragmetMenuTotal;

  @NonNull
  public final ImageView imageViewCurveMenuFragment;

  @NonNull
  public final ConstraintLayout mediaplayerWidget;

  @NonNull
  public final RecyclerView menuRecyclerView;

  @NonNull
  public final ImageButton playStopButtonMenuFragment;

  @NonNull
  public final TextView titelTextMenuFragment;

  /**
   * Private so instances come only from bind, which has already checked every view argument for
   * null before calling it.
   */
  private FragmentMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView albumArtMenuFragment,
      @NonNull LinearLayout artiestInformationVeldMenuFragement,
      @NonNull TextView artiestTextMenuFragment, @NonNull ImageView bannerImageViewMenuFragment,
      @NonNull ConstraintLayout fragmetMenuTotal, @NonNull ImageView imageViewCurveMenuFragment,
      @NonNull ConstraintLayout mediaplayerWidget, @NonNull RecyclerView menuRecyclerView,
      @NonNull ImageButton playStopButtonMenuFragment, @NonNull TextView titelTextMenuFragment) {
    this.rootView = rootView;
    this.albumArtMenuFragment = albumArtMenuFragment;
    this.artiestInformationVeldMenuFragement = artiestInformationVeldMenuFragement;
    this.artiestTextMenuFragment = artiestTextMenuFragment;
    this.bannerImageViewMenuFragment = bannerImageViewMenuFragment;
    this.fragmetMenuTotal = fragmetMenuTotal;
    this.imageViewCurveMenuFragment = imageViewCurveMenuFragment;
    this.mediaplayerWidget = mediaplayerWidget;
    this.menuRecyclerView = menuRecyclerView;
    this.playStopButtonMenuFragment = playStopButtonMenuFragment;
    this.titelTextMenuFragment = titelTextMenuFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can derive the root's layout
    // params from it, while attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    // If attachToParent is true the caller must pass a non-null parent, otherwise parent.addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a child is missing, bind throws with the root already
    // added to parent.
    return bind(root);
  }

  /**
   * Accepts any already inflated view tree; if the root is not a ConstraintLayout, the cast below
   * throws a ClassCastException once the first four lookups have succeeded.
   */
  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    // Any missing required child view breaks out to the error below with its id.
    int id;
    // id always holds the last id tried. For example, if albumArtMenuFragment is found but
    // artiestInformationVeldMenuFragement is not, the break happens with id equal to
    // R.id.artiestInformationVeldMenuFragement, and only that view is named.
    missingId: {
      id = R.id.albumArtMenuFragment;
      // The returned type is inferred from the local variable, so a view with this id but of
      // another type fails with a ClassCastException instead of producing null.
      ImageView albumArtMenuFragment = ViewBindings.findChildViewById(rootView, id);
      if (albumArtMenuFragment == null) {
        break missingId;
      }

      id = R.id.artiestInformationVeldMenuFragement;
      LinearLayout artiestInformationVeldMenuFragement = ViewBindings.findChildViewById(rootView, id);
      if (artiestInformationVeldMenuFragement == null) {
        break missingId;
      }

      id = R.id.artiestTextMenuFragment;
      TextView artiestTextMenuFragment = ViewBindings.findChildViewById(rootView, id);
      if (artiestTextMenuFragment == null) {
        break missingId;
      }

      id = R.id.bannerImageViewMenuFragment;
      ImageView bannerImageViewMenuFragment = ViewBindings.findChildViewById(rootView, id);
      if (bannerImageViewMenuFragment == null) {
        break missingId;
      }

      ConstraintLayout fragmetMenuTotal = (ConstraintLayout) rootView;

      id = R.id.imageViewCurveMenuFragment;
      ImageView imageViewCurveMenuFragment = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCurveMenuFragment == null) {
        break missingId;
      }

      id = R.id.mediaplayerWidget;
      ConstraintLayout mediaplayerWidget = ViewBindings.findChildViewById(rootView, id);
      if (mediaplayerWidget == null) {
        break missingId;
      }

      id = R.id.menuRecyclerView;
      RecyclerView menuRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (menuRecyclerView == null) {
        break missingId;
      }

      id = R.id.playStopButtonMenuFragment;
      ImageButton playStopButtonMenuFragment = ViewBindings.findChildViewById(rootView, id);
      if (playStopButtonMenuFragment == null) {
        break missingId;
      }

      id = R.id.titelTextMenuFragment;
      TextView titelTextMenuFragment = ViewBindings.findChildViewById(rootView, id);
      if (titelTextMenuFragment == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field, making rootView and
      // fragmetMenuTotal the same object.
      return new FragmentMenuBinding((ConstraintLayout) rootView, albumArtMenuFragment,
          artiestInformationVeldMenuFragement, artiestTextMenuFragment, bannerImageViewMenuFragment,
          fragmetMenuTotal, imageViewCurveMenuFragment, mediaplayerWidget, menuRecyclerView,
          playStopButtonMenuFragment, titelTextMenuFragment);
    }
    // getResourceName turns the numeric id into its full resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
