/*
 * Binds the setup screen's layout, holding its three toggle switches, two images, a linear layout
 * and the root container in final fields. inflate builds the view tree from the layout resource
 * and delegates to bind, which finds each child by ID in declaration order and throws naming the
 * first one that is absent. fragmentSetupTotal is not searched for; it is the root view itself.
 */
package com.fentaza.polderradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentaza.polderradio.R;

public final class ActivitySetupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat albumartSwitch;

  @NonNull
  public final SwitchCompat autoPlaySwitch;

  @NonNull
  public final ImageView bannerImageViewSetup;

  /**
   * The same object as the root; bind assigns it from rootView rather than searching the children.
   */
  @NonNull
  public final ConstraintLayout fragmentSetupTotal;

  @NonNull
  public final ImageView imageViewCurveSetup;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final SwitchCompat notificatiesSwitch;

  private ActivitySetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat albumartSwitch, @NonNull SwitchCompat autoPlaySwitch,
      @NonNull ImageView bannerImageViewSetup, @NonNull ConstraintLayout fragmentSetupTotal,
      @NonNull ImageView imageViewCurveSetup, @NonNull LinearLayout linearLayout3,
      @NonNull SwitchCompat notificatiesSwitch) {
    this.rootView = rootView;
    this.albumartSwitch = albumartSwitch;
    this.autoPlaySwitch = autoPlaySwitch;
    this.bannerImageViewSetup = bannerImageViewSetup;
    this.fragmentSetupTotal = fragmentSetupTotal;
    this.imageViewCurveSetup = imageViewCurveSetup;
    this.linearLayout3 = linearLayout3;
    this.notificatiesSwitch = notificatiesSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root; when attachToParent is true the
    // root is added to parent by hand, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break from this block leaves it naming the missing
    // view.
    missingId: {
      id = R.id.albumartSwitch;
      SwitchCompat albumartSwitch = ViewBindings.findChildViewById(rootView, id);
      if (albumartSwitch == null) {
        break missingId;
      }

      id = R.id.autoPlaySwitch;
      SwitchCompat autoPlaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoPlaySwitch == null) {
        break missingId;
      }

      id = R.id.bannerImageViewSetup;
      ImageView bannerImageViewSetup = ViewBindings.findChildViewById(rootView, id);
      if (bannerImageViewSetup == null) {
        break missingId;
      }

      // A direct cast of the root: a root that is not a ConstraintLayout fails here with
      // ClassCastException, not with the missing-view message.
      ConstraintLayout fragmentSetupTotal = (ConstraintLayout) rootView;

      id = R.id.imageViewCurveSetup;
      ImageView imageViewCurveSetup = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCurveSetup == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.notificatiesSwitch;
      SwitchCompat notificatiesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificatiesSwitch == null) {
        break missingId;
      }

      // Reached only when all six child lookups returned non-null, which makes the NonNull field
      // annotations hold.
      return new ActivitySetupBinding((ConstraintLayout) rootView, albumartSwitch, autoPlaySwitch,
          bannerImageViewSetup, fragmentSetupTotal, imageViewCurveSetup, linearLayout3,
          notificatiesSwitch);
    }
    // For example, with both switches and the banner found but imageViewCurveSetup absent, id
    // equals R.id.imageViewCurveSetup here and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
