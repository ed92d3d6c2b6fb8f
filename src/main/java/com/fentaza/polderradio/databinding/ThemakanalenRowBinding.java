/*
 * Wraps the themakanalen_row layout, giving typed access to its ImageView themakanaalImage, its
 * CardView themakanaalItem and the root ConstraintLayout. inflate builds the layout, optionally
 * attaches it to a parent, and then calls bind. bind looks up themakanaalImage first and
 * themakanaalItem second, throwing a NullPointerException for the first one that is absent.
 */
package com.fentaza.polderradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentaza.polderradio.R;

public final class ThemakanalenRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView themakanaalImage;

  @NonNull
  public final CardView themakanaalItem;

  private ThemakanalenRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView themakanaalImage, @NonNull CardView themakanaalItem) {
    this.rootView = rootView;
    this.themakanaalImage = themakanaalImage;
    this.themakanaalItem = themakanaalItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemakanalenRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemakanalenRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used for layout params without attaching; the attach below needs
    // parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.themakanalen_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemakanalenRowBinding bind(@NonNull View rootView) {
    // Any missing required child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.themakanaalImage;
      ImageView themakanaalImage = ViewBindings.findChildViewById(rootView, id);
      if (themakanaalImage == null) {
        break missingId;
      }

      id = R.id.themakanaalItem;
      CardView themakanaalItem = ViewBindings.findChildViewById(rootView, id);
      if (themakanaalItem == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout happens only after both children are found, so a root
      // of another type surfaces here as a ClassCastException.
      return new ThemakanalenRowBinding((ConstraintLayout) rootView, themakanaalImage,
          themakanaalItem);
    }
    // id still holds whichever of the two ids failed, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
