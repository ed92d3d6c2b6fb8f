/*
 * Wraps the just-played screen's layout so callers reach its views through typed final fields
 * instead of repeated ID lookups. Callers either inflate the layout, which then hands the new tree
 * to bind, or call bind on a tree they already have. bind resolves each required child once, stops
 * at the first one missing, and freezes the results into the fields. The root itself doubles as
 * fragmetJustPlayedTotal, so that field and getRoot return the same object.
 */
package com.fentaza.polderradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentaza.polderradio.R;

public final class ActivityJustPlayedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bannerImageViewJustPlayed;

  @NonNull
  public final ConstraintLayout fragmetJustPlayedTotal;

  @NonNull
  public final ImageView imageViewCurveJustPlayed;

  @NonNull
  public final RecyclerView justPlayedRecyclerView;

  private ActivityJustPlayedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bannerImageViewJustPlayed,
      @NonNull ConstraintLayout fragmetJustPlayedTotal, @NonNull ImageView imageViewCurveJustPlayed,
      @NonNull RecyclerView justPlayedRecyclerView) {
    this.rootView = rootView;
    this.bannerImageViewJustPlayed = bannerImageViewJustPlayed;
    this.fragmetJustPlayedTotal = fragmetJustPlayedTotal;
    this.imageViewCurveJustPlayed = imageViewCurveJustPlayed;
    this.justPlayedRecyclerView = justPlayedRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJustPlayedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and nothing attached, so the caller places the root wherever it
    // needs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJustPlayedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root rather than the parent.
    // Attaching happens by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_just_played, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJustPlayedBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path, with id still
    // holding the ID that was not found.
    missingId: {
      id = R.id.bannerImageViewJustPlayed;
      ImageView bannerImageViewJustPlayed = ViewBindings.findChildViewById(rootView, id);
      if (bannerImageViewJustPlayed == null) {
        break missingId;
      }

      // Not looked up: the root view is cast directly, so a root that is not a ConstraintLayout
      // throws ClassCastException instead of the missing-view error.
      ConstraintLayout fragmetJustPlayedTotal = (ConstraintLayout) rootView;

      id = R.id.imageViewCurveJustPlayed;
      ImageView imageViewCurveJustPlayed = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCurveJustPlayed == null) {
        break missingId;
      }

      id = R.id.justPlayedRecyclerView;
      RecyclerView justPlayedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (justPlayedRecyclerView == null) {
        break missingId;
      }

      return new ActivityJustPlayedBinding((ConstraintLayout) rootView, bannerImageViewJustPlayed,
          fragmetJustPlayedTotal, imageViewCurveJustPlayed, justPlayedRecyclerView);
    }
    // If the banner and curve images are found but justPlayedRecyclerView is not, id still equals
    // R.id.justPlayedRecyclerView here, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
