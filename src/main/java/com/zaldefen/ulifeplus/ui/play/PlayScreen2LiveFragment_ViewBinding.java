/*
 * Connects PlayScreen2LiveFragment's two GLFrameSurface fields to the views with ids gl_surface_1
 * and gl_surface_2, throwing if either is missing or has the wrong type. unbind clears both
 * fields.
 */
package com.zaldefen.ulifeplus.ui.play;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obravia.avplayer.surface.GLFrameSurface;
import com.zaldefen.ulifeplus.R;

public class PlayScreen2LiveFragment_ViewBinding implements Unbinder {
  private PlayScreen2LiveFragment target;

  public PlayScreen2LiveFragment_ViewBinding(PlayScreen2LiveFragment target, View source) {
    this.target = target;

    target.mGlSurface1 = Utils.findRequiredViewAsType(source, R.id.gl_surface_1, "field 'mGlSurface1'", GLFrameSurface.class);
    target.mGlSurface2 = Utils.findRequiredViewAsType(source, R.id.gl_surface_2, "field 'mGlSurface2'", GLFrameSurface.class);
  }

  @Override
  public void unbind() {
    PlayScreen2LiveFragment target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGlSurface1 = null;
    target.mGlSurface2 = null;
  }
}
