/*
 * Connects the views of an InvokerExtraFragment's layout to that fragment. Each of three element
 * views forwards click and long click, and each of ten ability views forwards click. The same
 * views are also collected into the fragment's two lists. The constructor does all lookups and
 * wiring at once and fails fast if any required id is missing from source. Each looked-up view is
 * kept in a field only so unbind can later strip its listeners; unbind must run once after
 * construction, and a second call throws.
 */
package com.ralrilor.android.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrilor.android.views.InvokerAbilityView;
import com.ralrilor.android.views.InvokerElementView;
import com.dotahero.builder.R;

public class InvokerExtraFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it as the guard against being called
   * twice.
   */
  private InvokerExtraFragment target;

  /**
   * Views kept only so unbind can remove the listeners set on them; the three element views carry
   * click and long-click listeners, the other ten click only.
   */
  private View view2131296613;

  private View view2131296761;

  private View view2131296433;

  private View view2131296371;

  private View view2131296447;

  private View view2131296471;

  private View view2131296721;

  private View view2131296398;

  private View view2131296442;

  private View view2131296421;

  private View view2131296307;

  private View view2131296364;

  private View view2131296691;

  /**
   * Lookups go through source rather than the fragment, so the fragment's own view fields need not
   * exist yet; Utils.findRequiredView throws IllegalStateException naming the id and the
   * description when an id is absent, so a layout missing any of the thirteen ids fails here
   * rather than on first tap.
   */
  public InvokerExtraFragment_ViewBinding(final InvokerExtraFragment target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message; the same view is looked up again below
    // for mElementViews.
    view = Utils.findRequiredView(source, R.id.quas, "method 'onElementClick' and method 'onElementLongClick'");
    view2131296613 = view;
    // DebouncingOnClickListener routes the tap through doClick and drops a second click that
    // arrives before the first has been handled, so a fast double tap calls onElementClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to InvokerElementView and throws IllegalStateException,
        // naming both methods and parameter positions, if the layout holds another type under this
        // id.
        target.onElementClick(Utils.castParam(p0, "doClick", 0, "onElementClick", 0, InvokerElementView.class));
      }
    });
    // Long clicks are not debounced; the boolean from onElementLongClick is returned unchanged, so
    // true consumes the press and false leaves it unhandled.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onElementLongClick(Utils.castParam(p0, "onLongClick", 0, "onElementLongClick", 0, InvokerElementView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.wex, "method 'onElementClick' and method 'onElementLongClick'");
    view2131296761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onElementClick(Utils.castParam(p0, "doClick", 0, "onElementClick", 0, InvokerElementView.class));
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onElementLongClick(Utils.castParam(p0, "onLongClick", 0, "onElementLongClick", 0, InvokerElementView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.exort, "method 'onElementClick' and method 'onElementLongClick'");
    view2131296433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onElementClick(Utils.castParam(p0, "doClick", 0, "onElementClick", 0, InvokerElementView.class));
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onElementLongClick(Utils.castParam(p0, "onLongClick", 0, "onElementLongClick", 0, InvokerElementView.class));
      }
    });
    // The ten ability views get a click listener only, which is why unbind clears no long-click
    // listener on them.
    view = Utils.findRequiredView(source, R.id.cold_snap, "method 'onAbilityClick'");
    view2131296371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAbilityClick(Utils.castParam(p0, "doClick", 0, "onAbilityClick", 0, InvokerAbilityView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.ghost_walk, "method 'onAbilityClick'");
    view2131296447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAbilityClick(Utils.castParam(p0, "doClick", 0, "onAbilityClick", 0, InvokerAbilityView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.ice_wall, "method 'onAbilityClick'");
    view2131296471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAbilityClick(Utils.castParam(p0, "doClick", 0, "onAbilityClick", 0, InvokerAbilityView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tornado, "method 'onAbilityClick'");
    view2131296721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAbilityClick(Utils.castParam(p0, "doClick", 0, "onAbilityClick", 0, InvokerAbilityView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.deafening_blast, "method 'onAbilityClick'");
    view2131296398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAbilityClick(Utils.castParam(p0, "doClick", 0, "onAbilityClick", 0, InvokerAbilityView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.forge_spirit, "method 'onAbilityClick'");
    view2131296442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAbilityClick(Utils.castParam(p0, "doClick", 0, "onAbilityClick", 0, InvokerAbilityView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.emp, "method 'onAbilityClick'");
    view2131296421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAbilityClick(Utils.castParam(p0, "doClick", 0, "onAbilityClick", 0, InvokerAbilityView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.alacrity, "method 'onAbilityClick'");
    view2131296307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAbilityClick(Utils.castParam(p0, "doClick", 0, "onAbilityClick", 0, InvokerAbilityView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.chaos_meteor, "method 'onAbilityClick'");
    view2131296364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAbilityClick(Utils.castParam(p0, "doClick", 0, "onAbilityClick", 0, InvokerAbilityView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.sun_strike, "method 'onAbilityClick'");
    view2131296691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAbilityClick(Utils.castParam(p0, "doClick", 0, "onAbilityClick", 0, InvokerAbilityView.class));
      }
    });
    // Order is quas, wex, exort, so index 0 is quas, 1 is wex and 2 is exort; reordering these
    // arguments changes what the fragment finds at each index. Each lookup here also checks the
    // type and throws if the view is not an InvokerElementView.
    target.mElementViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.quas, "field 'mElementViews'", InvokerElementView.class), 
        Utils.findRequiredViewAsType(source, R.id.wex, "field 'mElementViews'", InvokerElementView.class), 
        Utils.findRequiredViewAsType(source, R.id.exort, "field 'mElementViews'", InvokerElementView.class));
    // Ten ability views in a fixed order; any code that indexes mInvokedTriangle depends on this
    // order. These lookups throw if a view is not an InvokerAbilityView, even though the same ids
    // were already found above.
    target.mInvokedTriangle = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.cold_snap, "field 'mInvokedTriangle'", InvokerAbilityView.class), 
        Utils.findRequiredViewAsType(source, R.id.ghost_walk, "field 'mInvokedTriangle'", InvokerAbilityView.class), 
        Utils.findRequiredViewAsType(source, R.id.ice_wall, "field 'mInvokedTriangle'", InvokerAbilityView.class), 
        Utils.findRequiredViewAsType(source, R.id.tornado, "field 'mInvokedTriangle'", InvokerAbilityView.class), 
        Utils.findRequiredViewAsType(source, R.id.deafening_blast, "field 'mInvokedTriangle'", InvokerAbilityView.class), 
        Utils.findRequiredViewAsType(source, R.id.forge_spirit, "field 'mInvokedTriangle'", InvokerAbilityView.class), 
        Utils.findRequiredViewAsType(source, R.id.emp, "field 'mInvokedTriangle'", InvokerAbilityView.class), 
        Utils.findRequiredViewAsType(source, R.id.alacrity, "field 'mInvokedTriangle'", InvokerAbilityView.class), 
        Utils.findRequiredViewAsType(source, R.id.chaos_meteor, "field 'mInvokedTriangle'", InvokerAbilityView.class), 
        Utils.findRequiredViewAsType(source, R.id.sun_strike, "field 'mInvokedTriangle'", InvokerAbilityView.class));
  }

  @Override
  public void unbind() {
    // The fragment is copied to a local and the field nulled before anything else, so a second
    // call sees null and throws while the rest of this call can still reach the fragment.
    InvokerExtraFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the lists keeps the fragment from holding on to views of a hierarchy that is going
    // away.
    target.mElementViews = null;
    target.mInvokedTriangle = null;

    // Each anonymous listener holds the fragment; left attached, the views would keep it reachable
    // and could call into it after unbind.
    view2131296613.setOnClickListener(null);
    view2131296613.setOnLongClickListener(null);
    view2131296613 = null;
    view2131296761.setOnClickListener(null);
    view2131296761.setOnLongClickListener(null);
    view2131296761 = null;
    view2131296433.setOnClickListener(null);
    view2131296433.setOnLongClickListener(null);
    view2131296433 = null;
    // Only a click listener was set on the ability views, so only that one is cleared.
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
    view2131296447.setOnClickListener(null);
    view2131296447 = null;
    view2131296471.setOnClickListener(null);
    view2131296471 = null;
    view2131296721.setOnClickListener(null);
    view2131296721 = null;
    view2131296398.setOnClickListener(null);
    view2131296398 = null;
    view2131296442.setOnClickListener(null);
    view2131296442 = null;
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
    view2131296364.setOnClickListener(null);
    view2131296364 = null;
    view2131296691.setOnClickListener(null);
    view2131296691 = null;
  }
}
