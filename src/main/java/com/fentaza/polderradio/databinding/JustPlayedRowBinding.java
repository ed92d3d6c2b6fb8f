/*
 * Binds the views of the just_played_row layout. inflate builds that layout and passes its root to
 * bind, which looks up albumart, appleMusicIcon, artiest, tijd and titel by id and stops with a
 * NullPointerException naming the first one that is absent. rowJustPlayedTotal is not looked up;
 * it is the root cast to ConstraintLayout, the same object getRoot returns. Instances are created
 * only through bind and never change afterwards.
 */
package com.fentaza.polderradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentaza.polderradio.R;

public final class JustPlayedRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumart;

  @NonNull
  public final ImageView appleMusicIcon;

  @NonNull
  public final TextView artiest;

  @NonNull
  public final ConstraintLayout rowJustPlayedTotal;

  @NonNull
  public final TextView tijd;

  @NonNull
  public final TextView titel;

  private JustPlayedRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView albumart,
      @NonNull ImageView appleMusicIcon, @NonNull TextView artiest,
      @NonNull ConstraintLayout rowJustPlayedTotal, @NonNull TextView tijd,
      @NonNull TextView titel) {
    this.rootView = rootView;
    this.albumart = albumart;
    this.appleMusicIcon = appleMusicIcon;
    this.artiest = artiest;
    this.rowJustPlayedTotal = rowJustPlayedTotal;
    this.tijd = tijd;
    this.titel = titel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JustPlayedRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JustPlayedRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when a parent is given; attaching, which needs a non-null
    // parent, is done by the addView call below.
    View root = inflater.inflate(R.layout.just_played_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JustPlayedRowBinding bind(@NonNull View rootView) {
    // Any missing required child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.albumart;
      ImageView albumart = ViewBindings.findChildViewById(rootView, id);
      if (albumart == null) {
        break missingId;
      }

      id = R.id.appleMusicIcon;
      ImageView appleMusicIcon = ViewBindings.findChildViewById(rootView, id);
      if (appleMusicIcon == null) {
        break missingId;
      }

      id = R.id.artiest;
      TextView artiest = ViewBindings.findChildViewById(rootView, id);
      if (artiest == null) {
        break missingId;
      }

      // The root doubles as this field, so a root that is not a ConstraintLayout fails here with a
      // ClassCastException after albumart, appleMusicIcon and artiest were found.
      ConstraintLayout rowJustPlayedTotal = (ConstraintLayout) rootView;

      id = R.id.tijd;
      TextView tijd = ViewBindings.findChildViewById(rootView, id);
      if (tijd == null) {
        break missingId;
      }

      id = R.id.titel;
      TextView titel = ViewBindings.findChildViewById(rootView, id);
      if (titel == null) {
        break missingId;
      }

      return new JustPlayedRowBinding((ConstraintLayout) rootView, albumart, appleMusicIcon, artiest,
          rowJustPlayedTotal, tijd, titel);
    }
    // Reached only through a break, with id naming the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
