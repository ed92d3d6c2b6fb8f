/*
 * Binds the start screen's small layout: one image looked up by ID and the root container, exposed
 * both as getRoot and as mainscreen. inflate creates the tree and calls bind, which throws a
 * NullPointerException naming the image if it is absent.
 */
package com.fentaza.polderradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentaza.polderradio.R;

public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView animatedImg;

  @NonNull
  public final ConstraintLayout mainscreen;

  private ActivityStartBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView animatedImg,
      @NonNull ConstraintLayout mainscreen) {
    this.rootView = rootView;
    this.animatedImg = animatedImg;
    this.mainscreen = mainscreen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself; parent must be non-null if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    int id;
    // The only lookup that can fail is animatedImg, so the error path can only report that ID.
    missingId: {
      id = R.id.animatedImg;
      ImageView animatedImg = ViewBindings.findChildViewById(rootView, id);
      if (animatedImg == null) {
        break missingId;
      }

      // The root is reused rather than looked up, so mainscreen and getRoot return the same
      // object.
      ConstraintLayout mainscreen = (ConstraintLayout) rootView;

      return new ActivityStartBinding((ConstraintLayout) rootView, animatedImg, mainscreen);
    }
    // Resolves the failed numeric ID to its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
