/*
 * Holds typed references to every view the main screen's layout needs: five image buttons, two
 * linear layouts and four fragment containers. inflate turns the layout resource into a view tree
 * and passes it to bind, which looks up all eleven children by ID in a fixed order and fails on
 * the first one absent. Every field is final and set once in the constructor, so a view swapped
 * into the tree later is not reflected here; a fresh bind is needed to see it.
 */
package com.fentaza.polderradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentaza.polderradio.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton infoBtn;

  @NonNull
  public final FragmentContainerView informationFragment;

  @NonNull
  public final ImageButton kanalenBtn;

  @NonNull
  public final LinearLayout kanalenView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final FragmentContainerView mediaplayerFragment;

  @NonNull
  public final ImageButton menuBtn;

  @NonNull
  public final FragmentContainerView menuFragment;

  @NonNull
  public final ImageButton playerBtn;

  @NonNull
  public final ImageButton shareBtn;

  @NonNull
  public final FragmentContainerView themakanalenFragment;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton infoBtn,
      @NonNull FragmentContainerView informationFragment, @NonNull ImageButton kanalenBtn,
      @NonNull LinearLayout kanalenView, @NonNull LinearLayout linearLayout,
      @NonNull FragmentContainerView mediaplayerFragment, @NonNull ImageButton menuBtn,
      @NonNull FragmentContainerView menuFragment, @NonNull ImageButton playerBtn,
      @NonNull ImageButton shareBtn, @NonNull FragmentContainerView themakanalenFragment) {
    this.rootView = rootView;
    this.infoBtn = infoBtn;
    this.informationFragment = informationFragment;
    this.kanalenBtn = kanalenBtn;
    this.kanalenView = kanalenView;
    this.linearLayout = linearLayout;
    this.mediaplayerFragment = mediaplayerFragment;
    this.menuBtn = menuBtn;
    this.menuFragment = menuFragment;
    this.playerBtn = playerBtn;
    this.shareBtn = shareBtn;
    this.themakanalenFragment = themakanalenFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned view is the layout root, not the parent; parent must be
    // non-null when attachToParent is true, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so that, after a break, it names the view that failed.
    int id;
    // Any null lookup breaks out of this block; reaching its end means all eleven views were
    // found.
    missingId: {
      id = R.id.infoBtn;
      ImageButton infoBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.id.informationFragment;
      FragmentContainerView informationFragment = ViewBindings.findChildViewById(rootView, id);
      if (informationFragment == null) {
        break missingId;
      }

      id = R.id.kanalenBtn;
      ImageButton kanalenBtn = ViewBindings.findChildViewById(rootView, id);
      if (kanalenBtn == null) {
        break missingId;
      }

      id = R.id.kanalenView;
      LinearLayout kanalenView = ViewBindings.findChildViewById(rootView, id);
      if (kanalenView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.mediaplayerFragment;
      FragmentContainerView mediaplayerFragment = ViewBindings.findChildViewById(rootView, id);
      if (mediaplayerFragment == null) {
        break missingId;
      }

      id = R.id.menuBtn;
      ImageButton menuBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuBtn == null) {
        break missingId;
      }

      id = R.id.menuFragment;
      FragmentContainerView menuFragment = ViewBindings.findChildViewById(rootView, id);
      if (menuFragment == null) {
        break missingId;
      }

      id = R.id.playerBtn;
      ImageButton playerBtn = ViewBindings.findChildViewById(rootView, id);
      if (playerBtn == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      ImageButton shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.themakanalenFragment;
      FragmentContainerView themakanalenFragment = ViewBindings.findChildViewById(rootView, id);
      if (themakanalenFragment == null) {
        break missingId;
      }

      // The root cast comes only after every lookup succeeds, so a missing child is reported
      // before a wrong root type would be.
      return new ActivityMainBinding((ConstraintLayout) rootView, infoBtn, informationFragment,
          kanalenBtn, kanalenView, linearLayout, mediaplayerFragment, menuBtn, menuFragment,
          playerBtn, shareBtn, themakanalenFragment);
    }
    // For example, if infoBtn and informationFragment are found but kanalenBtn is not, the third
    // check breaks with id equal to R.id.kanalenBtn, and that resource name ends the exception
    // message. Only the first missing view in lookup order is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
