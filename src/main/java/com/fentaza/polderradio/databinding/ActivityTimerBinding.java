/*
 * Wraps the inflated timer layout so callers reach its banner, curve image, minutes label, seek
 * bar, two buttons and time picker through typed final fields instead of repeated lookups. Both
 * inflate methods build the tree from R.layout.activity_timer and pass its root to bind. bind
 * resolves every child by id and either returns a fully populated instance or throws, so no
 * instance is ever partly filled. getRoot returns the same ConstraintLayout that
 * fragmentTImerTotal holds, so both names refer to one object.
 */
package com.fentaza.polderradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentaza.polderradio.R;

public final class ActivityTimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bannerImageViewTimer;

  @NonNull
  public final ConstraintLayout fragmentTImerTotal;

  @NonNull
  public final ImageView imageViewCurveTimer;

  @NonNull
  public final TextView minutenText;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final Button setTimerBtn;

  @NonNull
  public final Button setWekkerBtn;

  @NonNull
  public final TimePicker timerPicker;

  private ActivityTimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bannerImageViewTimer, @NonNull ConstraintLayout fragmentTImerTotal,
      @NonNull ImageView imageViewCurveTimer, @NonNull TextView minutenText,
      @NonNull SeekBar seekBar, @NonNull Button setTimerBtn, @NonNull Button setWekkerBtn,
      @NonNull TimePicker timerPicker) {
    this.rootView = rootView;
    this.bannerImageViewTimer = bannerImageViewTimer;
    this.fragmentTImerTotal = fragmentTImerTotal;
    this.imageViewCurveTimer = imageViewCurveTimer;
    this.minutenText = minutenText;
    this.seekBar = seekBar;
    this.setTimerBtn = setTimerBtn;
    this.setWekkerBtn = setWekkerBtn;
    this.timerPicker = timerPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when the caller asked to attach. Here the
    // parent only guides inflation, and the addView below does the attaching, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, and the first null result breaks out of this labeled
    // block so that the code after it reports that id. The lookup order therefore decides which
    // name appears when several views are missing.
    missingId: {
      id = R.id.bannerImageViewTimer;
      ImageView bannerImageViewTimer = ViewBindings.findChildViewById(rootView, id);
      if (bannerImageViewTimer == null) {
        break missingId;
      }

      // The root is not searched for by id but cast directly. A root that is not a
      // ConstraintLayout fails here with ClassCastException, after the banner check has passed.
      ConstraintLayout fragmentTImerTotal = (ConstraintLayout) rootView;

      id = R.id.imageViewCurveTimer;
      ImageView imageViewCurveTimer = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCurveTimer == null) {
        break missingId;
      }

      id = R.id.minutenText;
      TextView minutenText = ViewBindings.findChildViewById(rootView, id);
      if (minutenText == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.setTimerBtn;
      Button setTimerBtn = ViewBindings.findChildViewById(rootView, id);
      if (setTimerBtn == null) {
        break missingId;
      }

      id = R.id.setWekkerBtn;
      Button setWekkerBtn = ViewBindings.findChildViewById(rootView, id);
      if (setWekkerBtn == null) {
        break missingId;
      }

      id = R.id.timerPicker;
      TimePicker timerPicker = ViewBindings.findChildViewById(rootView, id);
      if (timerPicker == null) {
        break missingId;
      }

      return new ActivityTimerBinding((ConstraintLayout) rootView, bannerImageViewTimer,
          fragmentTImerTotal, imageViewCurveTimer, minutenText, seekBar, setTimerBtn, setWekkerBtn,
          timerPicker);
    }
    // This is reached only through a break, with id still set to the view that was not found. For
    // example, if the layout lacks the seek bar, the banner, curve and minutes lookups succeed and
    // the message names the resource of R.id.seekBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
