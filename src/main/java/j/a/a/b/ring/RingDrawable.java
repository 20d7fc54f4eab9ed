/*
 * Draws a progress ring: a full circle in strokeColor, with an arc on top covering the progress
 * fraction of the turn. The arc is colored by a sweep gradient from gradientStart to gradientEnd.
 * The ring is centered and fits the smaller side of the bounds. Arc paints are cached by center
 * point, and alpha and color filter changes go to the base paint and to each cached arc paint.
 */
package j.a.a.b.ring;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class RingDrawable extends Drawable {
   public final int gradientEnd;
   public final int gradientStart;
   public final int strokeColor;
   public final float strokeWidth;
   public final Paint basePaint;
   // arc paints cached per center point
   public final Map<String, Paint> shaderPaints;
   // fraction of the ring covered by the gradient arc
   public double progress;

   @Override
   public int getOpacity() {
      // -3 is PixelFormat.TRANSLUCENT, since the ring leaves the corners of its bounds empty.
      return -3;
   }

   @Override
   public void draw(Canvas canvas) {
      Intrinsics.checkNotNullParameter(canvas, "canvas");
      // A progress of 0.25 gives a 90-degree arc. progress starts at 0.0, so only the base circle
      // shows until it is set.
      double sweepAngle = (double)360 * this.progress;
      int[] sweepColors = new int[]{this.gradientStart, this.gradientEnd, this.strokeColor};
      // The gradient runs from the start color at 0 to the end color at progress, then jumps to
      // strokeColor; with 0.25 the positions are 0, 0.25 and 0.25.
      float[] sweepPositions = new float[]{(float)0, (float)this.progress, (float)this.progress};
      float cx = this.getBounds().exactCenterX();
      float cy = this.getBounds().exactCenterY();
      // The radius is the smaller half-size: bounds of 200x100 at the origin give radius 50 around
      // (100, 50).
      float radius = cx > cy ? cy : cx;
      float left = cx - radius;
      float top = cy - radius;
      float right = cx + radius;
      float bottom = cy + radius;
      // Inset by half the stroke so the stroked edge stays inside the square instead of being
      // clipped.
      float ovalInset = this.strokeWidth / (float)2;
      RectF oval = new RectF(left + ovalInset, top + ovalInset, right - ovalInset, bottom - ovalInset);
      // The key is built from the center, so bounds that move the center add a new paint.
      String key = "" + cx + '_' + cy;
      Map<String, Paint> paints = this.shaderPaints;
      Paint cached = paints.get(key);
      Paint shaderPaint;
      if (cached == null) {
         // 1 is the anti-alias flag.
         Paint answer = new Paint(1);
         answer.setStrokeWidth(this.strokeWidth);
         answer.setStyle(android.graphics.Paint.Style.STROKE);
         paints.put(key, answer);
         shaderPaint = answer;
      } else {
         shaderPaint = cached;
      }

      // The shader is rebuilt on every draw because progress may have changed.
      shaderPaint.setShader(new SweepGradient(cx, cy, sweepColors, sweepPositions));
      // A full circle underneath the arc, with the same half-stroke inset.
      canvas.drawCircle(cx, cy, radius - this.strokeWidth / (float)2, this.basePaint);
      // Starts at 0 degrees, the right side of the circle, and sweeps clockwise without joining
      // the center.
      canvas.drawArc(oval, 0.0F, (float)sweepAngle, false, shaderPaint);
   }

   @Override
   public void setAlpha(int alpha) {
      // Applied to the base paint and to each arc paint cached so far, then the ring is redrawn.
      this.basePaint.setAlpha(alpha);
      Iterator<Paint> iterator = this.shaderPaints.values().iterator();

      while(iterator.hasNext()) {
         Paint paint = iterator.next();
         paint.setAlpha(alpha);
      }

      this.invalidateSelf();
   }

   @Override
   public void setColorFilter(ColorFilter colorFilter) {
      // Same spread as setAlpha: the base paint and each cached arc paint, then a redraw.
      this.basePaint.setColorFilter(colorFilter);
      Iterator<Paint> iterator = this.shaderPaints.values().iterator();

      while(iterator.hasNext()) {
         Paint value = iterator.next();
         value.setColorFilter(colorFilter);
      }

      this.invalidateSelf();
   }

   public RingDrawable(int strokeColor, int gradientStart, int gradientEnd, float strokeWidth) {
      this.strokeColor = strokeColor;
      this.gradientStart = gradientStart;
      this.gradientEnd = gradientEnd;
      this.strokeWidth = strokeWidth;
      // The base paint is an anti-aliased stroke in strokeColor for the full circle.
      Paint paint = new Paint(1);
      paint.setColor(this.strokeColor);
      paint.setStrokeWidth(this.strokeWidth);
      paint.setStyle(android.graphics.Paint.Style.STROKE);
      this.basePaint = paint;
      // An insertion-ordered map that starts empty and fills as draw runs.
      this.shaderPaints = new LinkedHashMap<>();
   }
}
