package view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Recolours its own image with a vertical gradient, one colour pair for enabled and one for
 * disabled. The drawable's shape comes from its alpha.
 */
public class GlowImage extends ImageView {
  private Shader onShader, offShader;

  public GlowImage(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      init();
  }
  
  public GlowImage(Context context, AttributeSet attrs) {
      super(context, attrs);
      init();
  }

  public GlowImage(Context context) {
      super(context);
      init();
  }
  
  @Override
  public void setEnabled (boolean enabled) {
    // This runs after super.setEnabled so that isEnabled() in addGradient reads the new state.
    // Each call tints the already tinted bitmap, which SRC_IN allows because only alpha is kept.
    super.setEnabled(enabled);
    // recolour the image for the new state
    init();
  }

  private void init () {
    // The image must be a BitmapDrawable. Any other drawable fails the cast. A view made in code
    // has none yet, and is left as it is.
    if (getDrawable() == null) return;
    Bitmap myBitmap = ((BitmapDrawable) getDrawable()).getBitmap();
    Bitmap newBitmap = addGradient(myBitmap);
    this.setImageDrawable(new BitmapDrawable(getResources(), newBitmap));
  }

  public Bitmap addGradient(Bitmap originalBitmap) {
    int width = originalBitmap.getWidth();
    
    int height = originalBitmap.getHeight();
    // ARGB_8888 keeps the alpha that SRC_IN depends on.
    Bitmap updatedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(updatedBitmap);

    canvas.drawBitmap(originalBitmap, 0, 0, null);
    Paint paint = new Paint();

    Shader shader;

    if (this.isEnabled())
      shader = new LinearGradient(0, 0, 0, height, 0xFFAAAAFF, 0xFFAA99FF, Shader.TileMode.CLAMP);
    else
      shader = new LinearGradient(0, 0, 0, height, 0xFF999999, 0xFF555555, Shader.TileMode.CLAMP);

    // With SRC_IN, the gradient lands only where the copied bitmap has pixels, taking their alpha,
    // so transparent areas stay transparent.
    paint.setShader(shader);
    // Set the Transfer mode to be porter duff and source in
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    // Draw a rectangle using the paint with our linear gradient
    canvas.drawRect(0, 0, width, height, paint);        

    return updatedBitmap;
  }
}
