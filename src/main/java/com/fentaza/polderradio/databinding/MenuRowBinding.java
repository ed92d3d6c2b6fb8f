/*
 * Wraps the menu_row layout, exposing its CardView menuItem and its TextView textView along with
 * the root ConstraintLayout. inflate creates the layout, adds it to a parent only on request, and
 * delegates to bind. bind requires both children, checking menuItem before textView, and throws a
 * NullPointerException naming whichever is missing first.
 */
package com.fentaza.polderradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentaza.polderradio.R;

public final class MenuRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView menuItem;

  @NonNull
  public final TextView textView;

  private MenuRowBinding(@NonNull ConstraintLayout rootView, @NonNull CardView menuItem,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.menuItem = menuItem;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; a true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.menu_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuRowBinding bind(@NonNull View rootView) {
    // Any missing required child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.menuItem;
      CardView menuItem = ViewBindings.findChildViewById(rootView, id);
      if (menuItem == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a missing child is reported before a
      // wrong root type would raise a ClassCastException.
      return new MenuRowBinding((ConstraintLayout) rootView, menuItem, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
